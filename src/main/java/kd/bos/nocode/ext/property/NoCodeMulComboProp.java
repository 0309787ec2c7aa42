/*
 * Multi-select option property with a minimum and a maximum option count. The defaults, 0 and
 * Integer.MAX_VALUE, bound nothing until they are set.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * 多选下拉，值为以逗号分隔的选项
 */
public class NoCodeMulComboProp extends DynamicProperty implements NoCodeProp {
    private int minCount = 0;
    private int maxCount = Integer.MAX_VALUE;

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
