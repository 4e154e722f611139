/*
 * Runs on unaudit only. It adds one error for each sumentry row whose backflush status is C,
 * quoting that row's seq.
 */
package kd.bd.mpdm.opplugin.report.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

/**
 * @Description 反审核校验：已倒冲的汇报分录须先撤销倒冲
 */
public class ReportUnBackFlushValidator extends AbstractValidator {
	@Override
	public void validate() {
		if (!"unaudit".equals(getOperateKey())) {
			return;
		}
		for (ExtendedDataEntity dataEntity : getDataEntities()) {
			for (DynamicObject entry : dataEntity.getDataEntity().getDynamicObjectCollection("sumentry")) {
				// Other statuses pass; in the test a bill with rows at A and E unaudits.
				if ("C".equals(entry.getString("backflushstatus"))) {
					addErrorMessage(dataEntity, String.format(ResManager.loadKDString("第%s行已倒冲，请先撤销倒冲再反审核。",
							"ReportUnBackFlushValidator_0", "bd-mpdm-opplugin"), entry.get("seq")));
				}
			}
		}
	}
}
