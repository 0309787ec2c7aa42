package kd.bos.nocode.ext.util;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;

/**
 * 流程条件的字段类型
 */
public class WfFieldTypeUtils {

    private WfFieldTypeUtils() {
    }

    /**
     * The field type to render the values with; a condition without one is text.
     */
    public static String getWfFieldType(String wfFieldType, CompareType compareType) {
        return StringUtils.isBlank(wfFieldType) ? "text" : wfFieldType.trim().toLowerCase();
    }
}
