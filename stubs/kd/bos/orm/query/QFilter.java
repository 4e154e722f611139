// Plain stand-in for the business platform's query filter: "=" and "in" on one property.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public boolean test(Object fieldValue) {
		return "in".equals(cp) ? ((Collection<?>) value).contains(fieldValue) : Objects.equals(value, fieldValue);
	}
}
