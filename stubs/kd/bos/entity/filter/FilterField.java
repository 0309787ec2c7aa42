/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity.filter;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class FilterField {
    private final IDataEntityProperty fieldProp;

    public FilterField(IDataEntityProperty fieldProp) {
        this.fieldProp = fieldProp;
    }

    public IDataEntityProperty getFieldProp() {
        return fieldProp;
    }
}
