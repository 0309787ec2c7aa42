/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The time zone a date field reads its text in.
 */
public class DateTimeZone {
    private final TimeZone timeZone;

    public DateTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public Date parse(String text, SimpleDateFormat format) throws ParseException {
        format.setTimeZone(timeZone);
        return format.parse(text);
    }
}
