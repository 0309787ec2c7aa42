/*
 * Year-only date field: each posted value runs the shared pre-postback hook, is converted by
 * toDateTime, and the resulting Date goes to the base DateEdit. Strings are parsed with fmtString
 * in the control's time zone, Date values pass through, null stays null, and any other type raises
 * a KDBizException.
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

public class NoCodeYearEdit extends DateEdit implements NoCodeReadableEdit, NoCodeEdit {
	/**
	 * The no-argument constructor sets "yyyy" as well, so this initializer only matters if the
	 * value is read before a constructor assigns it.
	 */
	String fmtString = "yyyy";
	private static final String BOS_FORM_METADATA = "bos-form-metadata";
	
	public NoCodeYearEdit(){
		this("yyyy");
	}

	public NoCodeYearEdit(String fmtString){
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
				// A string that does not match fmtString ends in a KDBizException that wraps the
				// ParseException.
				Date date = getTimeZone().parse((String) value, new SimpleDateFormat(fmtString));
				// Boolean.getBoolean reads a JVM system property and is false when it is unset, so
				// by default the parsed date is returned unchanged.
				if (!Boolean.getBoolean("mvc.dst.offset.enable")){
					return date;
				}
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(getTimeZone().getTimeZone());
				calendar.setTime(date);
				// Noon keeps the same calendar day but leaves room on both sides, so a one-hour
				// daylight-saving shift cannot push the value into a neighbouring day.
				calendar.set(Calendar.HOUR_OF_DAY, 12);
				return calendar.getTime();
			}catch (ParseException e){
				throw new KDBizException(e, BosErrorCode.conversionNotSupported, ResManager
						.loadKDString("日期转换失败。", "NoCodeYearEdit_0", "bos-nocode-ext", new Object[]{}), e);
			}
		}
		else if (value instanceof Date){
			return (Date) value;
		}
		// Reached for any value that is neither String nor Date; the %s placeholder is given an
		// empty string.
		throw new KDBizException(BosErrorCode.conversionNotSupported, ResManager
				.loadKDString("不支持的日期类型 %s 。", "NoCodeYearEdit_1", "bos-nocode-ext", new Object[]{""}));
	}
}
