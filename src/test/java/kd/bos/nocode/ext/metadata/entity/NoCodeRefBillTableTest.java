/*
 * Verifies that a designer-side referenced bill table, added as an entry to EntityMetadata, is
 * built into a NoCodeRefBillTableProp that carries its settings. build adds an integer key field
 * with id "kf_id" and key "kf", sets every table option, and then reads the built property by its
 * key "tbl". One test checks how each setting is carried over. The other shows that a form id
 * starting with "ocr_" and an unknown key field id change the result.
 */
package kd.bos.nocode.ext.metadata.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;
import kd.bos.nocode.ext.property.NoCodeRefBillTableProp;

class NoCodeRefBillTableTest {

    private static NoCodeRefBillTableProp build(String formId, String keyFieldId) {
        EntityMetadata meta = new EntityMetadata(formId);
        IntegerField keyField = new IntegerField();
        keyField.setId("kf_id");
        keyField.setKey("kf");
        meta.addField(keyField);
        NoCodeRefBillTable table = new NoCodeRefBillTable();
        table.setId("tbl_id");
        table.setKey("tbl");
        // The key field is given by field id, and the prop is expected to report the matching
        // field key: "kf" for "kf_id", or null when no field has that id.
        table.setKeyFieldId(keyFieldId);
        table.setDefaultRows(3);
        table.setRefBillKey("refbill");
        table.setSourceForm("srcform");
        table.setMulti(5);
        table.setBillEntityIdEx("billex");
        table.setShowType("1");
        table.setEntryMustInput(true);
        table.setFkFieldName("fk");
        table.setDataRange(new NoCodeDataRangeField("1", "9"));
        // The custom "Status" value is expected to become the grid status. The custom "showType"
        // entry is expected to be replaced by the setShowType value, "1".
        table.getCustomProperties().put("Status", "view");
        table.getCustomProperties().put("showType", "custom");
        meta.addEntry(table);
        return (NoCodeRefBillTableProp) meta.buildDataEntityType().getProperty("tbl");
    }

    @Test
    void designerSettingsBecomeRuntimeEntryProp() {
        NoCodeRefBillTableProp prop = build("ncrbt_form", "kf_id");
        assertEquals("tbl", prop.getName());
        assertEquals("tbl", prop.getItemType().getName());
        assertEquals(3, prop.getDefaultRows());
        assertEquals("kf", prop.getKeyFieldId());
        assertEquals("refbill", prop.getRefBillKey());
        assertEquals("tbl_id", prop.getId());
        assertEquals("srcform", prop.getSourceForm());
        assertEquals(5, prop.getMulti());
        assertEquals("billex", prop.getBillEntityIdEx());
        assertEquals("1", prop.getCustomProperties().get("showType"));
        assertEquals("view", prop.getGridStatus());
        assertEquals("fk", prop.getFkFieldName());
        assertTrue(prop.isEntryMustInput());
        assertEquals("9", prop.getDataRange().getMax());
    }

    @Test
    void ocrFormGetsOneDefaultRow() {
        // The table is configured with 3 default rows, but for this form id the count is expected
        // to be forced to 1.
        NoCodeRefBillTableProp prop = build("ocr_ncrbt_form", "unknown");
        assertEquals(1, prop.getDefaultRows());
        assertNull(prop.getKeyFieldId());
    }
}
