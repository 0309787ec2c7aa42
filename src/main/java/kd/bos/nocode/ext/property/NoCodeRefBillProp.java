/*
 * Single bill reference property; isMultiSelect is fixed at false, the opposite of
 * NoCodeMulRefBillProp.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.nocode.property.INoCodeRefBillProp;

/**
 * 引用单据，单选
 */
public class NoCodeRefBillProp extends DynamicProperty implements NoCodeProp, INoCodeRefBillProp {

    @Override
    public boolean isMultiSelect() {
        return false;
    }
}
