/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Field view permissions kept in memory: the fields of a form the user may not view.
 */
public class NoCodePermHelper {
    private static final Map<String, Set<String>> NO_VIEW_FIELDS = new ConcurrentHashMap<>();

    public static void denyView(String formId, String fieldKey) {
        NO_VIEW_FIELDS.computeIfAbsent(formId, k -> new HashSet<>()).add(fieldKey);
    }

    public static Set<String> getNoViewFieldPermSet(String formId) {
        return NO_VIEW_FIELDS.getOrDefault(formId, new HashSet<>());
    }
}
