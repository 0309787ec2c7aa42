/*
 * Field metadata holding a lower and an upper bound as text. The bounds are serialized under the
 * names Min and Max.
 */
package kd.bos.nocode.ext.metadata.entity.field;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.metadata.entity.commonfield.Field;

/**
 * 数量范围，上下限均含
 */
public class NoCodeDataRangeField extends Field<DynamicProperty> {
    /**
     * The bounds are kept as strings. The property classes create this field as ("0", "100").
     */
    private String min;
    private String max;

    /**
     * The no-argument constructor leaves both bounds null.
     */
    public NoCodeDataRangeField() {
    }

    public NoCodeDataRangeField(String min, String max) {
        this.min = min;
        this.max = max;
    }

    @SimplePropertyAttribute(name = "Min")
    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @SimplePropertyAttribute(name = "Max")
    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
