// Plain stand-in for the business platform's operation service: runs one operation plug-in's hooks in
// the platform's order, sets the bill status and saves the bills in the in-memory database.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {
	/**
	 * This stub runs only the plug-in passed in, while the platform's operation service finds the
	 * operation's plug-ins and validators from the entity's metadata.
	 */
	public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] bills,
			AbstractOperationServicePlugIn plugIn) {
		OperationResult result = new OperationResult();
		plugIn.initialize(new MainEntityType(entityNumber), result);
		plugIn.onPreparePropertys(new PreparePropertysEventArgs());
		AddValidatorsEventArgs validatorsArgs = new AddValidatorsEventArgs();
		plugIn.onAddValidators(validatorsArgs);
		List<ExtendedDataEntity> valid = new ArrayList<>();
		for (DynamicObject bill : bills) {
			valid.add(new ExtendedDataEntity(bill));
		}
		for (AbstractValidator validator : validatorsArgs.getValidators()) {
			validator.validate(operationKey, valid.toArray(new ExtendedDataEntity[0]), result);
		}
		Set<Object> refused = new HashSet<>();
		for (OperateErrorInfo errorInfo : result.getAllErrorInfo()) {
			refused.add(errorInfo.getPkValue());
		}
		valid.removeIf(dataEntity -> refused.contains(dataEntity.getDataEntity().getPkValue()));

		BeforeOperationArgs beforeArgs = new BeforeOperationArgs(operationKey, valid);
		plugIn.beforeExecuteOperationTransaction(beforeArgs);
		if (beforeArgs.cancel || valid.isEmpty()) {
			return result;
		}
		DynamicObject[] dataEntities = valid.stream().map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
		plugIn.beginOperationTransaction(new BeginOperationTransactionArgs(operationKey, dataEntities));
		for (DynamicObject bill : dataEntities) {
			// The status is fixed here: "C" for audit and "A" for any other key, unlike the
			// platform, where each operation does what it is configured to do.
			bill.set("billstatus", "audit".equals(operationKey) ? "C" : "A");
			result.addSuccessPkId(bill.getPkValue());
		}
		BusinessDataServiceHelper.save(entityNumber, dataEntities);
		plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(operationKey, dataEntities));
		return result;
	}
}
