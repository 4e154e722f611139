/*
 * A hook answered per report bill and entry; its boxed Boolean answer may be null.
 */
package kd.bd.mpdm.mservice.api.order;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @Description 自动倒冲扩展：返回false的分录不倒冲
 */
public interface IMftAutoBackFlushExt {
	Boolean autoBackFlushVal(DynamicObject mftReptBill, DynamicObject mftReptEntry);
}
