/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.field;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.form.control.Control;

public class FieldEdit extends Control {
    public String getFieldKey() {
        return key;
    }

    public DynamicProperty getProperty() {
        return getModel().getDataEntityType().findProperty(getFieldKey());
    }

    /**
     * Sets the posted value on the model.
     */
    public void postBack(Object value, int rowIndex, int parentRowIndex) {
        // This stub ignores parentRowIndex, unlike the platform, which uses it to find the
        // sub-entry row.
        getModel().setValue(getFieldKey(), value, rowIndex);
    }
}
