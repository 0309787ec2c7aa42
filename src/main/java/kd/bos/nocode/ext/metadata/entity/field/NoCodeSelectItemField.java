/*
 * Field metadata for an option field bound to the multi-select combo property. Its Multi flag is
 * serialized under that name and is false by default.
 */
package kd.bos.nocode.ext.metadata.entity.field;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.nocode.ext.property.NoCodeMulComboProp;

public class NoCodeSelectItemField extends Field<NoCodeMulComboProp> {
    private boolean multi;

    @SimplePropertyAttribute(name = "Multi")
    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }
}
