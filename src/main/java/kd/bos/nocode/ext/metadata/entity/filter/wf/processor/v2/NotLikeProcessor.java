/*
 * Builds a not-contains condition from the joined filter values, and gives an empty value its own
 * separate output.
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
 * not like处理器
 */
public class NotLikeProcessor implements NoCodeFilterMetadataProcessor {

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType,
        List<FilterValue> valueList) {

        String valueStr = FilterBuilderUtils.valueList2String(valueList);
        // A value starting with % gains literal %% at both ends, so %a ends as ('f' not like
        // '%%%%a%%%').
        if (valueStr.startsWith("%")) {
            valueStr = "%%" + valueStr + "%%";
        }
        // This tests isEmpty, not isBlank, so a whitespace-only value still produces a not like
        // clause.
        if (StringUtils.isEmpty(valueStr)) {
            // Only an empty value reaches this bare ('f' NQ ) form.
            return String.format("('%s' NQ )", fieldName);
        }
        // The %% in the template turns into a single % on each side, so value a gives ('f' not
        // like '%a%').
        return String.format("('%s' not like '%%%s%%')", fieldName, valueStr);
    }
}
