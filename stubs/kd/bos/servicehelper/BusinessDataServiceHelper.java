/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

/**
 * Records kept in memory by form and primary key.
 */
public class BusinessDataServiceHelper {
    private static final Map<String, Map<String, DynamicObject>> RECORDS = new ConcurrentHashMap<>();

    public static void save(DynamicObject record) {
        RECORDS.computeIfAbsent(record.getDynamicObjectType().getName(), k -> new ConcurrentHashMap<>())
                .put(String.valueOf(record.getPkValue()), record);
    }

    public static DynamicObject loadSingle(Object pk, String formId) {
        Map<String, DynamicObject> records = RECORDS.get(formId);
        return records == null ? null : records.get(String.valueOf(pk));
    }

    public static DynamicObject[] load(Object[] pks, MainEntityType type) {
        List<DynamicObject> found = new ArrayList<>();
        for (Object pk : pks) {
            DynamicObject record = loadSingle(pk, type.getName());
            if (record != null) {
                found.add(record);
            }
        }
        return found.toArray(new DynamicObject[0]);
    }
}
