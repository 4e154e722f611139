// Plain stand-in for the business platform's data service: an in-memory database of objects by entity and id.
package kd.bos.servicehelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {
	private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();

	public static void save(String entityName, DynamicObject... objects) {
		Map<Object, DynamicObject> table = TABLES.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
		for (DynamicObject object : objects) {
			table.put(object.getPkValue(), object);
		}
	}

	public static DynamicObject[] load(String entityName) {
		return TABLES.getOrDefault(entityName, Collections.emptyMap()).values().toArray(new DynamicObject[0]);
	}

	public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
		return TABLES.getOrDefault(entityName, Collections.emptyMap()).get(pk);
	}
}
