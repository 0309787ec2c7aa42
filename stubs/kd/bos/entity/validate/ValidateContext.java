/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.validate;

import kd.bos.entity.MainEntityType;

public class ValidateContext {
    private final MainEntityType entityType;

    public ValidateContext(MainEntityType entityType) {
        this.entityType = entityType;
    }

    public MainEntityType getSubEntityType() {
        return entityType;
    }

    public MainEntityType getBillEntityType() {
        return entityType;
    }
}
