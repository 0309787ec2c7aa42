/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.metadata.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.EntryType;
import kd.bos.entity.property.EntryProp;

public class EntryEntity {
    protected EntityMetadata entityMetadata;
    private String id;
    private String key;
    private boolean entryMustInput;
    private String fkFieldName;
    private String keyFieldId;
    private final Map<String, Object> customProperties = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public Map<String, Object> getCustomProperties() {
        return customProperties;
    }

    public EntryType buildDataEntityType() {
        return new EntryType(getKey());
    }

    protected EntryProp createDynamicProperty() {
        return new EntryProp(getKey(), buildDataEntityType());
    }
}
