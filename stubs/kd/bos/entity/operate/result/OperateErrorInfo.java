// Plain stand-in for the business platform's message of an operation.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;

public class OperateErrorInfo {
	private ErrorLevel level;
	private Object pkValue;
	private String title;
	private String message;

	public OperateErrorInfo() {
	}

	public OperateErrorInfo(String errorCode, ErrorLevel level, Object pkValue) {
		this.level = level;
		this.pkValue = pkValue;
	}

	public ErrorLevel getLevel() {
		return level;
	}

	public void setLevel(ErrorLevel level) {
		this.level = level;
	}

	public Object getPkValue() {
		return pkValue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String toString() {
		return level + " " + title + ": " + message + " (bill " + pkValue + ")";
	}
}
