/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class BillEntityType extends MainEntityType {
    protected List<RefPropType> refPropTypes = new ArrayList<>();

    public BillEntityType(String name) {
        super(name);
    }

    public BillEntityType() {
        this("bill");
    }

    public void addRefPropType(String formId) {
        refPropTypes.add(new RefPropType(formId));
    }

    /**
     * Loads the metadata of every referenced form; a form without metadata fails with
     * "bos.metaNotFound".
     */
    public synchronized void endInit() {
        Map<String, DynamicObjectType> refTypes = new HashMap<>();
        for (RefPropType refPropType : refPropTypes) {
            refTypes.put(refPropType.getId(), EntityMetadataCache.getDataEntityType(refPropType.getId()));
        }
        fillRefType(this, refTypes);
    }

    protected void fillRefType(DynamicObjectType dynamicObjectType, Map<String, DynamicObjectType> map) {
    }

    public static class RefPropType {
        private final String id;

        public RefPropType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
