/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDException;

public class NcEntityTypeUtil {
    private static final Set<String> SOFT_DELETED = ConcurrentHashMap.newKeySet();

    public static void softDelete(String formId) {
        SOFT_DELETED.add(formId);
    }

    public static boolean isSoftDeleted(String formId) {
        return SOFT_DELETED.contains(formId);
    }

    public static boolean isFormExist(String formId) {
        try {
            return EntityMetadataCache.getDataEntityType(formId) != null;
        } catch (KDException e) {
            return false;
        }
    }

    public static String getRuntimeExpression(String expression) {
        return expression;
    }
}
