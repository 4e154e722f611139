// Plain stand-in for the business platform's message levels.
package kd.bos.entity.validate;

public enum ErrorLevel {
	Info, Error
}
