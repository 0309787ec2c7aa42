/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.EntryProp;

public class MainEntityType extends EntityType {
    private String appId;

    public MainEntityType(String name) {
        super(name);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Finds a property on the header, an entry or a sub-entry.
     */
    public DynamicProperty findProperty(String name) {
        return findProperty(this, name);
    }

    private static DynamicProperty findProperty(DynamicObjectType type, String name) {
        DynamicProperty found = type.getProperty(name);
        for (DynamicProperty prop : type.getProperties()) {
            if (found != null) {
                return found;
            }
            if (prop instanceof EntryProp) {
                found = findProperty(((EntryProp) prop).getItemType(), name);
            }
        }
        return found;
    }
}
