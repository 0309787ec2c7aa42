/*
 * Wraps one value of a filter condition. A null value is skipped when FilterBuilderUtils joins the
 * list.
 */
package kd.bos.nocode.ext.metadata.entity.filter.pojo;

/**
 * 过滤值
 */
public class FilterValue {
    private Object fieldValue;

    public Object getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }
}
