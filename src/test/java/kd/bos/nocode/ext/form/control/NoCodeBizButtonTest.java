/*
 * Tests the business button's three operation types against three linked entities: type 1 triggers
 * a flow, type 2 opens an input form and type 3 opens a link. setUp registers the entities once
 * and saves a full main record (100, customer 7, region 9) and an empty one (101, no name, no
 * customer). Each test builds a fresh view and button through the helpers, clicks it, then reads
 * the triggers, shown forms, client actions and notifications the view collected. The errors
 * helper also checks that a failing click leaves no trace besides its error messages.
 */
package kd.bos.nocode.ext.form.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.mvc.form.FormView;
import kd.bos.nocode.ext.property.NoCodeRefBillProp;
import kd.bos.nocode.ext.property.NoCodeTextProp;
import kd.bos.nocode.utils.NoCodePermHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.workflow.NoCodeWorkflowServiceHelper;
import kd.bos.workflow.api.model.ProcessModel;

class NoCodeBizButtonTest {
    /**
     * Main refers to the customer through cust, and the customer refers to the region through
     * region.
     */
    private static final MainEntityType MAIN = new MainEntityType("nbb_main");
    private static final MainEntityType CUST = new MainEntityType("nbb_cust");
    private static final MainEntityType REGION = new MainEntityType("nbb_region");
    /**
     * Shared list the tests read each trigger from as "process|pk|mode", taking the last entry as
     * the newest.
     */
    private static final List<String> TRIGGERS = NoCodeWorkflowServiceHelper.getTriggers();
    private static DynamicObject full;
    private static DynamicObject empty;
    /**
     * Counter that gives every view in this class its own page id.
     */
    private static int pages;
    /**
     * Replaced by every call to the button helper, so assertions always read the view of the last
     * button built.
     */
    private FormView view;

    @BeforeAll
    static void setUp() {
        add(REGION, new NoCodeTextProp(), "name");
        add(CUST, new NoCodeTextProp(), "name");
        add(CUST, new NoCodeRefBillProp(), "region");
        add(MAIN, new NoCodeTextProp(), "name");
        add(MAIN, new NoCodeRefBillProp(), "cust");
        // Matches the app id set on the show parameter. Shown forms carry it as ServiceAppId
        // "bos.nbbapp".
        MAIN.setAppId("nbbapp");
        // The types are registered only after all their properties are added.
        for (MainEntityType t : new MainEntityType[]{MAIN, CUST, REGION}) {
            EntityMetadataCache.put(t);
        }
        DynamicObject cust = rec(CUST, 7L, "name", "Acme");
        cust.set("region", rec(REGION, 9L, "name", "East"));
        full = rec(MAIN, 100L, "name", "Tom");
        full.set("cust", cust);
        // Record 101 has a null name and no customer, for cases where a referenced record is
        // missing.
        empty = rec(MAIN, 101L, "name", null);
        // Process 910001 is event-triggered and 910002 is time-triggered. 910999 is never
        // registered, and flowErrors uses it as an invalid flow.
        NoCodeWorkflowServiceHelper.putProcess(910001L, new ProcessModel("{\"triggerMode\":\"event\"}"));
        NoCodeWorkflowServiceHelper.putProcess(910002L, new ProcessModel("{\"triggerMode\":\"time\"}"));
        // Denies viewing field nbb_locked on nbb_main, so any button keyed by that field is
        // refused.
        NoCodePermHelper.denyView("nbb_main", "nbb_locked");
    }

    private static void add(MainEntityType type, DynamicProperty prop, String name) {
        prop.setName(name);
        prop.setDisplayName(new LocaleString(name));
        type.addProperty(prop);
    }

    /**
     * Sets the id and one field, then saves the record before returning it.
     */
    private static DynamicObject rec(MainEntityType type, Object id, String key, Object value) {
        DynamicObject r = new DynamicObject(type);
        r.set("id", id);
        r.set(key, value);
        BusinessDataServiceHelper.save(r);
        return r;
    }

    /**
     * Each call makes a new page id, view and model around the given record, and points the
     * button's parent page at that same page.
     */
    private NoCodeBizButton button(String key, String type, DynamicObject record) {
        FormShowParameter p = new FormShowParameter();
        p.setFormId("nbb_main");
        p.setAppId("nbbapp");
        String pageId = "nbb-page-" + pages++;
        view = new FormView(pageId, p, new DataModel(record));
        NoCodeBizButton b = new NoCodeBizButton();
        b.setView(view);
        b.setKey(key);
        b.setParentPageId(pageId);
        b.setOperationType(type);
        return b;
    }

