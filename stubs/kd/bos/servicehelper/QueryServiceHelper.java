// Plain stand-in for the business platform's query service, over the in-memory database: one row per
// object, or per row of the entry collection that a select field names; a referenced object as its id.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
	/**
	 * algoKey and orderBys are ignored in this stub, so rows come in load order and then entry
	 * order, unlike the platform's query service, which sorts by the order-by fields.
	 */
	public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
			String orderBys) {
		String[] fields = selectFields.split(",");
		String entryName = null;
		for (String field : fields) {
			if (field.contains(".")) {
				entryName = field.trim().substring(0, field.trim().indexOf('.'));
			}
		}
		List<Row> rows = new ArrayList<>();
		for (DynamicObject object : BusinessDataServiceHelper.load(entityName)) {
			List<DynamicObject> entryRows = entryName == null ? Collections.singletonList(null)
					: object.getDynamicObjectCollection(entryName);
			for (DynamicObject entryRow : entryRows) {
				boolean passed = true;
				for (QFilter filter : filters) {
					passed &= filter.test(value(object, entryRow, filter.getProperty()));
				}
				if (passed) {
					Row row = new Row();
					for (String field : fields) {
						String[] nameAndAlias = field.trim().split("\\s+");
						row.set(nameAndAlias[nameAndAlias.length - 1], value(object, entryRow, nameAndAlias[0]));
					}
					rows.add(row);
				}
			}
		}
		return new DataSet(rows);
	}

	private static Object value(DynamicObject object, DynamicObject entryRow, String property) {
		int dot = property.indexOf('.');
		Object value = dot < 0 ? object.get(property) : entryRow.get(property.substring(dot + 1));
		return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
	}
}
