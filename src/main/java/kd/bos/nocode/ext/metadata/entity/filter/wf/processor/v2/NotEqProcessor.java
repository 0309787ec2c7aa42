/*
 * Builds an inequality condition of the form ('field' != 'value') from the filter values joined by
 * FilterBuilderUtils.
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
 * 不相等处理器
 */
public class NotEqProcessor implements NoCodeFilterMetadataProcessor {

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType,
        List<FilterValue> valueList) {
        // The field type comes from the compare type through WfFieldTypeUtils, in the same way as
        // in the equality processor, and it controls how the values are rendered.
        String wfFieldType = WfFieldTypeUtils.getWfFieldType(compareType.getWfFieldType(), compareType);
        String valueStr = FilterBuilderUtils.valueList2String(wfFieldType, valueList);
        return String.format("('%s' != '%s')", fieldName, valueStr);
    }

}
