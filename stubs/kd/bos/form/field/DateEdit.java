/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.field;

public class DateEdit extends FieldEdit {
    private DateTimeZone timeZone = new DateTimeZone(java.util.TimeZone.getDefault());

    public DateTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(DateTimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
