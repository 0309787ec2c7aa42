/*
 * Tests two save validators on a bill type that holds an entry "entry", which in turn holds a
 * sub-entry "sub". Each type has a display caption that appears in messages. MinMaxCountValidator
 * counts the selections in each record or entry row against a property's min and max or its data
 * range, and returns one message per failing record or row. RegexValidator reads a config map of
 * field ids, regex, ignoreBlank, description and an optional message, and reports each failing
 * field by caption, with row numbers for entry fields. The helpers field, record and row add
 * properties and data before each check.
 */
package kd.bos.nocode.ext.operation.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.validate.ValidateContext;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;
import kd.bos.nocode.ext.property.NoCodeAttachmentProp;
import kd.bos.nocode.ext.property.NoCodeImageProp;
import kd.bos.nocode.ext.property.NoCodeMulComboProp;
import kd.bos.nocode.ext.property.NoCodeMulRefBillProp;

class ValidatorTest {

    /**
     * JUnit creates a new instance for each test method, so properties added to these types by one
     * test do not carry over to another.
     */
    private final BillEntityType bill = named(new BillEntityType("vt_bill"), "单据");
    private final EntryType entry = named(new EntryType("entry"), "明细");
    private final SubEntryType sub = named(new SubEntryType("sub"), "子明细");

    /**
     * The entry sits on the bill and the sub-entry on the entry, which gives the three levels for
     * which row numbers are reported.
     */
    ValidatorTest() {
        bill.addProperty(new EntryProp("entry", entry));
        entry.addProperty(new EntryProp("sub", sub));
    }

    private static <T extends DynamicObjectType> T named(T type, String caption) {
        type.setDisplayName(new LocaleString(caption));
        return type;
    }

    private static <T extends DynamicProperty> T field(DynamicObjectType type, T prop, String key, String caption) {
        prop.setName(key);
        prop.setDisplayName(new LocaleString(caption));
        type.addProperty(prop);
        return prop;
    }

    private DynamicObject record(Object... kv) {
        DynamicObject obj = new DynamicObject(bill);
        for (int i = 0; i < kv.length; i += 2) {
            // Keys and values alternate, so kv must have an even length.
            obj.set((String) kv[i], kv[i + 1]);
        }
        return obj;
    }

    private static DynamicObject row(DynamicObject parent, String key, DynamicObjectType type, String field, Object value) {
        DynamicObject r = new DynamicObject(type);
        r.set(field, value);
        parent.getDynamicObjectCollection(key).add(r);
        return r;
    }

    private List<String> count(DynamicProperty prop, String entityKey, DynamicObject... bills) {
        // The third argument is the prefix that appears at the start of multi-select count
        // messages.
        MinMaxCountValidator v = new MinMaxCountValidator(prop, prop.getName(), "关联");
        v.setEntityKey(entityKey);
        return v.execute(new ValidateContext(bill), new HashMap<>(), Arrays.asList(bills));
    }

    @Test
    void multiSelectCountOnHeader() {
        NoCodeMulComboProp combo = field(bill, new NoCodeMulComboProp(), "mc", "多选");
        combo.setMinCount(2);
        combo.setMaxCount(3);
        String msg = "关联选择数量不能小于2，不能大于3。";
        // Values are counted by commas. "a" gives 1, below the minimum of 2. "a,b,c" gives 3 and
        // passes. "a,b,c,d" gives 4, above the maximum of 3. That makes two identical messages.
        assertEquals(Arrays.asList(msg, msg),
                count(combo, null, record("mc", "a"), record("mc", "a,b,c"), record("mc", "a,b,c,d")));
    }

    @Test
    void attachmentAndImageCounts() {
        NoCodeAttachmentProp att = field(bill, new NoCodeAttachmentProp(), "att", "附件");
        DynamicObject two = record("img", "[\"a\",\"b\"]");
        DynamicObject one = record("img", "[\"a\"]");
        DynamicObject none = record("img", "");
        // Attachments are counted as rows of the "att" collection, and images as the elements of
        // the JSON array in "img". The counts are two: 2, one: 1, none: 0.
        row(two, "att", entry, "n", 1);
        row(two, "att", entry, "n", 2);
        row(one, "att", entry, "n", 1);
        // With the range 0 to 1, only the record with two attachments fails. When the minimum is
        // 0, the message names only the upper bound.
        att.setDataRange(new NoCodeDataRangeField("0", "1"));
        assertEquals(Collections.singletonList("上传附件数量不能多于1个。"), count(att, null, two, one, none));
        att.setDataRange(new NoCodeDataRangeField("1", "3"));
        // With the range 1 to 3, only the record with no attachments fails, and the message names
        // both bounds.
        assertEquals(Collections.singletonList("上传附件数量不能多于3个,少于1个。"), count(att, null, two, one, none));

        NoCodeImageProp img = field(bill, new NoCodeImageProp(), "img", "图片");
        img.setDataRange(new NoCodeDataRangeField("0", "1"));
        // Images follow the same counting and messages, but with the image unit: 2 images fails
        // the range 0 to 1, and the empty string counts as 0, which fails the range 1 to 3.
        assertEquals(Collections.singletonList("上传图片数量不能多于1张。"), count(img, null, two, one, none));
        img.setDataRange(new NoCodeDataRangeField("1", "3"));
        assertEquals(Collections.singletonList("上传图片数量不能多于3张,少于1张。"), count(img, null, two, one, none));
    }