    /**
     * Flow button on the full record; the pkId is set separately from the record's own id.
     */
    private NoCodeBizButton flow(String process, Object pkId) {
        NoCodeBizButton b = button("nbb_btn", "1", full);
        b.setTriggerProcess(process);
        b.setPkId(pkId);
        b.setOperationCaption("审批");
        return b;
    }

    /**
     * Input button. Input type "1" opens a new record, and "2" edits an existing one unless
     * addWhileEmpty finds none, as the ADDNEW and EDIT statuses in the tests show.
     */
    private NoCodeBizButton input(String form, String inputType, boolean replace, boolean addWhileEmpty,
            DynamicObject record) {
        NoCodeBizButton b = button("nbb_btn", "2", record);
        b.setInputForm(form);
        b.setInputType(inputType);
        b.setReplaceRecord(replace);
        b.setAddWhileEmpty(addWhileEmpty);
        return b;
    }

    /**
     * Link button on the full record, with open style "2" and caption 查看, both echoed in the
     * openLink action.
     */
    private NoCodeBizButton link(String url) {
        NoCodeBizButton b = button("nbb_btn", "3", full);
        b.setTargetUrl(url);
        b.setOpenStyle("2");
        b.setCaption("查看");
        return b;
    }

    /**
     * Clicks and asserts that nothing happened besides errors: no new trigger, no shown form or
     * action and no success message. It then returns the error messages.
     */
    private List<String> errors(NoCodeBizButton b) {
        int triggers = TRIGGERS.size();
        b.click();
        assertEquals(triggers, TRIGGERS.size());
        assertTrue(view.getShownForms().isEmpty() && view.getActions().isEmpty());
        assertTrue(view.getSuccessNotifications().isEmpty());
        return view.getErrorNotifications();
    }

    /**
     * Clicks and asserts that exactly one form was shown with no error, with the given status and
     * the caption that matches it. The params are key-value pairs checked against the form's
     * custom parameters, with each key used as the failure message.
     */
    private Map<String, Object> shown(NoCodeBizButton b, OperationStatus status, Object... params) {
        b.click();
        assertEquals(Collections.emptyList(), view.getErrorNotifications());
        assertEquals(1, view.getShownForms().size());
        FormShowParameter p = view.getShownForms().get(0);
        assertEquals(status, p.getStatus());
        assertEquals(status == OperationStatus.EDIT ? "编辑" : "录入", p.getCaption());
        for (int i = 0; i < params.length; i += 2) {
            assertEquals(params[i + 1], p.getCustomParams().get(params[i]), (String) params[i]);
        }
        return p.getCustomParams();
    }

    @Test
    void triggersFlowWithRecordKey() {
        // An event flow starts with the pk given to the button and the mode bizOperate.
        flow("910001", 100L).click();
        assertEquals("910001|100|bizOperate", TRIGGERS.get(TRIGGERS.size() - 1));
        assertEquals(Collections.singletonList("操作成功。"), view.getSuccessNotifications());
    }

    @Test
    void timeFlowStartsWithoutKey() {
        // A time flow ignores the pk, so the trigger carries null and the mode timer.
        flow("910002", 100L).click();
        assertEquals("910002|null|timer", TRIGGERS.get(TRIGGERS.size() - 1));
    }

    @Test
    void flowErrors() {
        // A null pkId, an unregistered process and a missing process each give one error and no
        // trigger.
        assertEquals(Collections.singletonList("getPkId invalid"), errors(flow("910001", null)));
        assertEquals(Collections.singletonList("审批操作失败，流程已失效。"), errors(flow("910999", 100L)));
        assertEquals(Collections.singletonList("未配置触发流程。"), errors(flow(null, 100L)));
    }

