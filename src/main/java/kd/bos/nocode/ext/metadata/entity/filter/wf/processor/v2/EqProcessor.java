/*
 * Builds an equality condition of the form ('field' = 'value') from the filter values, which are
 * joined by FilterBuilderUtils.
 */
package kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2;

import java.util.List;

import kd.bos.entity.filter.FilterField;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.FilterBuilderUtils;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;
import kd.bos.nocode.ext.util.WfFieldTypeUtils;

/**
 * 相等处理器
 */
public class EqProcessor implements NoCodeFilterMetadataProcessor {

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType,
        List<FilterValue> valueList) {

        // 取实际的字段类型进行拼接
        String leftFieldType = WfFieldTypeUtils.getWfFieldType(compareType.getWfFieldType(), compareType);
        // The values are rendered for the field type that WfFieldTypeUtils resolves from the
        // compare type, not for the declared FilterField.
        String valueStr = FilterBuilderUtils.valueList2String(leftFieldType, valueList);
        return String.format("('%s' = '%s')", fieldName, valueStr);
    }
}
