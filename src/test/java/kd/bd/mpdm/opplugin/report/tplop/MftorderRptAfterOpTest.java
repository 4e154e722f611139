/*
 * Runs MftorderRptAfterOp through OperationServiceHelper and checks three things: the backflush
 * bills it writes to im_mdc_mftproorder, the bills' billstatus and row backflushstatus, and the
 * messages in the OperationResult. The helpers build a transaction type, an order with one entry,
 * report entries and saved bills, all drawing ids from one static counter. The in-memory tables
 * keep rows from earlier tests, so backflush bills are matched to a report bill by srcbillid. The
 * transaction type's backflusherr flag chooses which pass a row falls in: the pass before the
 * audit, whose failure blocks the bill, or the pass after, whose failure is only reported.
 */
package kd.bd.mpdm.opplugin.report.tplop;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bd.mpdm.mservice.api.order.IMftAutoBackFlushExt;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Runs MftorderRptAfterOp through the operation stand-in against data in the in-memory database;
 * every test makes objects with ids of its own.
 */
class MftorderRptAfterOpTest {
	private static final String PROCESS = "sfc_processreportbill";
	/**
	 * The counter is static, so ids keep rising across all tests in one JVM and stay apart in
	 * every table.
	 */
	private static long nextId = 1;

	/** Answers false for the entries of bills numbered NO-BF. */
	public static class NoBackFlushExt implements IMftAutoBackFlushExt {
		public Boolean autoBackFlushVal(DynamicObject mftReptBill, DynamicObject mftReptEntry) {
			return !"NO-BF".equals(mftReptBill.getString("billno"));
		}
	}

	private static DynamicObject object() {
		return MftorderRptAfterOpExample.object(nextId++);
	}

	/**
	 * The entry of a new order (whose id is the entry's less one) with a backflush transaction type,
	 * sent before the transaction when bferr.
	 */
	private static DynamicObject orderEntry(String orderEntity, boolean bferr, String closestatus) {
		DynamicObject type = object();
		type.set("isbackflush", true);
		type.set("backflusherr", bferr);
		BusinessDataServiceHelper.save("mpdm_transactiontype", type);
		// Ids are drawn in order, so with the type at n the order gets n+1 and its entry n+2; the
		// orderid assertion relies on this.
		DynamicObject order = object();
		order.set("transactiontype", type.getPkValue());
		DynamicObject orderEntry = object();
		orderEntry.set("closestatus", closestatus);
		order.getDynamicObjectCollection("treeentryentity").add(orderEntry);
		BusinessDataServiceHelper.save(orderEntity, order);
		return orderEntry;
	}

	private static DynamicObject entry(DynamicObject orderEntry, String matertype, int completqty, int baseqty) {
		return MftorderRptAfterOpExample.entry(nextId++, matertype, completqty, baseqty, orderEntry);
	}

	private static DynamicObject bill(String entityName, DynamicObject... entries) {
		DynamicObject bill = object();
		// Numbers look like B17, never NO-BF, so NoBackFlushExt lets these bills through unless
		// the test renames one.
		bill.set("billno", "B" + bill.getPkValue());
		bill.set("reportdate", new Date());
		bill.set("billstatus", "B");
		for (DynamicObject entry : entries) {
			entry.set("seq", bill.getDynamicObjectCollection("sumentry").size() + 1);
			bill.getDynamicObjectCollection("sumentry").add(entry);
		}
		BusinessDataServiceHelper.save(entityName, bill);
		return bill;
	}

	private static OperationResult run(String operationKey, String entityName, DynamicObject... bills) {
		return OperationServiceHelper.executeOperate(operationKey, entityName, bills, new MftorderRptAfterOp());
	}

	private static List<DynamicObject> backflushBills(DynamicObject bill) {
		// Results come in save order, because the in-memory table keeps insertion order; get(0) is
		// therefore the first backflush bill written.
		return Arrays.stream(BusinessDataServiceHelper.load("im_mdc_mftproorder"))
				.filter(backflushBill -> bill.getPkValue().equals(backflushBill.get("srcbillid"))).collect(Collectors.toList());
	}

	private static String statuses(DynamicObject bill) {
		// The statuses are joined in row order, for example CCAAA for five rows.
		return bill.getDynamicObjectCollection("sumentry").stream().map(entry -> entry.getString("backflushstatus"))
				.collect(Collectors.joining());
	}

	private static OperateErrorInfo onlyError(OperationResult result) {
		// The failure text lists every message, so an unexpected extra one shows up.
		assertEquals(1, result.getAllErrorInfo().size(), result.getAllErrorInfo().toString());
		return result.getAllErrorInfo().get(0);
	}

