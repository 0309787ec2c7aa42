/*
 * Checks that ValidteRulesBuilder.build adds a client "rules" array to the editor map only for
 * text fields marked as URL, e-mail, phone or ID card. check marks a fresh NoCodeTextField and
 * expects exactly one string rule, whose pattern is the enum's client regex and whose message is
 * the given one. It then compiles that regex in Java to confirm that one sample matches and
 * another does not.
 */
package kd.bos.nocode.ext.metadata.entity.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.nocode.ext.constant.RegExpEnum;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeTextField;

class ValidteRulesBuilderTest {

    private static Map<String, Object> build(Field<?> field) {
        Map<String, Object> editor = new HashMap<>();
        ValidteRulesBuilder.build(field, editor);
        return editor;
    }

    private static void check(Consumer<NoCodeTextField> mark, RegExpEnum kind, String message,
            String good, String bad) {
        NoCodeTextField field = new NoCodeTextField();
        mark.accept(field);
        JSONArray rules = (JSONArray) build(field).get("rules");
        assertEquals(1, rules.size());
        JSONObject rule = rules.getJSONObject(0);
        assertEquals("string", rule.get("type"));
        assertEquals(kind.getClientRegex(), rule.get("pattern"));
        assertEquals(message, rule.get("message"));
        Pattern pattern = Pattern.compile(kind.getClientRegex());
        // find() searches anywhere in the text, so the bad sample passes only if no part of it
        // matches the pattern.
        assertTrue(pattern.matcher(good).find(), good);
        assertFalse(pattern.matcher(bad).find(), bad);
    }

    @Test
    void markedTextFieldGetsOnePatternRule() {
        // With both URL and e-mail set, only the URL rule is expected, so URL takes precedence
        // over e-mail.
        check(f -> { f.setUrl(true); f.setEMail(true); }, RegExpEnum.URL, "请输入正确的网址。",
                "https://example.com/a?b=1", "example.com");
        check(f -> f.setEMail(true), RegExpEnum.EMAIL, "请输入正确的邮箱。", "a.b@example.cn", "a@b");
        check(f -> f.setPhone(true), RegExpEnum.PHONE, "请输入正确的手机号码。", "13812345678", "12812345678");
        check(f -> f.setIdCard(true), RegExpEnum.ID_CARD, "请输入正确的身份证号码。",
                "11010519491231002X", "110105194913310021");
    }

    @Test
    void otherFieldsGetNone() {
        // Unmarked text fields and non-text fields leave the map completely empty, with no "rules"
        // key at all.
        assertTrue(build(new NoCodeTextField()).isEmpty());
        assertTrue(build(new IntegerField()).isEmpty());
    }
}
