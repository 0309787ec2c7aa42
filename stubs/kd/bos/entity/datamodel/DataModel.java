/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;

/**
 * The model of one record: header fields on the record, entry fields on the entry's rows.
 */
public class DataModel implements IDataModel {
    private final MainEntityType entityType;
    private final DynamicObject dataEntity;

    public DataModel(DynamicObject dataEntity) {
        this.entityType = (MainEntityType) dataEntity.getDynamicObjectType();
        this.dataEntity = dataEntity;
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    @Override
    public Object getValue(String key) {
        // An entry field read without a row index reads row 0 in this stub, unlike the platform,
        // which reads the entry's current row.
        return getValue(key, 0);
    }

    @Override
    public Object getValue(String key, int rowIndex) {
        return owner(key, rowIndex).get(key);
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        owner(key, rowIndex).set(key, value);
    }

    private DynamicObject owner(String key, int rowIndex) {
        IDataEntityProperty prop = getProperty(key);
        if (prop != null && prop.getParent() instanceof EntryType) {
            return getEntryRowEntity(prop.getParent().getName(), rowIndex);
        }
        return dataEntity;
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return dataEntity.getDynamicObjectCollection(entryKey).get(rowIndex);
    }

    @Override
    public IDataEntityProperty getProperty(String key) {
        return entityType.findProperty(key);
    }

    @Override
    public MainEntityType getDataEntityType() {
        return entityType;
    }
}