    @Test
    void multiReferenceCountInEntryRows() {
        NoCodeMulRefBillProp ref = field(entry, new NoCodeMulRefBillProp(), "ref", "关联单");
        ref.setDataRange(new NoCodeDataRangeField("1", "2"));
        DynamicObject b = new DynamicObject(bill);
        // The rows hold 2, 3 and 0 references against the range 1 to 2, so rows 2 and 3 fail.
        // Their messages carry the entry caption and a 1-based row number.
        for (String value : new String[] {"1,2", "1,2,3", ""}) {
            row(b, "entry", entry, "ref", value);
        }
        assertEquals(Arrays.asList("明细第2行，关联选择数量不能小于1，不能大于2。", "明细第3行，关联选择数量不能小于1，不能大于2。"),
                count(ref, "entry", b));
        // With multi set to 0, no count check is applied to the rows.
        ref.setMulti(0);
        assertEquals(Collections.emptyList(), count(ref, "entry", b));
    }

    private static Map<String, Object> regex(String regex, boolean ignoreBlank, String message, String... ids) {
        Map<String, Object> cfg = new HashMap<>();
        List<Map<String, Object>> fields = new ArrayList<>();
        for (String id : ids) {
            fields.add(Collections.singletonMap("id", id));
        }
        cfg.put("fields", fields);
        cfg.put("regex", regex);
        cfg.put("ignoreBlank", ignoreBlank);
        // When the message is blank, the description followed by a fixed suffix becomes the
        // message, as the default-message test expects.
        cfg.put("description", Collections.singletonMap("zh_CN", "格式校验"));
        if (message != null) {
            cfg.put("message", Collections.singletonMap("zh_CN", message));
        }
        return cfg;
    }

    private List<String> check(Map<String, Object> cfg, DynamicObject... bills) {
        RegexValidator v = new RegexValidator();
        v.setOperationName("保存");
        return v.execute(new ValidateContext(bill), cfg, Arrays.asList(bills));
    }

    @Test
    void regexMatchesHeaderFieldsWhole() {
        field(bill, new DynamicProperty(), "code", "编码");
        field(bill, new DynamicProperty(), "no", "号码");
        // The whole value must match. "AB12" and "CD3" pass. "xAB12" fails because of its leading
        // x, and "" fails because ignoreBlank is false.
        assertEquals(Arrays.asList("“编码”格式错误。", "“号码”格式错误。"), check(regex("[A-Z]{2}\\d+", false, "格式错误。",
                "code", "no"), record("code", "AB12", "no", "CD3"), record("code", "xAB12", "no", "")));
    }

    @Test
    void regexRowNumbersInEntryAndSubEntry() {
        field(entry, new DynamicProperty(), "qty", "数量");
        field(sub, new DynamicProperty(), "sn", "序号");
        DynamicObject b = new DynamicObject(bill);
        row(b, "entry", entry, "qty", "1");
        DynamicObject second = row(b, "entry", entry, "qty", "x");
        row(second, "sub", sub, "sn", "7");
        row(second, "sub", sub, "sn", "y");
        // For qty, only the second entry row, "x", fails. For sn, only the second sub row under
        // that entry, "y", fails, and the message gives both row numbers.
        assertEquals(Collections.singletonList("“明细”第“2”行，“数量”须为数字"), check(regex("\\d+", false, "须为数字", "qty"), b));
        assertEquals(Collections.singletonList("“明细”第“2”行, “子明细”第“2”行, “序号”须为数字"),
                check(regex("\\d+", false, "须为数字", "sn"), b));
    }

    @Test
    void regexIgnoreBlankAndDefaultMessage() {
        field(bill, new DynamicProperty(), "code", "编码");
        field(bill, new MuliLangTextProp(), "title", "标题");
        // With ignoreBlank set, the blank code " " and the missing values are skipped. The
        // multi-language title "x" fails and "3" passes, which leaves one message built from the
        // description.
        assertEquals(Collections.singletonList("“标题”格式校验失败。"),
                check(regex("\\d+", true, " ", "code", "title"), record("code", " "), record("code", "12", "title", "x"), record("title", "3")));
    }

    @Test
    void regexRefusesFieldsOfTwoEntriesAndUnknownFields() {
        field(entry, new DynamicProperty(), "qty", "数量");
        field(sub, new DynamicProperty(), "sn", "序号");
        // Fields from the entry and the sub-entry in one config are refused, with a message built
        // from the bill caption, the operation name and the description. An unknown id is refused
        // with a message that names it.
        assertEquals("单据-保存，格式校验：配置错误，不允许在一个校验器中检查多个单据体的字段，请拆分为多个校验器。",
                assertThrows(KDBizException.class, () -> check(regex("\\d+", false, null, "qty", "sn"))).getMessage());
        assertEquals("字段“nope”不存在。",
                assertThrows(KDBizException.class, () -> check(regex("\\d+", false, null, "nope"))).getMessage());
    }
}
