/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.property.EntryProp;

public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[0];
    protected ValidateContext validateContext;
    private Map<String, Object> validation;
    private String operationName;
    private String entityKey;
    private final List<String> messages = new ArrayList<>();

    public abstract void validate();

    public void initializeConfiguration() {
    }

    public Set<String> preparePropertys() {
        return new HashSet<>();
    }

    public Map<String, Object> getValidation() {
        return validation;
    }

    public Object getValidationValueByKey(String key) {
        return validation.get(key);
    }

    public ValidateContext getValidateContext() {
        return validateContext;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public ErrorLevel getErrorLevl() {
        return ErrorLevel.Error;
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, getErrorLevl());
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        // This stub keeps only the text and drops the data entity and the level, unlike the
        // platform, which files each message against its data entity with its error level.
        messages.add(message);
    }

    /**
     * Runs the validator as the host does on saving the bills: configures it, then validates one
     * data entity per bill for the header, or per row of the entry or sub-entry named by the
     * entity key, and returns the messages.
     */
    public List<String> execute(ValidateContext context, Map<String, Object> validation, List<DynamicObject> bills) {
        this.validateContext = context;
        this.validation = validation;
        initializeConfiguration();
        List<ExtendedDataEntity> entities = new ArrayList<>();
        for (DynamicObject bill : bills) {
            collect(bill, 0, entities);
        }
        dataEntities = entities.toArray(new ExtendedDataEntity[0]);
        validate();
        return messages;
    }

    private void collect(DynamicObject obj, int parentRow, List<ExtendedDataEntity> entities) {
        DynamicObjectType type = obj.getDynamicObjectType();
        if (entityKey == null || entityKey.equals(type.getName())) {
            entities.add(new ExtendedDataEntity(obj, 0, 0));
            return;
        }
        for (DynamicProperty prop : type.getProperties()) {
            if (!(prop instanceof EntryProp)) {
                continue;
            }
            List<DynamicObject> rows = obj.getDynamicObjectCollection(prop.getName());
            for (int i = 0; i < rows.size(); i++) {
                if (entityKey.equals(((EntryProp) prop).getItemType().getName())) {
                    boolean sub = obj.getParent() != null;
                    entities.add(new ExtendedDataEntity(rows.get(i), sub ? parentRow : i, sub ? i : 0));
                } else {
                    collect(rows.get(i), i, entities);
                }
            }
        }
    }
}
