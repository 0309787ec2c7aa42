/*
 * Entry property for a sub-table of referenced bills. It stores the key of its reference field,
 * the source form, a count range, a multi setting and an extended bill entity id. Only multi has a
 * default, 1. The range here stays null until set, unlike the attachment and reference properties,
 * which create one.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;

/**
 * 引用单据子表，行数据来自关联的引用单据字段
 */
public class NoCodeRefBillTableProp extends EntryProp {
    private String refBillKey;
    private String sourceForm;
    private NoCodeDataRangeField dataRange;
    private int multi = 1;
    private String billEntityIdEx;

    /**
     * The key and entry type go straight to EntryProp; every extra setting starts unset.
     */
    public NoCodeRefBillTableProp(String key, DynamicObjectType entryType) {
        super(key, entryType);
    }

    public String getRefBillKey() {
        return refBillKey;
    }

    public void setRefBillKey(String refBillKey) {
        this.refBillKey = refBillKey;
    }

    public String getSourceForm() {
        return sourceForm;
    }

    public void setSourceForm(String sourceForm) {
        this.sourceForm = sourceForm;
    }

    public NoCodeDataRangeField getDataRange() {
        return dataRange;
    }

    public void setDataRange(NoCodeDataRangeField dataRange) {
        this.dataRange = dataRange;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public String getBillEntityIdEx() {
        return billEntityIdEx;
    }

    public void setBillEntityIdEx(String billEntityIdEx) {
        this.billEntityIdEx = billEntityIdEx;
    }
}
