/*
 * Checks the year and year-month date editors. post builds a fresh form with properties "d" and
 * "secret", binds the editor to it, posts a value and returns what the model stored. Text input is
 * expected to become a Date at the start of its period, and a Date input is stored as the same
 * instance. Unparsable text, non-date types and fields the user may not view are refused with
 * KDBizException.
 */
package kd.bos.nocode.ext.form.field;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.field.DateEdit;
import kd.bos.mvc.form.FormView;
import kd.bos.nocode.utils.NoCodePermHelper;

class NoCodeYearEditTest {

    /**
     * A new model per call keeps posts independent, and the result is read from the model rather
     * than from the editor.
     */
    private static Object post(DateEdit edit, String key, Object value) {
        MainEntityType type = new MainEntityType("ncyear_form");
        for (String k : new String[]{"d", "secret"}) {
            DynamicProperty p = new DynamicProperty();
            p.setName(k);
            type.addProperty(p);
        }
        DataModel model = new DataModel(new DynamicObject(type));
        edit.setView(new FormView("ncyear_page", new FormShowParameter(), model));
        edit.setKey(key);
        edit.postBack(value, 0, 0);
        return model.getValue(key);
    }

    private static Date at(String text) throws Exception {
        // Parsed in the JVM's default time zone, so the expected values are local midnight or
        // local noon.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
    }

    @Test
    void textStoredAsDateAndDatePasses() throws Exception {
        assertEquals(at("2024-01-01 00:00"), post(new NoCodeYearEdit(), "d", "2024"));
        assertEquals(at("2024-03-01 00:00"), post(new NoCodeYearMonthEdit(), "d", "2024-03"));
        Date date = new Date();
        assertSame(date, post(new NoCodeYearMonthEdit(), "d", date));
    }

    @Test
    void noonUnderDstOffset() throws Exception {
        // With this system property set, the same inputs are expected at 12:00 instead of
        // midnight. The finally block clears the property so that later tests see the default
        // behaviour.
        System.setProperty("mvc.dst.offset.enable", "true");
        try {
            assertEquals(at("2024-01-01 12:00"), post(new NoCodeYearEdit(), "d", "2024"));
            assertEquals(at("2024-03-01 12:00"), post(new NoCodeYearMonthEdit(), "d", "2024-03"));
        } finally {
            System.clearProperty("mvc.dst.offset.enable");
        }
    }

    @Test
    void badTextAndOtherTypeRefused() {
        for (DateEdit edit : new DateEdit[]{new NoCodeYearEdit(), new NoCodeYearMonthEdit()}) {
            assertEquals("日期转换失败。",
                    assertThrows(KDBizException.class, () -> post(edit, "d", "abc")).getMessage());
            // An Integer is neither text nor a Date, so the expected error code marks an
            // unsupported conversion rather than a parse failure.
            KDBizException ex = assertThrows(KDBizException.class, () -> post(edit, "d", 2024));
            assertEquals("bos.conversionNotSupported", ex.getErrorCode().getCode());
            assertTrue(ex.getMessage().startsWith("不支持的日期类型"));
        }
    }

    @Test
    void deniedFieldRefused() {
        // Denies view access to "secret" on this form, so posting to that field must fail rather
        // than store a value.
        NoCodePermHelper.denyView("ncyear_form", "secret");
        assertEquals("权限不足。", assertThrows(KDBizException.class,
                () -> post(new NoCodeYearEdit(), "secret", "2024")).getMessage());
    }
}
