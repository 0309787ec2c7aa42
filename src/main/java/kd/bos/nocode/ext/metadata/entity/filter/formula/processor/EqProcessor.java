/*
 * Builds an equality condition string for one field from the filter values. Blank values become a
 * test for null, empty or a single space, and picture fields go through pictureFieldNameLikeFunc
 * with a like operator. Everything else becomes a quoted equals comparison.
 */
package kd.bos.nocode.ext.metadata.entity.filter.formula.processor;

import java.util.List;

import kd.bos.entity.filter.FilterField;
import kd.bos.entity.property.PictureProp;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.FilterBuilderUtils;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;

import org.apache.commons.lang3.StringUtils;

public class EqProcessor implements NoCodeFilterMetadataProcessor {

    public static final String OP_FORMAT = "(%s = '%s')";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType, List<FilterValue> valueList) {
        String valueStr = FilterBuilderUtils.valueList2String(filterField.getFieldProp(), valueList);
        if (StringUtils.isBlank(valueStr)) {
            return String.format("(%s = null OR %s = '' OR %s = ' ')", fieldName, fieldName, fieldName);
        }
        // Picture properties are matched by pattern rather than exact text, so the value is handed
        // to the function with the operator passed as a double-quoted argument.
        if (filterField.getFieldProp() instanceof PictureProp) {
            return String.format("(pictureFieldNameLikeFunc(%s, \"%s\", \"%s\"))", fieldName, "like", valueStr);
        }
        return String.format(OP_FORMAT, fieldName, valueStr);
    }
}
