/*
 * Runs automatic backflush when a production or process report bill in one of four report entities
 * is audited, and resets backflush status when it is unaudited. Audit goes through autoBackFlush
 * twice. The first pass runs before the transaction, for transaction types flagged backflusherr;
 * it runs inside the transaction, and entities whose result says the backflush failed are dropped
 * from the audit. The second pass runs after the transaction, for the other backflush types; its
 * failures are only reported, and the entry backflush status is then refreshed through a remote
 * service. Unaudit marks every summary entry "D" inside the transaction.
 */
package kd.bd.mpdm.opplugin.report.tplop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bd.mpdm.common.query.helper.TransactionTypeQueryHelper;
import kd.bd.mpdm.common.utils.ManuSysParameterUtil;
import kd.bd.mpdm.mservice.api.order.IMftAutoBackFlushExt;
import kd.bd.mpdm.opplugin.report.validator.BackFlushCloseValidator;
import kd.bd.mpdm.opplugin.report.validator.ReportUnBackFlushValidator;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.extplugin.PluginProxy;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Description 工单汇报-操作插件
 */
public class MftorderRptAfterOp extends AbstractOperationServicePlugIn {
	private static final Log logger = LogFactory.getLog(MftorderRptAfterOp.class);
	public static final String POM_MFTORDERREPORT = "pom_mftorderreport";
	public static final String KEY_MFTORDER = "pom_mftorder";
	
	/**
	 * Acts as a set of entity names: only containsKey is ever called, so the values mirror the
	 * keys and are never read. Each operation hook first checks that the bill entity is one of
	 * these four.
	 */
	public static Map<String, String> entityMap = new HashMap<>();

