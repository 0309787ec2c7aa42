/*
 * Date property with a format string that is yyyy-MM-dd unless set. A Date going to a text field
 * is written in that format; every other case follows NoCodeProp's rule.
 */
package kd.bos.nocode.ext.property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class NoCodeDateTimeProp extends DynamicProperty implements NoCodeProp {
    private String formatString = "yyyy-MM-dd";

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

    public DateFormat getDateFormat() {
        // Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
        // callers, and a changed format string takes effect at once.
        return new SimpleDateFormat(formatString);
    }

    /**
     * A text source takes the date in this property's format.
     */
    @Override
    public Object getDBValue(Object value, IDataEntityProperty sourceProp) {
        // A non-Date value, or a Date for a non-text source, goes to NoCodeProp.getDBValue, which
        // turns only text-source values into their toString.
        if (value instanceof Date && sourceProp instanceof NoCodeTextProp) {
            return getDateFormat().format(value);
        }
        return NoCodeProp.super.getDBValue(value, sourceProp);
    }
}
