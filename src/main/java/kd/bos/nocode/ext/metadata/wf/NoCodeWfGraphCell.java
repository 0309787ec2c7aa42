/*
 * Base of the flow's node and edge classes. It holds an id, a name and the id of the flow the cell
 * belongs to, all null until set. Each getter is serialized under its field's name, so renaming a
 * field changes the stored form only if the attribute name changes too.
 */
package kd.bos.nocode.ext.metadata.wf;

import java.io.Serializable;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 流程图元素
 */
public class NoCodeWfGraphCell implements Serializable {

    private static final long serialVersionUID = 4352047427335145829L;
    private String id = null;
    private String name = null;
    private String parentId = null;

    @SimplePropertyAttribute(name = "id")
    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @SimplePropertyAttribute(name = "name")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 所属流程Id
     */
    @SimplePropertyAttribute(name = "parentId")
    public String getParentId() {
        return parentId;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }
}
