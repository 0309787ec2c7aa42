/*
 * Exercises an attachment field editor against an in-memory form. setUp builds an entity with a
 * header field "att" and an entry "ent" whose two rows hold "r0" and "r1" in "eatt", wraps the
 * data in a FormView and binds the shared edit to that view and a key. The postBack test checks
 * how the view's "UploadingAtt"-plus-page-id cache is pruned as uploaded files are posted. The
 * rename test checks that renaming in a row raises exactly one data-changed event for that row
 * through the view's rule container.
 */
package kd.bos.nocode.ext.form.field;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.rule.RuleContainer;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormRuleContainer;
import kd.bos.mvc.form.FormView;

class NoCodeAttachmentEditTest {

    /**
     * One editor is shared by the whole test object, so setUp must run before any call on it,
     * because setUp supplies both the view and the key.
     */
    private final NoCodeAttachmentEdit edit = new NoCodeAttachmentEdit();
    private FormView view;

    private DynamicObject setUp(String pageId, String key) {
        MainEntityType type = new MainEntityType("ncatt_form");
        EntryType entryType = new EntryType("ent");
        DynamicProperty att = new DynamicProperty();
        att.setName("att");
        type.addProperty(att);
        DynamicProperty eatt = new DynamicProperty();
        eatt.setName("eatt");
        entryType.addProperty(eatt);
        type.addProperty(new EntryProp("ent", entryType));
        DynamicObject data = new DynamicObject(type);
        for (String v : new String[]{"r0", "r1"}) {
            DynamicObject row = new DynamicObject(entryType);
            row.set("eatt", v);
            data.getDynamicObjectCollection("ent").add(row);
        }
        // The page id passed here becomes the suffix of the upload cache key that the postBack
        // test reads and writes.
        view = new FormView(pageId, new FormShowParameter(), new DataModel(data));
        edit.setView(view);
        edit.setKey(key);
        return data;
    }

    private static Map<String, Object> file(String uid, Boolean delete) {
        Map<String, Object> f = new HashMap<>();
        f.put("uid", uid);
        if (delete != null) {
            f.put("delete", delete);
        }
        return f;
    }

    @Test
    void postBackPrunesUploadingCache() {
        setUp("ncatt_p1", "att");
        // The cache starts as a JSON array holding one uid. Posting "u1" marked as deleted leaves
        // nothing pending, so the cache entry is expected to be removed and the posted list itself
        // stored as the field value.
        view.put("UploadingAttncatt_p1", "[\"u1\"]");
        List<Map<String, Object>> files = Arrays.asList(file("u1", true));
        edit.postBack(files, 0, 0);
        assertNull(view.get("UploadingAttncatt_p1"));
        assertSame(files, view.getModel().getValue("att"));

        // With a plain "u2" pending and "u2" posted without a delete flag, the cache is expected
        // to keep "u2".
        view.put("UploadingAttncatt_p1", "u2");
        edit.postBack(Arrays.asList(file("u1", true), file("u2", null)), 0, 0);
        assertEquals("u2", view.get("UploadingAttncatt_p1"));
    }

    @Test
    void renameInRowRaisesDataChangedForRow() {
        DynamicObject data = setUp("ncatt_p2", "eatt");
        // Row index 1 is the second entry row, so the raised change must carry index 1, that row's
        // entity, and "r1" as both old and new value.
        edit.rename("a1", "new.txt", 1);
        FormRuleContainer rules = (FormRuleContainer) view.getService(RuleContainer.class);
        assertSame(view.getModel().getProperty("eatt"), rules.getRaisedProperty());
        assertEquals(1, rules.getRaisedChanges().size());
        ChangeData change = rules.getRaisedChanges().get(0);
        assertEquals(1, change.getRowIndex());
        assertSame(data.getDynamicObjectCollection("ent").get(1), change.getDataEntity());
        assertEquals("r1", change.getOldValue());
        assertEquals("r1", change.getNewValue());
    }
}
