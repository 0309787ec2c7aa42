/*
 * Joins the values of a filter condition into one comma-separated text. Each public overload
 * differs only in how a value is rendered: by a date property's own format, by a "date" or
 * "datetime" field type, or by toString alone. All three pass their renderer to join, which drops
 * null values first.
 */
package kd.bos.nocode.ext.metadata.entity.filter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;
import kd.bos.nocode.ext.property.NoCodeDateTimeProp;

/**
 * 过滤值拼接
 */
public class FilterBuilderUtils {

    private FilterBuilderUtils() {
    }

    /**
     * A date value is written in the date property's format.
     */
    public static String valueList2String(IDataEntityProperty prop, List<FilterValue> valueList) {
        // A Date under any property other than NoCodeDateTimeProp falls back to toString, as does
        // every non-Date value.
        return join(valueList, value -> value instanceof Date && prop instanceof NoCodeDateTimeProp
                ? ((NoCodeDateTimeProp) prop).getDateFormat().format(value) : value.toString());
    }

    /**
     * A date value of a "date" or "datetime" field type is written as a day or a second.
     */
    public static String valueList2String(String fieldType, List<FilterValue> valueList) {
        return join(valueList, value -> {
            if (value instanceof Date && ("date".equals(fieldType) || "datetime".equals(fieldType))) {
                // A new formatter is made for each value. Other field types, such as "text", leave
                // dates to toString.
                return new SimpleDateFormat("date".equals(fieldType) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format(value);
            }
            return value.toString();
        });
    }

    public static String valueList2String(List<FilterValue> valueList) {
        return join(valueList, Object::toString);
    }

    private static String join(List<FilterValue> valueList, Function<Object, String> render) {
        // A null list gives "", and so does a list whose values are all null. Elements must not be
        // null themselves, since getFieldValue is called on each one. For example, values "a",
        // null and 3 give "a,3".
        if (valueList == null) {
            return "";
        }
        return valueList.stream().map(FilterValue::getFieldValue).filter(Objects::nonNull).map(render)
                .collect(Collectors.joining(","));
    }
}
