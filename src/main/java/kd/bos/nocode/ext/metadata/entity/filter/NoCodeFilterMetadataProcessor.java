package kd.bos.nocode.ext.metadata.entity.filter;

import java.util.List;

import kd.bos.entity.filter.FilterField;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;

/**
 * Turns one condition of a no-code filter into its expression text.
 */
public interface NoCodeFilterMetadataProcessor {

    String process(String fieldName, FilterField filterField, CompareType compareType, List<FilterValue> valueList);
}
