/*
 * Reads one transaction type record by its id through the data service's cached single load of
 * mpdm_transactiontype.
 */
package kd.bd.mpdm.common.query.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * @Description 事务类型查询
 */
public class TransactionTypeQueryHelper {
	public static DynamicObject getDataCacheByID(Long transactionTypeId) {
		return BusinessDataServiceHelper.loadSingleFromCache(transactionTypeId, "mpdm_transactiontype");
	}
}
