/*
 * Picture property of no-code fields carrying a count range that defaults to 0 to 100, like the
 * attachment and multi-reference properties.
 */
package kd.bos.nocode.ext.property;

import kd.bos.entity.property.PictureProp;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;

public class NoCodeImageProp extends PictureProp implements NoCodeProp {
    private NoCodeDataRangeField dataRange = new NoCodeDataRangeField("0", "100");

    public NoCodeDataRangeField getDataRange() {
        return dataRange;
    }

    public void setDataRange(NoCodeDataRangeField dataRange) {
        this.dataRange = dataRange;
    }
}
