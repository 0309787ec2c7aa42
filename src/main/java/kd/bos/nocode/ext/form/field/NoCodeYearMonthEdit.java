/*
 * Year-and-month date field: on postback it runs the shared pre-postback hook, converts the posted
 * value with toDateTime, and hands the Date to the base DateEdit. toDateTime parses strings with
 * fmtString (default "yyyy-MM") in the control's time zone, returns Date values as they are and
 * null as null, and rejects other types with a KDBizException.
 */
package kd.bos.nocode.ext.form.field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.form.field.DateEdit;

public class NoCodeYearMonthEdit extends DateEdit implements NoCodeReadableEdit, NoCodeEdit {
    String fmtString = "yyyy-MM";
	private static final String BOS_FORM_METADATA = "bos-form-metadata";
    public NoCodeYearMonthEdit(){
		this("yyyy-MM");
    }
    /**
     * A caller can pass a different pattern here, and it then replaces "yyyy-MM" for every later
     * parse.
     */
    public NoCodeYearMonthEdit(String fmtString){
		this.fmtString = fmtString;
    }

    @Override
    public void postBack(Object value, int rowIndex, int parentRowIndex){
		beforePostBack(getModel(), getKey());
		super.postBack(toDateTime(value), rowIndex, parentRowIndex);
    }
    protected boolean canRead() {
    	return canRead(view, key);
    }
    
    Date toDateTime(Object value){
		if (value == null)
	    	return null;
		if (value instanceof String){
	    	try{
				// A fresh SimpleDateFormat is built on each call; a string that fails to parse
				// becomes a KDBizException.
				Date date = getTimeZone().parse((String) value, new SimpleDateFormat(fmtString));
				// When the system property is unset or not "true", the parsed date comes back with
				// no time adjustment.
				if (!Boolean.getBoolean("mvc.dst.offset.enable")){
		    		return date;
				}
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(getTimeZone().getTimeZone());
				calendar.setTime(date);
				// Moving to 12:00 in the control's zone keeps the day intact if daylight saving
				// shifts the value by an hour.
				calendar.set(Calendar.HOUR_OF_DAY, 12);
				return calendar.getTime();
				
	    	}catch (ParseException e){
		    	throw new KDBizException(e, BosErrorCode.conversionNotSupported, ResManager
		    			.loadKDString("日期转换失败。", "NoCodeYearMonthEdit_0", "bos-nocode-ext", new Object[]{}), e);
			}
		}
		else if (value instanceof Date){
	    	return (Date) value;
		}
		// Covers every type other than String and Date; the message placeholder is filled with an
		// empty string.
		throw new KDBizException(BosErrorCode.conversionNotSupported, ResManager
				.loadKDString("不支持的日期类型 %s。", "NoCodeYearMonthEdit_1", "bos-nocode-ext", new Object[]{""}));
    }
}