	static {
		entityMap.put("sfc_processreportbill", "sfc_processreportbill");
		entityMap.put(POM_MFTORDERREPORT, POM_MFTORDERREPORT);
		entityMap.put("prop_mftorderreport", "prop_mftorderreport");
		entityMap.put("prop_processreportbill", "prop_processreportbill");
	}

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs args) {

		// Loads the summary entry columns that the validators and the unaudit reset need on the
		// bill objects; the other fields autoBackFlush reads are not added here.
		args.getFieldKeys().add("sumentry");
		args.getFieldKeys().add("sumentry.seq");
		args.getFieldKeys().add("sumentry.processseq");
		args.getFieldKeys().add("sumentry.oprno");
		args.getFieldKeys().add("sumentry.backflushstatus");
		args.getFieldKeys().add("sumentry.manufactureentryid");
	}

	@Override
	public void onAddValidators(AddValidatorsEventArgs args) {
		// Both validators apply only to the four report entities, so other bills sharing this
		// plugin skip them.
		String entityName = billEntityType.getName();
		if (entityMap.containsKey(entityName)) {
			args.addValidator(new ReportUnBackFlushValidator());
			args.addValidator(new BackFlushCloseValidator());
		}
	}

	public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
		String operationKey = args.getOperationKey();
		String entityName = billEntityType.getName();
		if (entityMap.containsKey(entityName) && StringUtils.equals("audit", operationKey)) {
			// Entities whose backflush result contains the localized failure text are collected
			// here and removed from the audit.
			List<ExtendedDataEntity> failedDataEntitys = new ArrayList<>(10);
			List<ExtendedDataEntity> validExtDataEntities = args.getValidExtDataEntities();
			List<ExtendedDataEntity> successDataEntitys = new ArrayList<>(10);
			// Indexes the valid entities by primary key so the Long keys of the backflush result
			// can be matched back to their ExtendedDataEntity.
			Map<Object, ExtendedDataEntity> dataEntityMap = new HashMap<>(16);
			for (ExtendedDataEntity dataEntity : args.getValidExtDataEntities()) {
				DynamicObject obj = dataEntity.getDataEntity();
				dataEntityMap.put(obj.getPkValue(), dataEntity);
			}
			// bferrFlag=true picks only transaction types with backflusherr set; transa=true asks
			// the remote service to run within this transaction.
			Map<Long, String> res = autoBackFlush(entityName, args.getDataEntities(), true, true);
			for (Map.Entry<Long, String> entry : res.entrySet()) {
				Long key = entry.getKey();
				String value = entry.getValue();
				// A result counts as a failure only if its message contains the localized failure
				// text; any other non-empty message is ignored in this pass.
				if (value.indexOf(ResManager.loadKDString("倒冲失败", "MftorderRptAfterOp_0", "bd-mpdm-opplugin")) != -1) {
					failedDataEntitys.add(dataEntityMap.get(key));
					OperateErrorInfo errorInfo = new OperateErrorInfo("AutoBackFlushOp", ErrorLevel.Error, key);
					// The service returns messages wrapped in square brackets, so they are
					// stripped before being shown.
					errorInfo.setMessage(StringUtils.strip(value, "[]"));
					errorInfo.setTitle(ResManager.loadKDString("倒冲", "MftorderRptAfterOp_1", "bd-mpdm-opplugin"));
					this.getOperationResult().getAllErrorInfo().add(errorInfo);
				}
			}
			// Removing the failed bills before the transaction keeps them from being audited while
			// the rest go ahead.
			validExtDataEntities.removeAll(failedDataEntitys);
			
			for(ExtendedDataEntity validExtDataEntity : validExtDataEntities) {
				successDataEntitys.add(validExtDataEntity);
			}
			
			// When every bill failed, cancelling stops the whole operation rather than running it
			// with an empty list.
			if (validExtDataEntities.isEmpty()) {
				args.cancel = true;
			} else {
				// The list is cleared and refilled from the copy, because refilling it from itself
				// would leave it empty after the clear.
				args.getValidExtDataEntities().clear();
				args.getValidExtDataEntities().addAll(successDataEntitys);
			}
		}
	}

	public void afterExecuteOperationTransaction(AfterOperationArgs args) {
		String operateKey = args.getOperationKey();
		String entityName = billEntityType.getName();
		logger.info("自动倒冲--entityName---" + entityName);
		if (entityMap.containsKey(entityName) && StringUtils.equals("audit", operateKey)) {
			// Second pass: bferrFlag=false picks backflush types without backflusherr, and
			// transa=false runs the backflush outside the audit transaction that has already run.
			Map<Long, String> res = autoBackFlush(entityName, args.getDataEntities(), false, false);
			for (Map.Entry<Long, String> entry : res.entrySet()) {

				long key = entry.getKey();
				String value = entry.getValue();
				// Any non-empty message here is reported as an error, but the audit itself has
				// already been saved.
				if (!"".equals(value)) {
					OperateErrorInfo errorInfo = new OperateErrorInfo("AutoBackFlushOp", ErrorLevel.Error, key);
					errorInfo.setMessage(StringUtils.strip(value, "[]"));
					errorInfo.setTitle(ResManager.loadKDString("自动倒冲", "MftorderRptAfterOp_2", "bd-mpdm-opplugin"));
					this.operationResult.addErrorInfo(errorInfo);
					// With more than one result the key is also added as a success id, so the
					// batch shows the audit as done alongside the backflush error.
					if (res.size() > 1) {
						this.operationResult.addSuccessPkId(key);
					}
				}
			}
			
			// Collects the ids of every summary entry of every audited bill, whether or not a
			// backflush was sent for it, so the remote service can update their backflush status.
			List<Object> orderReportBillEntryIds = new ArrayList<>(16);
			for(final DynamicObject dataEntity : args.getDataEntities()) {
				DynamicObjectCollection coll = dataEntity.getDynamicObjectCollection("sumentry");
		       	coll.forEach(entryRow -> orderReportBillEntryIds.add(entryRow.getLong("id")));
			}
			
			logger.info("自动倒冲--MdcBackFlushUpdateBFStatusService---" + orderReportBillEntryIds);
			if(!orderReportBillEntryIds.isEmpty()) {
				DispatchServiceHelper.invokeBizService("scmc", "im", "MdcBackFlushUpdateBFStatusService", "updateBFStatusByEntryId", new Object[] {orderReportBillEntryIds, entityName});
			}
			
		}
	}
	
	@Override
	public void beginOperationTransaction(final BeginOperationTransactionArgs args) {
		super.beginOperationTransaction(args);
		// The reset runs in beginOperationTransaction, so the "D" status is written in the same
		// transaction as the unaudit.
		if(entityMap.containsKey(billEntityType.getName()) && StringUtils.equals("unaudit", args.getOperationKey())) {
			for(final DynamicObject dataEntity : args.getDataEntities()) {
				final DynamicObjectCollection coll = dataEntity.getDynamicObjectCollection("sumentry");
		       	coll.forEach(entryRow -> entryRow.set("backflushstatus", "D"));
			}
		}
	}

	/**
	 * 自动倒冲
	 * @param entityName
	 * @param dataArray
	 * @param bferrFlag
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<Long, String> autoBackFlush(String entityName, DynamicObject[] dataArray, boolean bferrFlag,
			boolean transa) {
		List<Map<String, Object>> bfParam = new ArrayList<>(10);
		Set<Long> mftEntryIds = new HashSet<>(16);
		
		// Defaults are for the pom entities; the two prop report entities switch to the prop order
		// and stock entities and a different botpid value.
		String orderEntity = KEY_MFTORDER;
		String stockname = "pom_mftstock";
		String botpid = "932404158450050048";
		
		if(StringUtils.equals(entityName, "prop_mftorderreport") || StringUtils.equals(entityName, "prop_processreportbill")) {
			orderEntity = "prop_mftorder";
			stockname = "prop_mftstock";
			botpid = "1999940382770658304";
		}
		
		// 倒冲诊断日志开关
		boolean debugLog = "true".equalsIgnoreCase(
				ManuSysParameterUtil.getParamCacheVal("im_mdc_mftproorder", "debuglog", "false"));
		if (debugLog) {
			logger.info("[BackFlush] 倒冲开始, entityName=" + entityName + ", orderEntity=" + orderEntity
					+ ", 单据数量=" + dataArray.length + ", bferrFlag=" + bferrFlag + ", transa=" + transa
					+ ", threadName=" + Thread.currentThread().getName());
		}
		
		// First pass over the entries gathers the order entry ids for one batch query. Process
		// report bills hold a reference in manufactureentryid; order reports hold the id directly
		// in mftentryid.
		for (final DynamicObject mftReptBill : dataArray) {
			final DynamicObjectCollection mftReptEntrys = mftReptBill.getDynamicObjectCollection("sumentry");
			for (final DynamicObject mftReptEntry : mftReptEntrys) {
				// Stays 0 when a process report entry has no manufactureentryid reference, and 0
				// is then added to the query set.
				long mftEntryId = 0L;
				if (!(StringUtils.equals(entityName, POM_MFTORDERREPORT) || StringUtils.equals(entityName, "prop_mftorderreport"))) {
					if (mftReptEntry.getDynamicObject("manufactureentryid") != null) {
						mftEntryId = mftReptEntry.getDynamicObject("manufactureentryid").getLong("id");
					}
				} else {
					mftEntryId = mftReptEntry.getLong("mftentryid");
				}

				mftEntryIds.add(mftEntryId);
				if (debugLog) {
					logger.info("[BackFlush] 分录数据, billno=" + mftReptBill.getString("billno")
							+ ", 分录id=" + mftReptEntry.getPkValue()
							+ ", matertype=" + mftReptEntry.getString("matertype")
							+ ", completqty=" + mftReptEntry.get("completqty")
							+ ", completbaseqty=" + mftReptEntry.get("completbaseqty")
							+ ", mftEntryId=" + mftEntryId
							+ ", processseq=" + mftReptEntry.get("processseq")
							+ ", oprno=" + mftReptEntry.get("oprno")
							+ ", backflushstatus=" + mftReptEntry.get("backflushstatus"));
				}
			}
		}
		Map<Long, DynamicObject> mftOrderIdAndTransactiontypeMap = new HashMap<>(16);
		Map<Long, Long> mftOrderEntryIdAndMftOrderIdMap = new HashMap<>(16);
		if (!mftEntryIds.isEmpty()) {
			// A single query fetches, for each order entry id, its order id and transaction type,
			// so the ids need not be looked up one entry at a time.
			QFilter qFilter = new QFilter("treeentryentity.id", "in", mftEntryIds);
			Map<Long, DynamicObject> transCacheMap = new HashMap<>(16);

			try (DataSet ds = QueryServiceHelper.queryDataSet("mmc-MftorderRptAfterOp-autoBackFlush",
					orderEntity,
					"treeentryentity.id mftEntryID ,id,transactiontype transactiontypeID", new QFilter[] { qFilter },
					"")) {
				while (ds.hasNext()) {
					Row dsRow = ds.next();
					Long mftEntryID = dsRow.getLong("mftEntryID");
					Long transactiontypeID = dsRow.getLong("transactiontypeID");
					Long orderID = dsRow.getLong("id");
					mftOrderEntryIdAndMftOrderIdMap.put(mftEntryID, orderID);
					// Transaction types are cached by id within this call, so orders sharing a
					// type trigger only one TransactionTypeQueryHelper lookup.
					DynamicObject transType = transCacheMap.get(transactiontypeID);
					if (transType == null) {
						transType = TransactionTypeQueryHelper.getDataCacheByID(transactiontypeID);
						transCacheMap.put(transactiontypeID, transType);
					}
					mftOrderIdAndTransactiontypeMap.put(orderID, transType);
				}
			}
		}

		// Second pass builds one backflush request per qualifying entry, using the maps filled
		// above.
		for (final DynamicObject mftReptBill : dataArray) {
			final DynamicObjectCollection mftReptEntrys = mftReptBill.getDynamicObjectCollection("sumentry");
			for (final DynamicObject mftReptEntry : mftReptEntrys) {
				String matertype = mftReptEntry.getString("matertype");
				BigDecimal completqty = mftReptEntry.getBigDecimal("completqty");
				// Only entries with matertype "C" and a completed quantity above zero qualify; for
				// example a "C" entry with completqty 5 goes on, while one with 0 or another
				// matertype is skipped and only logged.
				if (StringUtils.equals("C", matertype) && completqty.compareTo(BigDecimal.ZERO) > 0) {

					long orderEntryIdInRptEntry = 0L;
					if (!(StringUtils.equals(entityName, POM_MFTORDERREPORT) || StringUtils.equals(entityName, "prop_mftorderreport"))) {
						if (mftReptEntry.getDynamicObject("manufactureentryid") != null) {
							orderEntryIdInRptEntry = mftReptEntry.getDynamicObject("manufactureentryid").getLong("id");
						}
					} else {
						orderEntryIdInRptEntry = mftReptEntry.getLong("mftentryid");
					}

					// The whole branch is skipped when the query found no order entries; otherwise
					// the entry's order id is read from the map.
					if (MapUtils.isNotEmpty(mftOrderEntryIdAndMftOrderIdMap)) {
						Long orderId = mftOrderEntryIdAndMftOrderIdMap.get(orderEntryIdInRptEntry);
						DynamicObject transactiontype = mftOrderIdAndTransactiontypeMap.get(orderId);
						if (null != transactiontype) {

							boolean isbackflush = transactiontype.getBoolean("isbackflush");
							boolean bferr = transactiontype.getBoolean("backflusherr");

							// A fresh extension proxy is made for every qualifying entry and
							// passed to autoBackFlushVal, which lets an extension veto the entry.
							PluginProxy<IMftAutoBackFlushExt> newExtPlugin = MftAutoBackFlushHelper.genExtPluginxy();
							Boolean autoBackFlushVal = autoBackFlushVal(mftReptBill, mftReptEntry, newExtPlugin);
							logger.info("自动倒冲校验----mftReptEntry.id--" + mftReptEntry.getPkValue() + "---autoBackFlushVal---"
									+ autoBackFlushVal);

							if (debugLog) {
								logger.info("[BackFlush] 倒冲条件判断, billno=" + mftReptBill.getString("billno")
										+ ", 分录id=" + mftReptEntry.getPkValue()
										+ ", orderEntryIdInRptEntry=" + orderEntryIdInRptEntry
										+ ", orderId=" + orderId
										+ ", isbackflush=" + isbackflush
										+ ", bferr=" + bferr
										+ ", bferrFlag=" + bferrFlag
										+ ", autoBackFlushVal=" + autoBackFlushVal
										+ ", matchResult=" + (isbackflush && Boolean.compare(bferrFlag, bferr) == 0 && autoBackFlushVal));
							}

							// Boolean.compare is 0 only when the flags match. For example, a type
							// with isbackflush=true and backflusherr=false fails this in the
							// before pass (bferrFlag=true) and passes in the after pass
							// (bferrFlag=false), so each entry is sent in at most one of the two
							// passes.
							if (isbackflush && Boolean.compare(bferrFlag, bferr) == 0 && autoBackFlushVal) {

								// Each request carries a single entry under billentry, keyed by
								// the entry primary key as a string, so a bill with two qualifying
								// entries yields two requests.
								Map<String, Object> tempMap = new HashMap<>(12);

								tempMap.put("id", mftReptBill.getPkValue());
								tempMap.put("billentity", entityName);
								tempMap.put("billno", mftReptBill.getString("billno"));
								tempMap.put("operationkey", "audit");
								tempMap.put("bferr", bferr);
								tempMap.put("biztime", mftReptBill.getDate("reportdate"));

								tempMap.put("ordername", orderEntity);
								tempMap.put("orderentry", "treeentryentity");

								tempMap.put("stockname", stockname);
								tempMap.put("targetname", "im_mdc_mftproorder");
								tempMap.put("botpid", botpid);
								Map<String, Object> innerMap = new HashMap<>(5);
								innerMap.put("entryid", mftReptEntry.getPkValue());
								innerMap.put("seq", mftReptEntry.getInt("seq"));
								innerMap.put("orderid", orderId);
								innerMap.put("orderentryid", orderEntryIdInRptEntry);
								// Order reports read base quantity from completbsqty. Process
								// reports read completbaseqty and also send processseq and oprno
								// so the service can identify the operation.
								if (StringUtils.equals(entityName, POM_MFTORDERREPORT) || StringUtils.equals(entityName, "prop_mftorderreport")) {
									innerMap.put("baseqty", mftReptEntry.getBigDecimal("completbsqty"));
								} else {
									innerMap.put("baseqty", mftReptEntry.getBigDecimal("completbaseqty"));
									tempMap.put("processseq", mftReptEntry.getString("processseq"));
									tempMap.put("oprno", mftReptEntry.getString("oprno"));
								}

								Map<String, Object> billEntryMap = new HashMap<>(1);

								billEntryMap.put(mftReptEntry.getPkValue().toString(), innerMap);

								tempMap.put("billentry", billEntryMap);
								bfParam.add(tempMap);
								if (debugLog) {
									logger.info("[BackFlush] 加入倒冲参数, billno=" + mftReptBill.getString("billno")
											+ ", 分录id=" + mftReptEntry.getPkValue()
											+ ", orderId=" + orderId
											+ ", orderentryid=" + orderEntryIdInRptEntry
											+ ", baseqty=" + innerMap.get("baseqty")
											+ ", processseq=" + tempMap.get("processseq")
											+ ", oprno=" + tempMap.get("oprno"));
								}
							}
						} else if (debugLog) {
							logger.info("[BackFlush] 分录跳过(未找到事务类型), billno=" + mftReptBill.getString("billno")
									+ ", 分录id=" + mftReptEntry.getPkValue()
									+ ", orderEntryIdInRptEntry=" + orderEntryIdInRptEntry
									+ ", orderId=" + mftOrderEntryIdAndMftOrderIdMap.get(orderEntryIdInRptEntry));
						}
					} else if (debugLog) {
						logger.info("[BackFlush] 分录跳过(工单分录映射为空), billno=" + mftReptBill.getString("billno")
								+ ", 分录id=" + mftReptEntry.getPkValue()
								+ ", orderEntryIdInRptEntry=" + orderEntryIdInRptEntry);
					}
				} else if (debugLog) {
					logger.info("[BackFlush] 分录跳过(非主产品或数量<=0), billno=" + mftReptBill.getString("billno")
							+ ", 分录id=" + mftReptEntry.getPkValue()
							+ ", matertype=" + matertype
							+ ", completqty=" + completqty);
				}
			}
		}
		Map<Long, String> res = new HashMap<>(16);

		// The remote batch service is called only when at least one request was built; otherwise
		// an empty map is returned and neither caller reports anything.
		if (null != bfParam && !bfParam.isEmpty()) {
			if (debugLog) {
				logger.info("[BackFlush] 调用batchAutoBackFlush, 参数数量=" + bfParam.size());
			}
			try {

				// The result maps bill primary keys to messages, which the callers read: an empty
				// message means no error.
				res = (Map<Long, String>) DispatchServiceHelper.invokeBizService("scmc", "im",
						"MdcCheckMftorderService", "batchAutoBackFlush", new Object[] { bfParam, transa });
			} catch (KDBizException ex) {

				// In the before pass the service error is rethrown as a KDBizException, which
				// fails the audit operation. In the after pass it becomes an Info-level entry, and
				// the empty result is returned.
				if (bferrFlag) {
					throw new KDBizException(
							new ErrorCode("MdcCheckMftorderService",
									ex.getMessage() != null ? ex.getMessage() : ex.toString()),
							new Object[] { ex });
				}

				OperateErrorInfo errorInfo = new OperateErrorInfo();
				errorInfo.setLevel(ErrorLevel.Info);
				errorInfo.setMessage(ex.getMessage() != null ? ex.getMessage() : ex.toString());
				errorInfo.setTitle(ResManager.loadKDString("自动倒冲", "MftorderRptAfterOp_2", "bd-mpdm-opplugin"));
				this.operationResult.addErrorInfo(errorInfo);
			}
			if (debugLog) {
				logger.info("[BackFlush] batchAutoBackFlush返回, 结果数量=" + res.size()
						+ ", 结果=" + res);
			}
		} else if (debugLog) {
			logger.info("[BackFlush] 无需倒冲(bfParam为空)");
		}
		return res;
	}

	/**
	 * 自动倒冲校验
	 * 
	 * @param mftReptBill
	 * @param mftReptEntry
	 * @param newExtPlugin
	 * @return
	 */
	private Boolean autoBackFlushVal(final DynamicObject mftReptBill, final DynamicObject mftReptEntry,
			PluginProxy<IMftAutoBackFlushExt> newExtPlugin) {
		// Defaults to true, so entries are backflushed unless an extension returns a result.
		Boolean autoBackFlushVal = true;
		if (newExtPlugin != null) {
			// callReplaceIfPresent returns the results of the registered extensions; a null or
			// empty list means no extension answered, and the default stays.
			List<Boolean> callReplaceIfPresent = newExtPlugin
					.callReplaceIfPresent(ext -> ext.autoBackFlushVal(mftReptBill, mftReptEntry));
			if (callReplaceIfPresent == null || callReplaceIfPresent.isEmpty()) {
				autoBackFlushVal = true;
			} else {
				// Only the first extension result is used; the break ends the loop after one
				// element, so any later extensions cannot override it.
				for (Boolean existResult : callReplaceIfPresent) {
					autoBackFlushVal = existResult;
					break;
				}
			}
		}
		return autoBackFlushVal;

	}

	/**
	 * Adds the mftentryid of each summary row whose matertype is "C" to the caller's list,
	 * skipping every other row; the list is changed in place and nothing is returned.
	 */
	private void setWipQty(DynamicObjectCollection sumColls, List<Long> orderEntryIdList) {

		for(DynamicObject dyn: sumColls) {

			if(!dyn.getString("matertype").equals("C")) {
				continue;
			}

			orderEntryIdList.add(dyn.getLong("mftentryid"));
		}
	}
}
