package kd.bos.nocode.ext.property;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * Runtime property of a no-code field.
 */
public interface NoCodeProp {

    /**
     * The value as the source field would hold it: a text source takes its text.
     */
    default Object getDBValue(Object value, IDataEntityProperty sourceProp) {
        if (value == null || !(sourceProp instanceof NoCodeTextProp)) {
            return value;
        }
        return value.toString();
    }

    /**
     * Attachment rows in their "seq" order; a row without one sorts as 0, so it comes first.
     */
    static List<DynamicObject> sortAttachment(DynamicObjectCollection col) {
        return col.stream()
                .sorted(Comparator.comparingInt(row -> row.get("seq") == null ? 0 : ((Number) row.get("seq")).intValue()))
                .collect(Collectors.toList());
    }
}
