/*
 * Builds an equality condition using the EQ operator word. The filter values are joined into one
 * string by FilterBuilderUtils and quoted after the field name, so field f and value x give (f EQ
 * 'x').
 */
package kd.bos.nocode.ext.metadata.entity.filter.processor;

import java.util.List;

import kd.bos.entity.filter.FilterField;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.FilterBuilderUtils;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;

import org.apache.commons.lang3.StringUtils;

/**
 * =处理器
 */
public class EqProcessor implements NoCodeFilterMetadataProcessor {

    public static final String OP_FORMAT = "(%s EQ '%s')";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType, List<FilterValue> valueList) {
        String valueStr = FilterBuilderUtils.valueList2String(filterField.getFieldProp(), valueList);
        // A blank value drops the operand entirely, producing (f EQ ) with nothing after the
        // operator.
        if (StringUtils.isBlank(valueStr)) {
            return String.format("(%s EQ )", fieldName);
        }
        return String.format(OP_FORMAT, fieldName, valueStr);
    }
}
