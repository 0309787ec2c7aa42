/*
 * Turns a two-value date range into a filter-expression string for a date-time field. process
 * takes the first and second values as the bounds and fills blank ones with fixed extreme
 * defaults. It parses both with the field property's own date format and widens them into
 * date-times through DateTimeUtils. It then writes them into the between or not-between template
 * chosen by the compare type's operator. No state is kept between calls.
 */
package kd.bos.nocode.ext.metadata.entity.filter.formula.processor;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.filter.FilterField;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;
import kd.bos.nocode.ext.property.NoCodeDateTimeProp;
import kd.bos.nocode.utils.DateTimeUtils;
import kd.bos.orm.util.CollectionUtils;

public class DateRangeProcessor implements NoCodeFilterMetadataProcessor {

    public static final int VALUE_LIST_LENGTH = 2;

    /**
     * Filled as field, start, field, end, so with field f it reads (f >= 'start' AND f <= 'end'),
     * and both bounds are inclusive.
     */
    public static final String BETWEEN_FORMAT = "(%s >= '%s' AND %s <= '%s')";

    /**
     * Complement of the between template: a value strictly before the start or strictly after the
     * end matches.
     */
    public static final String NOT_BETWEEN_FORMAT = "(%s < '%s' OR %s > '%s')";

    private static final String BETWEEN = "BETWEEN";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType, List<FilterValue> valueList) {
        // A null list or one with fewer than two entries is rejected, and entries past the second
        // are ignored.
        if (CollectionUtils.isEmpty(valueList) || valueList.size() < VALUE_LIST_LENGTH) {
            throw new KDBizException(ResManager.loadKDString("日期范围必须提供两个值", "DateRangeProcessor_0", "bos-nocode-ext"));
        }

        String startDateStr = (String) valueList.get(0).getFieldValue();
        if (StringUtils.isBlank(startDateStr)) {
            startDateStr = "1970-01-01";
        }
        String endDateStr = (String) valueList.get(1).getFieldValue();
        if (StringUtils.isBlank(endDateStr)) {
            endDateStr = "9999-12-31";
        }
        // The field property must be a NoCodeDateTimeProp, because its date format drives parsing;
        // any other property type fails this cast.
        NoCodeDateTimeProp dateTimeProp = (NoCodeDateTimeProp) filterField.getFieldProp();

        Date beginDate = toDate(dateTimeProp, startDateStr);
        Date endDate = toDate(dateTimeProp, endDateStr);

        LocalDateTime minLocalDateTime = DateTimeUtils.getMinLocalDateTime(beginDate, startDateStr);
        LocalDateTime maxLocalDateTime = DateTimeUtils.getMaxLocalDateTime(endDate, endDateStr);

        String startDayMinTimeStr = minLocalDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String endDayMaxTimeStr = maxLocalDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

        // Any operator other than BETWEEN, compared ignoring case, yields the not-between
        // template.
        return String.format(getFormatStr(compareType), fieldName, startDayMinTimeStr, fieldName, endDayMaxTimeStr);
    }

    private Date toDate(NoCodeDateTimeProp dateTimeProp, String dateStr) {
        try {
            return dateTimeProp.getDateFormat().parse(dateStr);
        } catch (ParseException e) {
            throw new KDBizException(ResManager.loadKDString("日期格式错误", "DateRangeProcessor_1", "bos-nocode-ext"));
        }
    }

    private String getFormatStr(CompareType compareType) {
        if (BETWEEN.equalsIgnoreCase(compareType.getOperate())) {
            return BETWEEN_FORMAT;
        } else {
            return NOT_BETWEEN_FORMAT;
        }
    }
}
