/*
 * Tests the filter processors that turn a field name, a compare type and a list of FilterValue
 * into condition text. Covered are the list-filter Eq/NotEq, the formula Eq/NotEq/DateRange, the
 * workflow DateRange in both packages, and the v2 Eq/NotEq/Like/NotLike. run wraps a property in a
 * FilterField and a compare type that holds only the operator, so each assertion pins the exact
 * string produced. That includes the forms used for empty values, picture fields and date bounds,
 * and the KDBizException messages for bad input.
 */
package kd.bos.nocode.ext.metadata.entity.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.filter.FilterField;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.ext.metadata.entity.filter.formula.processor.DateRangeProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;
import kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2.EqProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2.LikeProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2.NotEqProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2.NotLikeProcessor;
import kd.bos.nocode.ext.property.NoCodeDateTimeProp;
import kd.bos.nocode.ext.property.NoCodeImageProp;

class FilterProcessorTest {

    /**
     * A plain property with no special type, used wherever the field kind should not affect the
     * output.
     */
    private static final DynamicProperty TEXT = new DynamicProperty();

    private static List<FilterValue> vals(Object... values) {
        List<FilterValue> list = new ArrayList<>();
        for (Object v : values) {
            FilterValue fv = new FilterValue();
            fv.setFieldValue(v);
            list.add(fv);
        }
        return list;
    }

    /**
     * When set, the workflow field type decides how Date values are formatted in the v2 Eq and
     * NotEq cases.
     */
    private static CompareType ct(String operate, String wfFieldType) {
        CompareType type = new CompareType();
        type.setOperate(operate);
        type.setWfFieldType(wfFieldType);
        return type;
    }

    private static String run(NoCodeFilterMetadataProcessor p, DynamicProperty prop, String op, List<FilterValue> vs) {
        return p.process("f", new FilterField(prop), ct(op, null), vs);
    }

    private static String run(NoCodeFilterMetadataProcessor p, Object... values) {
        return run(p, TEXT, null, vals(values));
    }

    private static String error(NoCodeFilterMetadataProcessor p, DynamicProperty prop, List<FilterValue> vs) {
        return assertThrows(KDBizException.class, () -> run(p, prop, "BETWEEN", vs)).getMessage();
    }

    @Test
    void listFilterEqAndNotEq() {
        NoCodeFilterMetadataProcessor eq = new kd.bos.nocode.ext.metadata.entity.filter.processor.EqProcessor();
        NoCodeFilterMetadataProcessor nq = new kd.bos.nocode.ext.metadata.entity.filter.processor.NotEqProcessor();
        assertEquals("(f EQ 'v')", run(eq, "v"));
        assertEquals("(f NQ 'v')", run(nq, "v"));
        // With no values, the list processors still emit the operator, followed by nothing.
        assertEquals("(f EQ )", run(eq));
        assertEquals("(f NQ )", run(nq));
    }

    @Test
    void formulaEqAndNotEqWithPictureAndEmptyForms() {
        NoCodeFilterMetadataProcessor eq = new kd.bos.nocode.ext.metadata.entity.filter.formula.processor.EqProcessor();
        NoCodeFilterMetadataProcessor nq = new kd.bos.nocode.ext.metadata.entity.filter.formula.processor.NotEqProcessor();
        assertEquals("(f = 'v')", run(eq, "v"));
        // Formula not-equal also matches the empty forms null, empty string and a single space.
        // Formula equal with no value matches only those forms.
        assertEquals("(f != 'v' OR (f = null OR f = '' OR f = ' '))", run(nq, "v"));
        NoCodeImageProp pic = new NoCodeImageProp();
        // For image properties, a pictureFieldNameLikeFunc call with "like" or "not like" replaces
        // the plain comparison.
        assertEquals("(pictureFieldNameLikeFunc(f, \"like\", \"a.png\"))", run(eq, pic, null, vals("a.png")));
        assertEquals("(pictureFieldNameLikeFunc(f, \"not like\", \"a.png\"))", run(nq, pic, null, vals("a.png")));
        assertEquals("(f = null OR f = '' OR f = ' ')", run(eq));
        assertEquals("(f <> '' AND f <> ' ' AND f <> null)", run(nq));
    }

