/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.property;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {
    private final DynamicObjectType itemType;
    private String id;
    private int defaultRows;
    private boolean entryMustInput;
    private String fkFieldName;
    private String keyFieldId;
    private String gridStatus;
    private final Map<String, Object> customProperties = new HashMap<>();

    public EntryProp(String name, DynamicObjectType itemType) {
        setName(name);
        this.itemType = itemType;
    }

    public DynamicObjectType getItemType() {
        return itemType;
    }

    @Override
    public void setParent(DynamicObjectType parent) {
        super.setParent(parent);
        itemType.setParent(parent);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDefaultRows() {
        return defaultRows;
    }

    public void setDefaultRows(int defaultRows) {
        this.defaultRows = defaultRows;
    }

    public boolean isEntryMustInput() {
        return entryMustInput;
    }

    public void setEntryMustInput(boolean entryMustInput) {
        this.entryMustInput = entryMustInput;
    }

    public String getFkFieldName() {
        return fkFieldName;
    }

    public void setFkFieldName(String fkFieldName) {
        this.fkFieldName = fkFieldName;
    }

    public String getKeyFieldId() {
        return keyFieldId;
    }

    public void setKeyFieldId(String keyFieldId) {
        this.keyFieldId = keyFieldId;
    }

    public String getGridStatus() {
        return gridStatus;
    }

    public void setGridStatus(String gridStatus) {
        this.gridStatus = gridStatus;
    }

    public Map<String, Object> getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperty(String key, Object value) {
        customProperties.put(key, value);
    }
}
