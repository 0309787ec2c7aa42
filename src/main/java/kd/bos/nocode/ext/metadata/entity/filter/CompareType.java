/*
 * Holds a condition's operator and its workflow field type as plain strings. WfFieldTypeUtils
 * lower-cases a non-blank field type and treats a blank one as text.
 */
package kd.bos.nocode.ext.metadata.entity.filter;

/**
 * 比较方式
 */
public class CompareType {
    private String operate;
    private String wfFieldType;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getWfFieldType() {
        return wfFieldType;
    }

    public void setWfFieldType(String wfFieldType) {
        this.wfFieldType = wfFieldType;
    }
}
