// The start: does the platform's part, saving sample data in the in-memory database, then audits and
// unaudits report bills through MftorderRptAfterOp and prints what came back.
package kd.bd.mpdm.opplugin.report.tplop;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class MftorderRptAfterOpExample {
	public static void main(String[] args) {
		// The parameter record's id is the form id itself, because ManuSysParameterUtil loads
		// parameters with the form id as the key. The value debuglog is stored as the text true.
		DynamicObject param = object("im_mdc_mftproorder");
		param.set("debuglog", "true");
		BusinessDataServiceHelper.save("mpdm_sysparameter", param);
		// Type 1 sets backflusherr, so the tests expect its orders to be backflushed in the pass
		// before the audit, where a failure blocks the bill. Type 2 does not set it, so its orders
		// wait for the pass after the audit.
		DynamicObject beforeType = object(1L);
		beforeType.set("isbackflush", true);
		beforeType.set("backflusherr", true);
		DynamicObject afterType = object(2L);
		afterType.set("isbackflush", true);
		BusinessDataServiceHelper.save("mpdm_transactiontype", beforeType, afterType);
		// Order 10 gets entries 11 and 12 on type 1, and order 20 gets entries 21 and 22 on type
		// 2.
		DynamicObject[] beforeEntries = order(10L, 1L);
		DynamicObject[] afterEntries = order(20L, 2L);

		DynamicObject mr1 = bill(101L, "MR-001", entry(1001L, "C", 5, 5, beforeEntries[0]), entry(1002L, "B", 2, 2, afterEntries[0]));
		// A completed quantity of 1 with a base quantity of 0 is the row the tests see fail in
		// backflush.
		DynamicObject mr2 = bill(102L, "MR-002", entry(1021L, "C", 1, 0, beforeEntries[1]));
		DynamicObject pr1 = bill(201L, "PR-001", entry(2001L, "C", 4, 4, afterEntries[0]));
		// A completed quantity of 0 is the case the tests see left at status A.
		DynamicObject pr2 = bill(202L, "PR-002", entry(2021L, "C", 0, 0, afterEntries[1]));
		BusinessDataServiceHelper.save(MftorderRptAfterOp.POM_MFTORDERREPORT, mr1, mr2);
		BusinessDataServiceHelper.save("sfc_processreportbill", pr1, pr2);
		for (String operationKey : new String[] { "audit", "unaudit" }) {
			run(operationKey, MftorderRptAfterOp.POM_MFTORDERREPORT, mr1, mr2);
			run(operationKey, "sfc_processreportbill", pr1, pr2);
			// The table is never cleared, so the unaudit round lists the audit round's backflush
			// bills again.
			for (DynamicObject backflushBill : BusinessDataServiceHelper.load("im_mdc_mftproorder")) {
				System.out.println("  backflush bill " + backflushBill);
			}
		}
	}

	private static void run(String operationKey, String entityName, DynamicObject... bills) {
		System.out.println("== " + operationKey + " " + entityName);
		// Each call gets a new plug-in, since initialize binds an instance to one operation's
		// result. The operation changes the passed bills in place, so the loop below prints their
		// new state.
		OperationResult result = OperationServiceHelper.executeOperate(operationKey, entityName, bills, new MftorderRptAfterOp());
		result.getAllErrorInfo().forEach(errorInfo -> System.out.println("  " + errorInfo));
		System.out.println("  success ids " + result.getSuccessPkIds());
		for (DynamicObject bill : bills) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("sumentry")) {
				System.out.println("  " + bill.getString("billno") + " billstatus " + bill.getString("billstatus") + " row "
						+ entry.getInt("seq") + " matertype " + entry.getString("matertype") + " backflushstatus " + entry.getString("backflushstatus"));
			}
		}
	}

	static DynamicObject object(Object id) {
		DynamicObject object = new DynamicObject();
		object.set("id", id);
		return object;
	}

	/** An open order with two entries, ids orderId + 1 and orderId + 2. */
	private static DynamicObject[] order(long orderId, long transactionTypeId) {
		DynamicObject order = object(orderId);
		order.set("transactiontype", transactionTypeId);
		for (long entryId = orderId + 1; entryId <= orderId + 2; entryId++) {
			DynamicObject orderEntry = object(entryId);
			// Status A is open; BackFlushCloseValidator refuses entries whose order entry is at B.
			orderEntry.set("closestatus", "A");
			order.getDynamicObjectCollection("treeentryentity").add(orderEntry);
		}
		BusinessDataServiceHelper.save(MftorderRptAfterOp.KEY_MFTORDER, order);
		return order.getDynamicObjectCollection("treeentryentity").toArray(new DynamicObject[0]);
	}

	private static DynamicObject bill(long id, String billno, DynamicObject... entries) {
		DynamicObject bill = object(id);
		bill.set("billno", billno);
		bill.set("reportdate", new Date());
		// B is the state the tests treat as unaudited, and a passing audit sets C. Rows are
		// numbered from 1 in the order given, and the bill is not saved here.
		bill.set("billstatus", "B");
		for (DynamicObject entry : entries) {
			entry.set("seq", bill.getDynamicObjectCollection("sumentry").size() + 1);
			bill.getDynamicObjectCollection("sumentry").add(entry);
		}
		return bill;
	}

	/** A summary entry of either report kind, with both its order entry fields and base quantity fields. */
	static DynamicObject entry(long id, String matertype, int completqty, int baseqty, DynamicObject orderEntry) {
		DynamicObject entry = object(id);
		entry.set("matertype", matertype);
		entry.set("completqty", new BigDecimal(completqty));
		// Both base quantity fields get the same value because, per the tests, process reports
		// read completbaseqty and prop reports read completbsqty. The values of processseq and
		// oprno are copied into the backflush bill.
		entry.set("completbsqty", new BigDecimal(baseqty));
		entry.set("completbaseqty", new BigDecimal(baseqty));
		entry.set("mftentryid", orderEntry.getPkValue());
		entry.set("manufactureentryid", orderEntry);
		entry.set("processseq", "1");
		entry.set("oprno", "0010");
		entry.set("backflushstatus", "A");
		return entry;
	}
}