	@Test
	void auditBackflushesMainEntriesOfBothPasses() {
		DynamicObject before = entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, true, "A"), "C", 5, 4);
		DynamicObject after = entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A"), "C", 3, 2);
		// This makes completbsqty 10 against a completbaseqty of 4, so the qty of 4 asserted below
		// shows that the process report reads completbaseqty.
		before.set("completbsqty", BigDecimal.TEN);
		DynamicObject plainOrderEntry = orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A");
		DynamicObject noOrderEntry = entry(plainOrderEntry, "C", 1, 1);
		// The row keeps its mftentryid but loses the order entry object, and it must stay at A.
		noOrderEntry.set("manufactureentryid", null);
		// Rows 3 to 5 stay out of backflush for three different reasons: matertype B, completed
		// quantity 0, and no linked order entry.
		DynamicObject bill = bill(PROCESS, before, after, entry(plainOrderEntry, "B", 2, 2), entry(plainOrderEntry, "C", 0, 1), noOrderEntry);

		assertTrue(run("audit", PROCESS, bill).getAllErrorInfo().isEmpty());
		List<DynamicObject> backflushBills = backflushBills(bill);
		assertEquals(2, backflushBills.size());
		// The first-pass row's backflush bill is saved before the second-pass row's, so it comes
		// first.
		DynamicObject first = backflushBills.get(0);
		assertEquals(before.getPkValue(), first.get("srcentryid"));
		assertEquals(new BigDecimal(4), first.get("qty"));
		assertEquals("1", first.get("processseq"));
		assertEquals("0010", first.get("oprno"));
		long orderEntryId = before.getDynamicObject("manufactureentryid").getLong("id");
		assertEquals(orderEntryId, first.get("orderentryid"));
		assertEquals(orderEntryId - 1, first.get("orderid"));
		// The botpid and stockname values differ per report entity; compare them with the
		// prop_mftorderreport test.
		assertEquals("932404158450050048", first.get("botpid"));
		assertEquals("pom_mftstock", first.get("stockname"));
		assertEquals(after.getPkValue(), backflushBills.get(1).get("srcentryid"));
		// Only the first two rows became C.
		assertEquals("CCAAA", statuses(bill));
		assertEquals("C", bill.getString("billstatus"));
	}

	@Test
	void propOrderReportReadsPropOrdersAndCompletbsqty() {
		DynamicObject entry = entry(orderEntry("prop_mftorder", false, "A"), "C", 3, 2);
		// This sets completbaseqty to 10 against a completbsqty of 2, so the qty of 2 shows that
		// this entity reads completbsqty.
		entry.set("completbaseqty", BigDecimal.TEN);
		DynamicObject bill = bill("prop_mftorderreport", entry);

		run("audit", "prop_mftorderreport", bill);
		DynamicObject backflushBill = backflushBills(bill).get(0);
		assertEquals(new BigDecimal(2), backflushBill.get("qty"));
		assertEquals("1999940382770658304", backflushBill.get("botpid"));
		assertEquals("prop_mftstock", backflushBill.get("stockname"));
		assertEquals("C", statuses(bill));
	}

	@Test
	void firstPassFailureLeavesOnlyTheFailedBillUnaudited() {
		DynamicObject orderEntry = orderEntry(MftorderRptAfterOp.KEY_MFTORDER, true, "A");
		// This bill differs from passed only by a base quantity of 0, which makes its first-pass
		// backflush fail.
		DynamicObject failed = bill(PROCESS, entry(orderEntry, "C", 1, 0));
		DynamicObject passed = bill(PROCESS, entry(orderEntry, "C", 1, 1));

		OperationResult result = run("audit", PROCESS, failed, passed);
		OperateErrorInfo error = onlyError(result);
		assertEquals(ErrorLevel.Error, error.getLevel());
		assertEquals("倒冲", error.getTitle());
		assertEquals(failed.getPkValue(), error.getPkValue());
		assertTrue(error.getMessage().startsWith("倒冲失败"), error.getMessage());
		assertFalse(error.getMessage().contains("["), error.getMessage());
		// Only the failed bill is dropped; the other bill in the same run still audits.
		assertEquals(Arrays.asList(passed.getPkValue()), result.getSuccessPkIds());
		assertEquals("B", failed.getString("billstatus"));

		// Run alone, the failing bill leaves the success list empty.
		DynamicObject alone = bill(PROCESS, entry(orderEntry, "C", 1, 0));
		assertTrue(run("audit", PROCESS, alone).getSuccessPkIds().isEmpty());
		assertEquals("B", alone.getString("billstatus"));
	}

	@Test
	void secondPassFailureIsReportedAndTheAuditStands() {
		// This is the same failing row but on a type without backflusherr, so it falls in the pass
		// after the audit.
		DynamicObject bill = bill(PROCESS, entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A"), "C", 1, 0));

		OperateErrorInfo error = onlyError(run("audit", PROCESS, bill));
		assertEquals("自动倒冲", error.getTitle());
		assertEquals(ErrorLevel.Error, error.getLevel());
		assertEquals("C", bill.getString("billstatus"));
		assertEquals("A", statuses(bill));
	}

	@Test
	void serviceErrorFailsTheFirstPassAndIsOnlyReportedInTheSecond() {
		DynamicObject before = bill(PROCESS, entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, true, "A"), "C", 1, 1));
		// Dropping reportdate is how this test makes the backflush service fail. In the first pass
		// the exception escapes the operation, so nothing is audited or written.
		before.remove("reportdate");
		assertThrows(KDBizException.class, () -> run("audit", PROCESS, before));
		assertEquals("B", before.getString("billstatus"));
		assertTrue(backflushBills(before).isEmpty());

		DynamicObject after = bill(PROCESS, entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A"), "C", 1, 1));
		after.remove("reportdate");
		OperateErrorInfo info = onlyError(run("audit", PROCESS, after));
		// In the second pass the same service failure comes back only at Info level, while a
		// failed backflush there gives Error.
		assertEquals(ErrorLevel.Info, info.getLevel());
		assertEquals("自动倒冲", info.getTitle());
		assertEquals("C", after.getString("billstatus"));
	}

	@Test
	void extensionKeepsEntriesFromBackflush() {
		DynamicObject orderEntry = orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A");
		DynamicObject vetoed = bill(PROCESS, entry(orderEntry, "C", 1, 1));
		// Renaming the bill makes NoBackFlushExt answer false, so its row stays at A while the
		// other bill is backflushed.
		vetoed.set("billno", "NO-BF");
		DynamicObject other = bill(PROCESS, entry(orderEntry, "C", 1, 1));

		run("audit", PROCESS, vetoed, other);
		assertTrue(backflushBills(vetoed).isEmpty());
		assertEquals("A", statuses(vetoed));
		assertEquals(1, backflushBills(other).size());
		assertEquals("C", statuses(other));
	}

	@Test
	void validatorsRefuseClosedOrderEntriesAndBackflushedEntries() {
		DynamicObject closed = bill(PROCESS, entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "B"), "C", 1, 1));
		assertTrue(onlyError(run("audit", PROCESS, closed)).getMessage().contains("已关闭"));
		// The close check runs before the audit, so the bill keeps status B.
		assertEquals("B", closed.getString("billstatus"));

		DynamicObject orderEntry = orderEntry(MftorderRptAfterOp.KEY_MFTORDER, false, "A");
		DynamicObject backflushed = bill(PROCESS, entry(orderEntry, "C", 1, 1), entry(orderEntry, "B", 1, 1));
		DynamicObject reset = bill(PROCESS, entry(orderEntry, "C", 1, 1), entry(orderEntry, "B", 1, 1));
		// Row 1 of backflushed is set to C, which ReportUnBackFlushValidator refuses; row 2 of
		// reset is set to E, which it lets through.
		backflushed.getDynamicObjectCollection("sumentry").get(0).set("backflushstatus", "C");
		reset.getDynamicObjectCollection("sumentry").get(1).set("backflushstatus", "E");
		OperationResult result = run("unaudit", PROCESS, backflushed, reset);
		assertEquals(backflushed.getPkValue(), onlyError(result).getPkValue());
		assertEquals(Arrays.asList(reset.getPkValue()), result.getSuccessPkIds());
		// The refused bill keeps its rows as they were, while the passing unaudit sets both rows
		// of reset to D, including the E row and the matertype B row.
		assertEquals("CA", statuses(backflushed));
		assertEquals("DD", statuses(reset));
	}

	@Test
	void otherEntitiesGetNeitherValidatorsNorBackflush() {
		// A closed order entry and a first-pass type would both matter on a report bill; on
		// other_bill neither does.
		DynamicObject entry = entry(orderEntry(MftorderRptAfterOp.KEY_MFTORDER, true, "B"), "C", 1, 1);
		DynamicObject bill = bill("other_bill", entry);
		assertTrue(run("audit", "other_bill", bill).getAllErrorInfo().isEmpty());
		assertEquals("C", bill.getString("billstatus"));
		assertTrue(backflushBills(bill).isEmpty());

		entry.set("backflushstatus", "C");
		assertTrue(run("unaudit", "other_bill", bill).getAllErrorInfo().isEmpty());
		// The row keeps C: on this entity, unaudit neither refuses it nor rewrites it to D.
		assertEquals("C", statuses(bill));
	}
}
