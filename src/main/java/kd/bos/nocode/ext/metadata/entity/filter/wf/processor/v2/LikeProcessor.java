/*
 * Builds a contains-style like condition from the joined filter values, and gives blank values
 * their own separate output.
 */
package kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2;

import java.util.List;

import kd.bos.entity.filter.FilterField;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.FilterBuilderUtils;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;

import org.apache.commons.lang3.StringUtils;

/**
 * like处理器
 */
public class LikeProcessor implements NoCodeFilterMetadataProcessor {

    /**
     * Doubled percent signs are literal in a format string, so the value gets one % on each side:
     * value a gives ('f' like '%a%').
     */
    public static final String OP_FORMAT = "('%s' like '%%%s%%')";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType,
        List<FilterValue> valueList) {
        String valueStr = FilterBuilderUtils.valueList2String(valueList);
        // This check runs before the blank check, and the added %% stays doubled because it is a
        // format argument: value %a ends as ('f' like '%%%%a%%%').
        if (valueStr.startsWith("%")) {
            valueStr = "%%" + valueStr + "%%";
        }

        // 配置的模糊搜索过滤值为空的特殊场景处理
        if (StringUtils.isBlank(valueStr)) {
            // Null, empty or whitespace-only values give the bare ('f' EQ ) form in place of a
            // like clause.
            return String.format("('%s' EQ )", fieldName);
        }
        return String.format(OP_FORMAT, fieldName, valueStr);
    }
}
