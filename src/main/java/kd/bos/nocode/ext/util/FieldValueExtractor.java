/*
 * Resolves a field key against the current form data into a single value, either a plain key or a
 * dot-separated path. getFieldValue picks a branch by the field's property type: reference fields
 * reduce to primary keys, attachments to their first sorted entry, and NoCodeProp values go
 * through getDBValue. Paths are walked by getFieldSubValue, one segment per reference hop.
 * Multi-select and entry-row cases map each record through it and join the results with commas.
 * The three constructor fields are only read afterwards.
 */
package kd.bos.nocode.ext.util;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.nocode.ext.property.NoCodeAttachmentProp;
import kd.bos.nocode.ext.property.NoCodeMulRefBillProp;
import kd.bos.nocode.ext.property.NoCodeProp;
import kd.bos.nocode.ext.property.NoCodeRefBillProp;
import kd.bos.nocode.ext.property.NoCodeRefBillTableProp;
import kd.bos.nocode.property.INoCodeRefBillProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FieldValueExtractor {

    /**
     * Supplies the data entity, plain field values and the property lookup for dotted keys.
     */
    private IDataModel model;
    /**
     * Consulted only for undotted keys; dotted keys resolve their first segment through model
     * instead.
     */
    private MainEntityType entityType;
    /**
     * Passed into every getDBValue call made by this class.
     */
    private IDataEntityProperty sourceProp; // 来源字段

    public FieldValueExtractor(IDataModel model, MainEntityType entityType, IDataEntityProperty sourceProp) {
        this.model = model;
        this.entityType = entityType;
        this.sourceProp = sourceProp;
    }

    /**
     * 获取字段值
     */
    public Object getFieldValue(String fieldKey) {

        DynamicObject dataEntity = model.getDataEntity(true);
        // Type checks run in order, so the first matching branch decides the result.
        if (fieldKey.indexOf(".") == -1) {
            IDataEntityProperty property = this.entityType.findProperty(fieldKey);
            if (property instanceof INoCodeRefBillProp) {
                return getRefBillValue((INoCodeRefBillProp) property, fieldKey, dataEntity);
            }

            // 获取附件字段的值
            if (property instanceof NoCodeAttachmentProp) {
                return getAttachValue(fieldKey, dataEntity);
            }

            // 获取单据体字段的值，取其关联的引用单据字段的值
            if (property instanceof NoCodeRefBillTableProp) {
                return getTableValue((NoCodeRefBillTableProp) property, dataEntity);
            }

            if (property instanceof NoCodeProp) {
                return ((NoCodeProp) property).getDBValue(model.getValue(fieldKey), sourceProp);
            }
            return model.getValue(fieldKey);

        } else {
            // For "customer.name" the split is ["customer","name"]; the whole array is passed on,
            // and getFieldSubValue reads index 1 on the referenced record.
            String[] fieldSplits = fieldKey.split("\\.");

            IDataEntityProperty property = this.model.getProperty(fieldSplits[0]);
            if (property instanceof NoCodeRefBillProp) { // 单选字段
                return getFieldSubValue(fieldSplits, dataEntity.getDynamicObject(fieldSplits[0]));

            } else if (property instanceof NoCodeMulRefBillProp) { // 多选字段
                return getMulRefBillSubValue(fieldSplits, dataEntity);

            } else if (property instanceof NoCodeAttachmentProp) { // 附件字段
                // Reads the third segment as the property name; the second segment is not
                // consulted here.
                return getAttachSubPropValue(fieldSplits[0], dataEntity, fieldSplits[2]);

            } else if (property instanceof NoCodeRefBillTableProp) { // 单据体字段
                return getTableSubItemValue(fieldSplits, dataEntity);
            }
            // 其他类型,暂时不考虑
        }
        // Reached for dotted keys whose first segment matches none of the four handled types.
        return null;
    }

    /**
     * 获取多选字段子字段的值
     */
    public Object getMulRefBillSubValue(String[] fieldSplits, DynamicObject dataEntity) {

        // The multi-select value is held as a comma-separated string of primary keys, so an empty
        // or missing value yields null before any load.
        String value = dataEntity.getString(fieldSplits[0]);
        if (value == null || value.isEmpty()) {
            return null;
        }

        // For "101,102" this gives [101L, 102L]; any segment that is not a plain long makes
        // parseLong throw NumberFormatException.
        Long[] pks = Stream.of(value.split(",")).map(Long::parseLong).toArray(Long[]::new);

        NoCodeMulRefBillProp mulRefBillProp =
                (NoCodeMulRefBillProp) dataEntity.getDynamicObjectType().getProperty(fieldSplits[0]);

        MainEntityType refEntityType = EntityMetadataCache.getDataEntityType(mulRefBillProp.getBillEntityId());

        DynamicObject[] cols = BusinessDataServiceHelper.load(pks, refEntityType);

        // Each loaded record is read with the same path, so "owners.name" returns its names joined
        // as "Ann,Bob".
        return convertObjs2String(Arrays.asList(cols), fieldSplits);
    }

    /**
     * 获取引用单据子表字段的值
     */
    public Object getTableSubItemValue(String[] fieldSplits, DynamicObject dataEntity) {

        DynamicObjectCollection collection = dataEntity.getDynamicObjectCollection(fieldSplits[0]);
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        // Each entry row is resolved with fieldSplits[1] as its property key.
        return convertObjs2String(collection, fieldSplits);
    }

    /**
     * 按字段路径获取引用单据（含多选引用、附件）子字段的值
     */
    public Object getFieldSubValue(String[] fieldSplits, DynamicObject dataEntity) {

        if (dataEntity == null) {
            return null;
        }
        // A bare reference with no further segment resolves to its primary key.
        if (fieldSplits.length == 1) {
            return dataEntity.getPkValue();
        } else {
            IDataEntityProperty subProp = dataEntity.getDynamicObjectType().getProperty(fieldSplits[1]);

            // 引用单据，递归获取子字段值
            if (subProp instanceof NoCodeRefBillProp) {
                DynamicObject subObj = dataEntity.getDynamicObject(fieldSplits[1]);
                // Drops one leading segment per hop: ["a","b","c"] on a becomes ["b","c"] on a.b,
                // which reads c.
                String[] subFieldSplits = Arrays.copyOfRange(fieldSplits, 1, fieldSplits.length);
                return getFieldSubValue(subFieldSplits, subObj);

                // 多选引用单据
            } else if (subProp instanceof NoCodeMulRefBillProp) {
                String[] subFieldSplits = Arrays.copyOfRange(fieldSplits, 1, fieldSplits.length);
                // Keeps the current record, because getMulRefBillSubValue reads the shortened
                // path's first segment from it.
                return getMulRefBillSubValue(subFieldSplits, dataEntity);

                // 附件字段
            } else if (subProp instanceof NoCodeAttachmentProp) {
                if (fieldSplits.length == 2) {
                    return getAttachValue(fieldSplits[1], dataEntity);
                }
                // With a longer path the fourth segment names the property read from the
                // attachment.
                return getAttachSubPropValue(fieldSplits[1], dataEntity, fieldSplits[3]);
            } else if (subProp instanceof NoCodeProp) {
                return ((NoCodeProp) subProp).getDBValue(dataEntity.get(fieldSplits[1]), sourceProp);
            }
            // Properties of no handled type are returned exactly as stored.
            return dataEntity.get(fieldSplits[1]);
        }
    }

    /**
     * 获取单据体关联的引用单据字段的值
     */
    public Object getTableValue(NoCodeRefBillTableProp prop, DynamicObject dataEntity) {
        String refBillKey = prop.getRefBillKey();
        INoCodeRefBillProp refBillProp =
                (INoCodeRefBillProp) dataEntity.getDynamicObjectType().getProperty(refBillKey);
        // An entry field resolves through the reference field whose key it holds, so the result
        // matches reading that key directly.
        return getRefBillValue(refBillProp, refBillKey, dataEntity);
    }

    public Object getAttachValue(String fieldKey, DynamicObject dataEntity) {
        DynamicObjectCollection col = dataEntity.getDynamicObjectCollection(fieldKey);
        if (col == null) {
            return null;
        }
        List<DynamicObject> objs = NoCodeProp.sortAttachment(col);
        if (objs == null || objs.isEmpty()) {
            return null;
        }
        // Order comes from sortAttachment; only the first attachment's key is returned.
        return objs.get(0).getPkValue();
    }

    public Object getAttachSubPropValue(String fieldKey, DynamicObject dataEntity, String subKey) {
        DynamicObjectCollection col = dataEntity.getDynamicObjectCollection(fieldKey);
        if (col == null) {
            return null;
        }
        List<DynamicObject> objs = NoCodeProp.sortAttachment(col);
        if (objs == null || objs.isEmpty()) {
            return null;
        }
        // The attachment row points to its base record through fbasedataid, and subKey is read
        // from that record.
        DynamicObject obj = objs.get(0).getDynamicObject("fbasedataid");
        return obj.get(subKey);
    }

    public Object getRefBillValue(INoCodeRefBillProp prop, String fieldKey, DynamicObject dataEntity) {
        // Multi-select fields return their stored value unchanged; single-select ones reduce to
        // the referenced primary key, or null when nothing is referenced.
        if (prop.isMultiSelect()) {
            return dataEntity.get(fieldKey);
        } else {
            DynamicObject obj = dataEntity.getDynamicObject(fieldKey);
            if (obj == null) {
                return null;
            }
            return obj.getPkValue();
        }
    }

    /**
     * 将各对象的子字段值以逗号拼接，值为空时以""代替，避免拼接出"null"
     */
    private String convertObjs2String(List<DynamicObject> cols, String[] fieldSplits) {
        // A null sub-value becomes "", so records 1 and 3 with values "x" and "z" and record 2
        // empty give "x,,z".
        return cols.stream()
                .map(obj -> getFieldSubValue(fieldSplits, obj))
                .map(val -> val == null ? "" : val.toString())
                .collect(Collectors.joining(","));
    }

}
