// Plain stand-in for the inventory app's backflush service: writes one backflush bill per request entry
// into the in-memory database.
package scmc.im;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MdcCheckMftorderService {
	/** Returns bill id -> "" when all its requests passed, else its messages in square brackets. */
	@SuppressWarnings("unchecked")
	public Map<Long, String> batchAutoBackFlush(List<Map<String, Object>> bfParam, boolean transa) {
		for (Map<String, Object> request : bfParam) {
			if (request.get("biztime") == null) {
				throw new KDBizException("倒冲失败：" + request.get("billno") + "业务日期不能为空");
			}
		}
		Map<Long, List<String>> messages = new LinkedHashMap<>();
		for (Map<String, Object> request : bfParam) {
			List<String> billMessages = messages.computeIfAbsent((Long) request.get("id"), id -> new ArrayList<>());
			String targetName = (String) request.get("targetname");
			for (Object value : ((Map<String, Object>) request.get("billentry")).values()) {
				Map<String, Object> entry = (Map<String, Object>) value;
				BigDecimal baseqty = (BigDecimal) entry.get("baseqty");
				if (baseqty == null || baseqty.signum() <= 0) {
					billMessages.add("倒冲失败：" + request.get("billno") + "第" + entry.get("seq") + "行基本数量必须大于0");
					continue;
				}
				DynamicObject bill = new DynamicObject();
				bill.set("id", BusinessDataServiceHelper.load(targetName).length + 1L);
				bill.set("srcbillentity", request.get("billentity"));
				bill.set("srcbillid", request.get("id"));
				bill.set("srcentryid", entry.get("entryid"));
				bill.set("orderid", entry.get("orderid"));
				bill.set("orderentryid", entry.get("orderentryid"));
				bill.set("qty", baseqty);
				bill.set("botpid", request.get("botpid"));
				bill.set("stockname", request.get("stockname"));
				bill.set("processseq", request.get("processseq"));
				bill.set("oprno", request.get("oprno"));
				BusinessDataServiceHelper.save(targetName, bill);
			}
		}
		Map<Long, String> result = new LinkedHashMap<>();
		messages.forEach((id, billMessages) -> result.put(id, billMessages.isEmpty() ? "" : billMessages.toString()));
		return result;
	}
}
