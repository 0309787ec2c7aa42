/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.metadata.clr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * The type of a plain class, read from its annotated getters.
 */
public class DataEntityType implements IDataEntityType {
    private final Class<?> type;
    private final String name;
    private final List<Property> properties = new ArrayList<>();

    public DataEntityType(Class<?> type) {
        this.type = type;
        DataEntityTypeAttribute attr = type.getAnnotation(DataEntityTypeAttribute.class);
        this.name = attr != null && !attr.name().isEmpty() ? attr.name() : type.getSimpleName();
        for (Method getter : type.getMethods()) {
            SimplePropertyAttribute simple = getter.getAnnotation(SimplePropertyAttribute.class);
            ComplexPropertyAttribute complex = getter.getAnnotation(ComplexPropertyAttribute.class);
            CollectionPropertyAttribute collection = getter.getAnnotation(CollectionPropertyAttribute.class);
            if (simple != null) {
                properties.add(new Property(getter, simple.name(), null, null));
            } else if (complex != null) {
                properties.add(new Property(getter, complex.name(), getter.getReturnType(), null));
            } else if (collection != null) {
                properties.add(new Property(getter, collection.name(), null, collection.collectionItemPropertyType()));
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public static class Property {
        private final Method getter;
        private final String name;
        private final Class<?> complexType;
        private final Class<?> itemType;

        Property(Method getter, String name, Class<?> complexType, Class<?> itemType) {
            this.getter = getter;
            String field = getter.getName().replaceFirst("^(get|is)", "");
            this.name = name.isEmpty() ? Character.toLowerCase(field.charAt(0)) + field.substring(1) : name;
            this.complexType = complexType;
            this.itemType = itemType;
        }

        public String getName() {
            return name;
        }

        public Class<?> getComplexType() {
            return complexType;
        }

        public Class<?> getItemType() {
            return itemType;
        }

        public Object getValue(Object entity) throws ReflectiveOperationException {
            return getter.invoke(entity);
        }

        public void setValue(Object entity, Object value) throws ReflectiveOperationException {
            String setterName = getter.getName().replaceFirst("^(get|is)", "set");
            Method setter = entity.getClass().getMethod(setterName, getter.getReturnType());
            Class<?> target = getter.getReturnType();
            if (value instanceof Number && (target == int.class || target == Integer.class)) {
                value = ((Number) value).intValue();
            } else if (value instanceof Number && (target == long.class || target == Long.class)) {
                value = ((Number) value).longValue();
            }
            setter.invoke(entity, value);
        }
    }
}
