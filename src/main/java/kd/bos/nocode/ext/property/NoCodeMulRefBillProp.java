/*
 * Bill reference property that always reports multi-select. It carries a referenced bill entity
 * id, a multi setting that defaults to 1 and a count range that defaults to 0 to 100.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;
import kd.bos.nocode.property.INoCodeRefBillProp;

/**
 * 引用单据，多选，值为以逗号分隔的主键
 */
public class NoCodeMulRefBillProp extends DynamicProperty implements NoCodeProp, INoCodeRefBillProp {
    /**
     * Null until set; nothing in this class fills it.
     */
    private String billEntityId;
    private int multi = 1;
    private NoCodeDataRangeField dataRange = new NoCodeDataRangeField("0", "100");

    /**
     * Fixed at true, unlike NoCodeRefBillProp, which always answers false.
     */
    @Override
    public boolean isMultiSelect() {
        return true;
    }

    public String getBillEntityId() {
        return billEntityId;
    }

    public void setBillEntityId(String billEntityId) {
        this.billEntityId = billEntityId;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    /**
     * Each instance starts with its own range object, so bounds changed on one property stay with
     * that property.
     */
    public NoCodeDataRangeField getDataRange() {
        return dataRange;
    }

    public void setDataRange(NoCodeDataRangeField dataRange) {
        this.dataRange = dataRange;
    }
}
