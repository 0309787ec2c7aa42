/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;

public interface IDataModel {
    DynamicObject getDataEntity();

    DynamicObject getDataEntity(boolean includeEntry);

    Object getValue(String key);

    Object getValue(String key, int rowIndex);

    void setValue(String key, Object value, int rowIndex);

    DynamicObject getEntryRowEntity(String entryKey, int rowIndex);

    IDataEntityProperty getProperty(String key);

    MainEntityType getDataEntityType();
}
