/*
 * Tests FieldValueExtractor by reading dotted field paths from a single in-memory bill. The setup
 * runs once and builds metadata for a main form, a customer form, a region form and an entry
 * table. It registers the main forms, saves the referenced records, and wraps the main record in a
 * DataModel. Every test then shares the one static extractor, which only reads the record.
 */
package kd.bos.nocode.ext.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.nocode.ext.property.NoCodeAttachmentProp;
import kd.bos.nocode.ext.property.NoCodeDateTimeProp;
import kd.bos.nocode.ext.property.NoCodeDecimalProp;
import kd.bos.nocode.ext.property.NoCodeMulRefBillProp;
import kd.bos.nocode.ext.property.NoCodeRefBillProp;
import kd.bos.nocode.ext.property.NoCodeRefBillTableProp;
import kd.bos.nocode.ext.property.NoCodeTextProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class FieldValueExtractorTest {
    /**
     * Type names must match the ids used elsewhere: "fvx_cust" is the multi-reference target, and
     * "fvx_lines" is both the entry name and its property name.
     */
    private static final MainEntityType MAIN = new MainEntityType("fvx_main");
    private static final MainEntityType CUST = new MainEntityType("fvx_cust");
    private static final MainEntityType REGION = new MainEntityType("fvx_region");
    private static final EntryType LINE = new EntryType("fvx_lines");
    /**
     * This is built once in setUp, and every test except the empty-reference case reads through
     * it.
     */
    private static FieldValueExtractor extractor;

    @BeforeAll
    static void setUp() throws Exception {
        add(REGION, new NoCodeTextProp(), "name");
        add(CUST, new NoCodeTextProp(), "name");
        add(CUST, new NoCodeRefBillProp(), "region");
        add(MAIN, new NoCodeTextProp(), "title");
        add(MAIN, new NoCodeDateTimeProp(), "born");
        add(MAIN, new NoCodeRefBillProp(), "cust");
        NoCodeMulRefBillProp custs = new NoCodeMulRefBillProp();
        // The multi-reference is told its target form, so the ids held in "custs" can be resolved
        // to customer records.
        custs.setBillEntityId("fvx_cust");
        add(MAIN, custs, "custs");
        add(MAIN, new NoCodeAttachmentProp(), "att");
        add(LINE, new NoCodeDecimalProp(), "qty");
        NoCodeRefBillTableProp lines = new NoCodeRefBillTableProp("fvx_lines", LINE);
        // This links the entry table to the "custs" property, so reading "fvx_lines" on its own is
        // expected to give the linked reference's value rather than the rows.
        lines.setRefBillKey("custs");
        add(MAIN, lines, "fvx_lines");
        // The main forms are registered by name so they can be looked up later. LINE is an
        // EntryType, not a MainEntityType, so it cannot be put here.
        for (MainEntityType t : new MainEntityType[]{MAIN, CUST, REGION}) {
            EntityMetadataCache.put(t);
        }
        DynamicObject east = rec(REGION, 9L, "name", "East");
        DynamicObject acme = rec(CUST, 7L, "name", "Acme");
        acme.set("region", east);
        // Customer 6 has a null name, so "custs.name" must keep an empty slot for it: "7,6,8" maps
        // to "Acme,,Beta" in the listed order.
        rec(CUST, 6L, "name", null);
        rec(CUST, 8L, "name", "Beta");
        DynamicObject main = rec(MAIN, 100L, "title", "Tom");
        // parse throws ParseException, which is why setUp is declared to throw Exception. The time
        // part is dropped by the expected value "2024-03-05".
        main.set("born", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 10:30"));
        main.set("cust", acme);
        main.set("custs", "7,6,8");
        DynamicObjectType attType = new DynamicObjectType("fvx_att");
        // Rows are added with seq 2 first and then 1. The list order is therefore the reverse of
        // seq order, and "att" must still resolve to "a1".
        for (int seq = 2; seq > 0; seq--) {
            DynamicObject row = rec(attType, "a" + seq, "seq", seq);
            // The file record sits under "fbasedataid", while the test path reaches it as
            // "att.file.name".
            row.set("fbasedataid", rec(attType, "f" + seq, "name", seq + ".pdf"));
            main.getDynamicObjectCollection("att").add(row);
        }
        main.getDynamicObjectCollection("fvx_lines").add(rec(LINE, 1L, "qty", 2));
        // Quantities 2 and 5 are expected back joined in row order as "2,5".
        main.getDynamicObjectCollection("fvx_lines").add(rec(LINE, 2L, "qty", 5));
        extractor = new FieldValueExtractor(new DataModel(main), MAIN, new NoCodeTextProp());
    }

    private static void add(DynamicObjectType type, DynamicProperty prop, String name) {
        // The name must be set before addProperty, because the type files each property under its
        // name.
        prop.setName(name);
        prop.setDisplayName(new LocaleString(name));
        type.addProperty(prop);
    }

    /**
     * Creates a record holding an id plus one other field and saves it before returning.
     * Attachment rows and file records use String ids such as "a2" and "f2".
     */
    private static DynamicObject rec(DynamicObjectType type, Object id, String key, Object value) {
        DynamicObject r = new DynamicObject(type);
        r.set("id", id);
        r.set(key, value);
        BusinessDataServiceHelper.save(r);
        return r;
    }

    @Test
    void plainAndReferencePaths() {
        assertEquals("Tom", extractor.getFieldValue("title"));
        assertEquals("2024-03-05", extractor.getFieldValue("born"));
        // A bare reference field gives the referenced record's id as a Long, here 7L, and not the
        // record itself.
        assertEquals(7L, extractor.getFieldValue("cust"));
        assertEquals("Acme", extractor.getFieldValue("cust.name"));
        // Two hops: main to Acme through "cust", then Acme to East through "region".
        assertEquals("East", extractor.getFieldValue("cust.region.name"));
    }

    @Test
    void multiReferenceJoinsValuesWithComma() {
        assertEquals("7,6,8", extractor.getFieldValue("custs"));
        assertEquals("Acme,,Beta", extractor.getFieldValue("custs.name"));
        DynamicObject none = new DynamicObject(MAIN);
        none.set("custs", "");
        // An empty id list with a null third argument is expected to give null, not an empty
        // string.
        assertEquals(null, new FieldValueExtractor(new DataModel(none), MAIN, null).getFieldValue("custs.name"));
    }

    @Test
    void attachmentTakesFirstBySeq() {
        assertEquals("a1", extractor.getFieldValue("att"));
        assertEquals("1.pdf", extractor.getFieldValue("att.file.name"));
    }

    @Test
    void entryTakesLinkedReferenceOrJoinsRows() {
        assertEquals("7,6,8", extractor.getFieldValue("fvx_lines"));
        assertEquals("2,5", extractor.getFieldValue("fvx_lines.qty"));
    }
}
