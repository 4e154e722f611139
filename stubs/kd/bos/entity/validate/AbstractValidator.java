// Plain stand-in for the business platform's operation validator.
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;

public abstract class AbstractValidator {
	private String operateKey;
	private ExtendedDataEntity[] dataEntities;
	private OperationResult result;

	public abstract void validate();

	/** Called by the operation: validates the bills and adds each error to the result. */
	public void validate(String operateKey, ExtendedDataEntity[] dataEntities, OperationResult result) {
		this.operateKey = operateKey;
		this.dataEntities = dataEntities;
		this.result = result;
		validate();
	}

	public String getOperateKey() {
		return operateKey;
	}

	public ExtendedDataEntity[] getDataEntities() {
		return dataEntities;
	}

	public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
		OperateErrorInfo errorInfo = new OperateErrorInfo(getClass().getSimpleName(), ErrorLevel.Error,
				dataEntity.getDataEntity().getPkValue());
		errorInfo.setTitle(getClass().getSimpleName());
		errorInfo.setMessage(message);
		result.addErrorInfo(errorInfo);
	}
}