    @Test
    void opensInputFormInNestedBill() {
        // A plain form id opens the nested bill form modally as a new record. Its parameters carry
        // the target form, the app and after-input flow 77, with the current record 100 as the
        // trigger key.
        NoCodeBizButton b = input("nbb_order", "1", false, false, full);
        b.setInputContent("c1");
        // The after-input setting is JSON, and its value 77 reappears as triggerProcess.
        b.setTriggerProcessAfterInput("{\"enable\":true,\"value\":\"77\"}");
        Map<String, Object> params = shown(b, OperationStatus.ADDNEW, "targetFormId", "nbb_order",
                "ServiceAppId", "bos.nbbapp", "update", false, "refresh", false, "refreshAll", false,
                "parentPageId", view.getPageId(), "triggerProcess", "77", "triggerPkId", 100L, "trigger", true,
                "inputContent", "c1", "skip", true);
        // A new record is opened without a pkId.
        assertFalse(params.containsKey("pkId"));
        FormShowParameter p = view.getShownForms().get(0);
        assertEquals("bos_nocode_bill_nested", p.getFormId());
        assertEquals(ShowType.Modal, p.getOpenStyle().getShowType());
        assertEquals(view.getPageId(), p.getParentPageId());
        // A leading $ names the current form. Editing it passes the current id as the text "100"
        // and sets both refresh flags.
        shown(input("$nbb_main", "2", false, false, full), OperationStatus.EDIT, "targetFormId", "nbb_main",
                "pkId", "100", "refresh", true, "refreshAll", true);
    }

    @Test
    void inputFormOfTwoSegments() {
        // Path syntax: each segment after the first is a form reached through the field in
        // brackets, here customer through cust.
        String form = "$nbb_main.nbb_cust[cust]";
        // Adding with replace writes the new customer back into field cust of main record 100,
        // named by parentFormId, parentPkId and updateField.
        shown(input(form, "1", true, false, full), OperationStatus.ADDNEW, "targetFormId", "nbb_cust",
                "update", true, "parentFormId", "nbb_main", "parentPkId", 100L, "updateField", "cust");
        // Editing opens the existing customer 7, passing its id as the text "7" with update false.
        shown(input(form, "2", false, false, full), OperationStatus.EDIT, "pkId", "7", "update", false,
                "updateField", "cust", "refresh", true);
        // With addWhileEmpty, the empty record's missing customer turns the edit into an add on
        // parent 101.
        shown(input(form, "2", false, true, empty), OperationStatus.ADDNEW, "update", true,
                "parentFormId", "nbb_main", "parentPkId", 101L, "updateField", "cust");
    }

    @Test
    void inputFormOfThreeSegments() {
        // Without $, the three segments walk main, then cust to customer 7, then region to region
        // 9.
        String form = "nbb_main.nbb_cust[cust].nbb_region[region]";
        // Editing targets the last segment's record, region 9.
        shown(input(form, "2", false, false, full), OperationStatus.EDIT, "targetFormId", "nbb_region",
                "pkId", "9", "update", false);
        // Adding with replace updates field region of customer 7, the record before the last
        // segment.
        shown(input(form, "1", true, false, full), OperationStatus.ADDNEW, "update", true,
                "parentFormId", "nbb_cust", "parentPkId", 7L, "updateField", "region");
    }

    @Test
    void inputFormErrors() {
        // An empty form id is refused before anything opens.
        assertEquals(Collections.singletonList("未配置录入表单。"), errors(input("", "1", false, false, full)));
        List<String> none = Collections.singletonList("选择的录入的表单无可编辑记录。");
        // Editing through the empty record finds no customer. With three segments, addWhileEmpty
        // still gives the same error when the middle customer is missing.
        assertEquals(none, errors(input("$nbb_main.nbb_cust[cust]", "2", false, false, empty)));
        assertEquals(none, errors(input("nbb_main.nbb_cust[cust].nbb_region[region]", "2", false, true, empty)));
    }

    @Test
    void opensLinkWithRecordValues() {
        // Placeholders take the record's values, follow the cust reference and render an unknown
        // field as empty: n=Tom, c=Acme, x= with nothing after it.
        link("https://nbb.example/q?n=${model.name}&c=${model.cust.name}&x=${model.none}").click();
        Object[] action = view.getActions().get(0);
        assertEquals("openLink", action[0]);
        assertEquals(Arrays.asList("https://nbb.example/q?n=Tom&c=Acme&x=", "2", "查看"), action[1]);
        // A resolved ftp URL is refused, and the error message names the button's caption.
        assertEquals(Collections.singletonList("链接存在错误，“查看”操作执行失败。"),
                errors(link("ftp://nbb.example/${model.name}")));
    }

    @Test
    void refusesButtonWhoseFieldIsNotViewable() {
        // Each of the three types is refused for key nbb_locked, even with a flow, a form and a
        // URL all set. The type serves as the failure message.
        for (String type : new String[]{"1", "2", "3"}) {
            NoCodeBizButton b = button("nbb_locked", type, full);
            b.setTriggerProcess("910001");
            b.setPkId(100L);
            b.setInputForm("nbb_order");
            b.setTargetUrl("https://nbb.example");
            assertEquals(Collections.singletonList("权限不足。"), errors(b), type);
        }
    }
}
