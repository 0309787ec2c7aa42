/*
 * Field metadata for a multi-select bill reference, carrying a Multi setting that is serialized
 * under that name.
 */
package kd.bos.nocode.ext.metadata.entity.field;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.nocode.ext.property.NoCodeMulRefBillProp;

public class NoCodeMulRefBillField extends Field<NoCodeMulRefBillProp> {
    /**
     * Defaults to 1, the same default that NoCodeMulRefBillProp gives its own multi.
     */
    private int multi = 1;

    @SimplePropertyAttribute(name = "Multi")
    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }
}
