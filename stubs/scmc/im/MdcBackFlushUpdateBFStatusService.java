// Plain stand-in for the inventory app's backflush status service, over the in-memory database.
package scmc.im;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MdcBackFlushUpdateBFStatusService {
	/** Marks "C" each listed summary entry of the entity's bills that has a backflush bill. */
	public void updateBFStatusByEntryId(List<Object> entryIds, String entityName) {
		Set<Object> backflushed = new HashSet<>();
		for (DynamicObject backflushBill : BusinessDataServiceHelper.load("im_mdc_mftproorder")) {
			if (entityName.equals(backflushBill.get("srcbillentity"))) {
				backflushed.add(backflushBill.get("srcentryid"));
			}
		}
		for (DynamicObject bill : BusinessDataServiceHelper.load(entityName)) {
			for (DynamicObject entry : bill.getDynamicObjectCollection("sumentry")) {
				if (entryIds.contains(entry.getPkValue()) && backflushed.contains(entry.getPkValue())) {
					entry.set("backflushstatus", "C");
				}
			}
			BusinessDataServiceHelper.save(entityName, bill);
		}
	}
}
