/*
 * Attachment property whose value is read as the record's collection under the property name. It
 * carries a count range that defaults to 0 to 100.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;

public class NoCodeAttachmentProp extends DynamicProperty implements NoCodeProp {
    /**
     * Each property instance gets its own range object, so changing one property's bounds does not
     * touch another's.
     */
    private NoCodeDataRangeField dataRange = new NoCodeDataRangeField("0", "100");

    public NoCodeDataRangeField getDataRange() {
        return dataRange;
    }

    public void setDataRange(NoCodeDataRangeField dataRange) {
        this.dataRange = dataRange;
    }

    @Override
    public Object getValue(DynamicObject dataEntity) {
        return dataEntity.getDynamicObjectCollection(getName());
    }
}
