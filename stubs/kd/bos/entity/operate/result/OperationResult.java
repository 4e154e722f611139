// Plain stand-in for the business platform's result of an operation.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {
	private final List<OperateErrorInfo> allErrorInfo = new ArrayList<>();
	private final List<Object> successPkIds = new ArrayList<>();

	public List<OperateErrorInfo> getAllErrorInfo() {
		return allErrorInfo;
	}

	public void addErrorInfo(OperateErrorInfo errorInfo) {
		allErrorInfo.add(errorInfo);
	}

	public List<Object> getSuccessPkIds() {
		return successPkIds;
	}

	public void addSuccessPkId(Object pkId) {
		successPkIds.add(pkId);
	}
}
