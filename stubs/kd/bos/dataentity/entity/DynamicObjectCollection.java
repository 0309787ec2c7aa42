/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
    private final transient DynamicObject parent;

    public DynamicObjectCollection(DynamicObject parent) {
        this.parent = parent;
    }

    @Override
    public boolean add(DynamicObject row) {
        row.setParent(parent);
        return super.add(row);
    }
}
