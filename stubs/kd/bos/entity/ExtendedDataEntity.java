/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

public class ExtendedDataEntity {
    private final DynamicObject dataEntity;
    private final int rowIndex;
    private final int subRowIndex;

    public ExtendedDataEntity(DynamicObject dataEntity, int rowIndex, int subRowIndex) {
        this.dataEntity = dataEntity;
        this.rowIndex = rowIndex;
        this.subRowIndex = subRowIndex;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getSubRowIndex() {
        return subRowIndex;
    }
}
