/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocaleString {
    private final Map<String, String> values = new LinkedHashMap<>();

    public LocaleString() {
    }

    public LocaleString(String value) {
        values.put("zh_CN", value);
    }

    public static LocaleString fromMap(Map<String, String> map) {
        LocaleString localeString = new LocaleString();
        if (map != null) {
            localeString.values.putAll(map);
        }
        return localeString;
    }

    @Override
    public String toString() {
        if (values.containsKey("zh_CN")) {
            return values.get("zh_CN");
        }
        return values.isEmpty() ? null : values.values().iterator().next();
    }
}
