/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

public class DateTimeUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy"};

    /**
     * Parses the whole text with the first pattern that fits it.
     */
    public static Date loopParse(String text) throws ParseException {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new ParseException(text, 0);
    }

    /**
     * The first second of the year, month or day that the text names; a text with a time gives that time.
     */
    public static LocalDateTime getMinLocalDateTime(Date date, String text) {
        LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        int length = text.trim().length();
        if (length <= 4) {
            return time.withDayOfYear(1).truncatedTo(ChronoUnit.DAYS);
        } else if (length <= 7) {
            return time.withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS);
        }
        return length <= 10 ? time.truncatedTo(ChronoUnit.DAYS) : time;
    }

    /**
     * The last second of the year, month or day that the text names; a text with a time gives that time.
     */
    public static LocalDateTime getMaxLocalDateTime(Date date, String text) {
        LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        int length = text.trim().length();
        if (length <= 4) {
            return time.with(TemporalAdjusters.lastDayOfYear()).with(LocalTime.of(23, 59, 59));
        } else if (length <= 7) {
            return time.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.of(23, 59, 59));
        }
        return length <= 10 ? time.with(LocalTime.of(23, 59, 59)) : time;
    }
}
