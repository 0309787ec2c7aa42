/*
 * Example: plays the host platform through the stand-in in stubs/ and runs three of the project's jobs.
 */

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.validate.ValidateContext;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.nocode.ext.form.control.NoCodeBizButton;
import kd.bos.nocode.ext.form.field.NoCodeYearEdit;
import kd.bos.nocode.ext.operation.validate.RegexValidator;
import kd.bos.nocode.ext.property.NoCodeAttachmentProp;
import kd.bos.nocode.ext.property.NoCodeDateTimeProp;
import kd.bos.nocode.ext.property.NoCodeRefBillProp;
import kd.bos.nocode.ext.property.NoCodeTextProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Builds a customer and an order entity, saves one customer and two orders, then clicks a link
 * button, posts a year and validates both orders against a pattern, printing each result.
 */
public class Example {

    public static void main(String[] args) {
        BillEntityType customer = new BillEntityType("customer");
        customer.addProperty(prop(new NoCodeTextProp(), "name", "名称"));
        // Registers the type under its name, "customer", before any record of it is made.
        EntityMetadataCache.put(customer);
        DynamicObject acme = new DynamicObject(customer);
        acme.set("id", 7L);
        acme.set("name", "ACME");
        BusinessDataServiceHelper.save(acme);

        BillEntityType order = new BillEntityType("order");
        order.setDisplayName(new LocaleString("订单"));
        order.addProperty(prop(new NoCodeTextProp(), "code", "编号"));
        order.addProperty(prop(new NoCodeDateTimeProp(), "year", "年份"));
        // This reference lets the link's ${model.customer.name} placeholder reach the customer's
        // name.
        order.addProperty(prop(new NoCodeRefBillProp(), "customer", "客户"));
        order.addProperty(prop(new NoCodeAttachmentProp(), "files", "附件"));
        EntityMetadataCache.put(order);
        DynamicObject first = record(order, 1L, "SO-001", acme);
        // The second order has no customer, and its code "so 2" does not fit SO-\d{3}. Of the two
        // orders, only this one breaks the pattern.
        DynamicObject second = record(order, 2L, "so 2", null);

        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("order");
        // The view's model holds the first order, so the button and the year edit below work on
        // that record.
        FormView view = new FormView("page-1", parameter, new DataModel(first));
        NoCodeBizButton button = new NoCodeBizButton();
        button.setView(view);
        button.setKey("openlink");
        button.setParentPageId("page-1");
        // Operation type "3" opens a link. The button test uses "1" to trigger a flow and "2" to
        // open an input form.
        button.setOperationType("3");
        button.setCaption("查看客户");
        button.setTargetUrl("https://example.com/orders/${model.code}?customer=${model.customer.name}");
        button.click();
        // The click leaves a client action whose first element is its name and whose second holds
        // the URL, open style and caption, as the button test asserts for "openLink".
        Object[] action = view.getActions().get(0);
        System.out.println("client action: " + action[0] + " " + action[1]);

        NoCodeYearEdit yearEdit = new NoCodeYearEdit();
        yearEdit.setView(view);
        yearEdit.setKey("year");
        // The edit writes through the view's model, so the result is read back from the first
        // order under the key "year".
        yearEdit.postBack("2024", 0, -1);
        System.out.println("stored year: " + first.get("year"));

        Map<String, Object> validation = new HashMap<>();
        // Each field is a map whose "id" names the field to check, here the order's code.
        validation.put("fields", Collections.singletonList(Collections.singletonMap("id", "code")));
        validation.put("regex", "SO-\\d{3}");
        validation.put("ignoreBlank", false);
        validation.put("description", Collections.singletonMap("zh_CN", "编号格式校验"));
        // Both orders go through one call against the order type, and the whole returned list is
        // printed.
        List<String> messages = new RegexValidator().execute(new ValidateContext(order), validation,
                Arrays.asList(first, second));
        System.out.println("validator messages: " + messages);
    }

    /**
     * Names the property, sets its caption and returns the same instance, so the call can go
     * straight into addProperty.
     */
    private static DynamicProperty prop(DynamicProperty prop, String name, String caption) {
        prop.setName(name);
        prop.setDisplayName(new LocaleString(caption));
        return prop;
    }

    /**
     * The customer may be null. The year and files stay unset, and each record is saved before it
     * is returned.
     */
    private static DynamicObject record(BillEntityType type, long id, String code, DynamicObject customer) {
        DynamicObject record = new DynamicObject(type);
        record.set("id", id);
        record.set("code", code);
        record.set("customer", customer);
        BusinessDataServiceHelper.save(record);
        return record;
    }
}