    @Test
    void formulaDateRangeUsesDayBoundsAndRefusesBadInput() {
        DateRangeProcessor p = new DateRangeProcessor();
        NoCodeDateTimeProp prop = new NoCodeDateTimeProp();
        // Date-only bounds are widened to the first and last second of their days, here 00:00:00
        // on the 5th through 23:59:59 on the 7th.
        assertEquals("(f >= '2024-03-05 00:00:00' AND f <= '2024-03-07 23:59:59')",
                run(p, prop, "BETWEEN", vals("2024-03-05", "2024-03-07")));
        // Blank and null bounds fall back to 1970-01-01 00:00:00 and 9999-12-31 23:59:59, and
        // NOTBETWEEN turns the range into two comparisons joined by OR.
        assertEquals("(f < '1970-01-01 00:00:00' OR f > '9999-12-31 23:59:59')",
                run(p, prop, "NOTBETWEEN", vals("", null)));
        assertEquals("日期范围必须提供两个值", error(p, prop, vals("2024-03-05")));
        assertEquals("日期格式错误", error(p, prop, vals("2024-03-05", "abc")));
    }

    @Test
    void wfDateRangeBothVersions() {
        NoCodeFilterMetadataProcessor[] processors = {
            new kd.bos.nocode.ext.metadata.entity.filter.wf.processor.DateRangeProcessor(),
            new kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2.DateRangeProcessor()};
        for (NoCodeFilterMetadataProcessor p : processors) {
            List<FilterValue> single = vals("2024-03-05");
            // A single value is treated as a one-day range. The caller's list is expected to grow
            // to two entries, so the processor changes the list it is given. The lower-case
            // "between" behaves like BETWEEN.
            assertEquals("('f' >= '2024-03-05' AND 'f' <= '2024-03-05 23:59:59')", run(p, TEXT, "between", single));
            assertEquals(2, single.size());
            // A blank start falls back to 1970-01-01 with no time part, and a placeholder such as
            // "${end}" passes through unchanged.
            assertEquals("('f' < '1970-01-01' OR 'f' > '${end}')", run(p, TEXT, "NOTBETWEEN", vals(" ", "${end}")));
            // A year-month start is kept as given, and an empty end becomes 9999-12-31 23:59:59.
            assertEquals("('f' >= '2024-03' AND 'f' <= '9999-12-31 23:59:59')", run(p, TEXT, "BETWEEN", vals("2024-03", "")));
            assertEquals("日期范围值不能为空。", error(p, TEXT, new ArrayList<>()));
            // Month 13 and day 40 are refused rather than rolled over into a later date.
            assertEquals("日期格式错误", error(p, TEXT, vals("2024-03-05", "2024-13-40")));
        }
    }

    @Test
    void wfV2EqNotEqLikeNotLike() throws Exception {
        Date date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 10:20:30");
        FilterField field = new FilterField(TEXT);
        assertEquals("('f' = 'v')", new EqProcessor().process("f", field, ct(null, null), vals("v")));
        // The type " Date", with a leading space and mixed case, still formats the value as a day
        // only. "datetime" keeps the time down to seconds.
        assertEquals("('f' = '2024-03-05')", new EqProcessor().process("f", field, ct(null, " Date"), vals(date)));
        assertEquals("('f' != '2024-03-05 10:20:30')",
                new NotEqProcessor().process("f", field, ct(null, "datetime"), vals(date)));
        assertEquals("('f' like '%v%')", run(new LikeProcessor(), "v"));
        assertEquals("('f' not like '%v%')", run(new NotLikeProcessor(), "v"));
        // Like and NotLike with no value fall back to EQ and NQ, with the field name quoted.
        assertEquals("('f' EQ )", run(new LikeProcessor()));
        assertEquals("('f' NQ )", run(new NotLikeProcessor()));
    }
}
