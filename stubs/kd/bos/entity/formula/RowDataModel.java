/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.formula;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

/**
 * Reads values for one row of an entity: the row's own field, else a parent's.
 */
public class RowDataModel {
    private DynamicObject row;

    public RowDataModel(String entityKey, MainEntityType entityType) {
    }

    public void setRowContext(DynamicObject row) {
        this.row = row;
    }

    public Object getValue(String fieldKey) {
        for (DynamicObject obj = row; obj != null; obj = obj.getParent()) {
            if (obj.getDynamicObjectType().getProperty(fieldKey) != null) {
                return obj.get(fieldKey);
            }
        }
        return null;
    }
}
