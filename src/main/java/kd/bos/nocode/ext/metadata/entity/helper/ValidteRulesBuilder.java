/*
 * Adds client-side validation rules for a field to its editor property map, under the rules key.
 * build delegates to buildPattern, which acts only on NoCodeTextField instances and appends at
 * most one regex rule per call. getRuleType maps the field's class and multi-value flags to the
 * rule's type. The rules array is shared with whatever the map already holds, so repeated calls
 * append duplicate rules.
 */
package kd.bos.nocode.ext.metadata.entity.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.entity.commonfield.DateRangeField;
import kd.bos.metadata.entity.commonfield.DateTimeField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.nocode.ext.constant.RegExpEnum;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeMulRefBillField;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeSelectItemField;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeTextField;

/**
 * 校验规则构建器
 */
public class ValidteRulesBuilder {

    /**
     * These are the key under which the editor map stores its rules and the property names used
     * inside each rule object.
     */
    private static final String RULES = "rules";
    private static final String TYPE = "type";
    private static final String MESSAGE = "message";
    private static final String REQUIRED = "required";
    private static final String PATTERN= "pattern";

    private ValidteRulesBuilder() {
    }

    public static void build(Field<?> field, Map<String, Object> editor) {
        buildPattern(field,editor);
    }

    /**
     * computeIfAbsent reuses an existing array or stores a new empty one, so rules from earlier
     * calls are kept; a value under this key that is not a JSONArray makes the cast throw
     * ClassCastException.
     */
    private static JSONArray getOrCreateRules(Map<String, Object> editor) {
        return (JSONArray) editor.computeIfAbsent(RULES, k -> new JSONArray());
    }

    /**
     * The checks run in order and the first match wins, so a field that is both a DateTimeField
     * and a listed array type gets date.
     */
    private static String getRuleType(Field<?> field) {
        if (field instanceof DateTimeField) {
            return "date";
        }
        // Because && binds tighter than ||, any DateRangeField is an array, while a
        // NoCodeMulRefBillField is one only when getMulti() is above zero.
        if (field instanceof DateRangeField || field instanceof NoCodeMulRefBillField &&
            ((NoCodeMulRefBillField) field).getMulti() > 0) {
            return "array";
        }
        if (field instanceof IntegerField) {
            return "integer";
        }
        if (field instanceof NoCodeSelectItemField && ((NoCodeSelectItemField) field).isMulti()) {
            return "array";
        }
        return "string";
    }

    private static void buildRequired(Field<?> field, Map<String, Object> editor) {
        JSONArray rules = getOrCreateRules(editor);
        JSONObject rule = new JSONObject();
        rule.put(REQUIRED, true);
        rule.put(TYPE, getRuleType(field));
        rule.put(MESSAGE, ResManager.loadKDString("值不能为空。","ValidteRulesBuilder_0", "bos-nocode-ext"));
        rules.add(rule);
    }

    /**
     * Fields of other types return before getOrCreateRules is reached, so they never get an empty
     * rules array added to the editor map.
     */
    private static void buildPattern(Field<?> field, Map<String, Object> editor) {
        if (field instanceof NoCodeTextField) {
            // The flags are tested in the order URL, email, phone, ID card, and only the first
            // true one adds a rule, so a field flagged as both URL and email gets only the URL
            // pattern.
            if (((NoCodeTextField) field).isUrl()) {
                JSONArray rules = getOrCreateRules(editor);
                JSONObject rule = new JSONObject();
                rule.put(TYPE, getRuleType(field));
                rule.put(PATTERN, RegExpEnum.URL.getClientRegex());
                rule.put(MESSAGE, RegExpEnum.URL.getMessage());
                rules.add(rule);
            } else if (((NoCodeTextField) field).isEMail()) {
                JSONArray rules = getOrCreateRules(editor);
                JSONObject rule = new JSONObject();
                rule.put(TYPE, getRuleType(field));
                rule.put(PATTERN, RegExpEnum.EMAIL.getClientRegex());
                rule.put(MESSAGE, RegExpEnum.EMAIL.getMessage());
                rules.add(rule);
            } else if (((NoCodeTextField) field).isPhone()) {
                JSONArray rules = getOrCreateRules(editor);
                JSONObject rule = new JSONObject();
                rule.put(TYPE, getRuleType(field));
                rule.put(PATTERN, RegExpEnum.PHONE.getClientRegex());
                rule.put(MESSAGE, RegExpEnum.PHONE.getMessage());
                rules.add(rule);
            } else if (((NoCodeTextField) field).isIdCard()) {
                JSONArray rules = getOrCreateRules(editor);
                JSONObject rule = new JSONObject();
                rule.put(TYPE, getRuleType(field));
                rule.put(PATTERN, RegExpEnum.ID_CARD.getClientRegex());
                rule.put(MESSAGE, RegExpEnum.ID_CARD.getMessage());
                rules.add(rule);
            }
        }
    }


}
