/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static void put(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    public static void remove(String formId) {
        TYPES.remove(formId);
    }

    public static MainEntityType getDataEntityType(String formId) {
        MainEntityType type = TYPES.get(formId);
        if (type == null) {
            throw new KDException(new ErrorCode("bos.metaNotFound", "metadata of %s not found"), formId);
        }
        return type;
    }
}
