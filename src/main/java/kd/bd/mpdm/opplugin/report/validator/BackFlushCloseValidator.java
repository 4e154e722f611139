/*
 * Runs on audit only. It adds one error per sumentry row whose linked order entry has close status
 * B, quoting the row's seq, processseq and oprno.
 */
package kd.bd.mpdm.opplugin.report.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

/**
 * @Description 审核校验：工单分录已关闭的汇报分录不能倒冲
 */
public class BackFlushCloseValidator extends AbstractValidator {
	@Override
	public void validate() {
		// Other operation keys, unaudit included, check nothing.
		if (!"audit".equals(getOperateKey())) {
			return;
		}
		for (ExtendedDataEntity dataEntity : getDataEntities()) {
			for (DynamicObject entry : dataEntity.getDataEntity().getDynamicObjectCollection("sumentry")) {
				DynamicObject orderEntry = entry.getDynamicObject("manufactureentryid");
				// A row with no linked order entry is skipped, and only B counts as closed.
				if (orderEntry != null && "B".equals(orderEntry.getString("closestatus"))) {
					addErrorMessage(dataEntity, String.format(ResManager.loadKDString("第%1$s行（工序序列%2$s，工序号%3$s）对应的工单分录已关闭，不能倒冲。",
							"BackFlushCloseValidator_0", "bd-mpdm-opplugin"), entry.get("seq"), entry.get("processseq"), entry.get("oprno")));
				}
			}
		}
	}
}
