/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.MainEntityType;
import kd.bos.metadata.entity.commonfield.Field;

/**
 * The designer's metadata of a form: its fields and entries, built into the runtime type.
 */
public class EntityMetadata {
    private final String id;
    private final List<Field<?>> fields = new ArrayList<>();
    private final List<EntryEntity> entries = new ArrayList<>();

    public EntityMetadata(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void addField(Field<?> field) {
        fields.add(field);
    }

    public void addEntry(EntryEntity entry) {
        entry.entityMetadata = this;
        entries.add(entry);
    }

    public Field<?> getFieldById(String fieldId) {
        return fields.stream().filter(f -> fieldId != null && fieldId.equals(f.getId())).findFirst().orElse(null);
    }

    public MainEntityType buildDataEntityType() {
        MainEntityType type = new MainEntityType(id);
        for (EntryEntity entry : entries) {
            // This stub builds only entries into properties, so fields added with addField never
            // reach the type, unlike the platform, which builds them too.
            type.addProperty(entry.createDynamicProperty());
        }
        return type;
    }
}
