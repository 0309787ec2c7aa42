/*
 * Turns a two-value date range filter into a quoted condition string, either an inclusive between
 * or its negation. process checks and pads the value list, fills blank bounds with fixed extremes,
 * widens a literal end date through toDate and DateTimeUtils, and then picks the template with
 * getFormatStr.
 */
package kd.bos.nocode.ext.metadata.entity.filter.wf.processor.v2;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.filter.FilterField;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.constant.WfConsts;
import kd.bos.nocode.ext.metadata.entity.filter.CompareType;
import kd.bos.nocode.ext.metadata.entity.filter.NoCodeFilterMetadataProcessor;
import kd.bos.nocode.ext.metadata.entity.filter.pojo.FilterValue;
import kd.bos.nocode.utils.DateTimeUtils;
import kd.bos.orm.util.CollectionUtils;

/**
 * 日期值范围处理器
 */
public class DateRangeProcessor implements NoCodeFilterMetadataProcessor {

    public static final int VALUE_LIST_LENGTH = 2;

    /**
     * 时间范围，字段两个值，Between解析
     */
    public static final String BETWEEN_FORMAT = "('%s' >= '%s' AND '%s' <= '%s')";

    /**
     * 时间范围，字段两个值，Not Between解析
     */
    public static final String NOT_BETWEEN_FORMAT = "('%s' < '%s' OR '%s' > '%s')";

    /**
     * This is compared case-insensitively with the compare type's operator, and every other
     * operator gets the not-between template.
     */
    private static final String BETWEEN = "BETWEEN";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType,
        List<FilterValue> valueList) {
        // A null or empty list has no bound to use, so it is rejected with a localized error.
        if (CollectionUtils.isEmpty(valueList)) {
            throw new KDBizException(ResManager.loadKDString("日期范围值不能为空。", "DateRangeProcessor_2", "bos-nocode-ext"));
        }
        // A single value becomes both bounds by being appended to the caller's own list, which
        // then holds two entries.
        if (valueList.size() == 1) {
            valueList.add(valueList.get(0));
        }

        String startDateStr = (String)valueList.get(0).getFieldValue();
        if (StringUtils.isBlank(startDateStr)) {
            startDateStr = "1970-01-01";
        }

        String endDateStr = (String)valueList.get(1).getFieldValue();
        if (StringUtils.isBlank(endDateStr)) {
            endDateStr = "9999-12-31";
        }

        // An end value that matches the variable pattern anywhere is passed through unchanged, so
        // only literal end dates are parsed; the start value is never parsed or adjusted.
        Matcher matcher = WfConsts.varPattern.matcher(endDateStr);
        String endDayMaxTimeStr = endDateStr;
        if (!matcher.find()) {
            // 单表达式也要处理时间边界
            Date endDate = toDate(endDateStr);
            LocalDateTime maxLocalDateTime = DateTimeUtils.getMaxLocalDateTime(endDate, endDateStr);
            // The end bound becomes the value returned by DateTimeUtils.getMaxLocalDateTime,
            // formatted down to seconds, and not the raw input text.
            endDayMaxTimeStr = maxLocalDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        // The field name fills the first and third slots, so for field f, start S and end E under
        // BETWEEN the result is ('f' >= 'S' AND 'f' <= 'E').
        return String.format(getFormatStr(compareType), fieldName, startDateStr, fieldName, endDayMaxTimeStr);
    }

    /**
     * A parse failure of any exception type surfaces as a KDBizException carrying the localized
     * date-format message.
     */
    private Date toDate(String dateStr) {
        try {
            return DateTimeUtils.loopParse(dateStr);
        } catch (Exception e) {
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
