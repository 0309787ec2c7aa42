/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.ISupportInitialize;
import kd.bos.dataentity.metadata.clr.DataEntityType;
import kd.bos.dataentity.utils.OrmUtils;

/**
 * Writes an object's annotated properties into a map that carries each object's bound type name
 * under "_Type_", and reads such a map back into the bound classes.
 */
public class DcJsonSerializer {
    private static final String TYPE_KEY = "_Type_";
    private final DcBinder binder;

    public DcJsonSerializer(DcBinder binder) {
        this.binder = binder;
    }

    public void setIsLocaleValueFull(boolean localeValueFull) {
    }

    public Map<String, Object> serializeToMap(Object obj, Object option) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(TYPE_KEY, binder.bindToName(obj.getClass()));
        try {
            for (DataEntityType.Property prop : OrmUtils.getDataEntityType(obj.getClass()).getProperties()) {
                Object value = prop.getValue(obj);
                if (value == null) {
                    continue;
                }
                if (prop.getItemType() != null) {
                    List<Object> items = new ArrayList<>();
                    for (Object item : (List<?>) value) {
                        items.add(serializeToMap(item, option));
                    }
                    value = items;
                } else if (prop.getComplexType() != null) {
                    value = serializeToMap(value, option);
                }
                map.put(prop.getName(), value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    public Object deserializeFromMap(Map<String, Object> map, Object entity) {
        return read(map, entity, null);
    }

    @SuppressWarnings("unchecked")
    private Object read(Map<String, Object> map, Object entity, Class<?> declaredType) {
        try {
            if (entity == null) {
                DataEntityType bound = binder.bindToType((String) map.get(TYPE_KEY));
                entity = (bound != null ? bound.getType() : declaredType).getDeclaredConstructor().newInstance();
            }
            if (entity instanceof ISupportInitialize) {
                ((ISupportInitialize) entity).beginInit();
            }
            for (DataEntityType.Property prop : OrmUtils.getDataEntityType(entity.getClass()).getProperties()) {
                Object value = map.get(prop.getName());
                if (value == null) {
                    continue;
                }
                if (prop.getItemType() != null) {
                    List<Object> items = (List<Object>) prop.getValue(entity);
                    items.clear();
                    for (Object item : (List<?>) value) {
                        items.add(read((Map<String, Object>) item, null, prop.getItemType()));
                    }
                } else if (prop.getComplexType() != null) {
                    prop.setValue(entity, read((Map<String, Object>) value, null, prop.getComplexType()));
                } else {
                    prop.setValue(entity, value);
                }
            }
            if (entity instanceof ISupportInitialize) {
                ((ISupportInitialize) entity).endInit();
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
