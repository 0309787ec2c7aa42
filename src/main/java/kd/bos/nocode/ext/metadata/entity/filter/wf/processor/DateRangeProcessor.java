/*
 * Builds a date range condition for workflow filters, writing the field name itself as a quoted
 * literal in the template. process makes sure two values exist, fills blank bounds with fixed
 * defaults and leaves the start text as given. Only the end bound is parsed and widened to a
 * date-time, and only when it holds no match for WfConsts.varPattern; otherwise it passes through
 * unchanged. The compare type's operator then picks the template.
 */
package kd.bos.nocode.ext.metadata.entity.filter.wf.processor;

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
 * 时间范围过滤处理器
 */
public class DateRangeProcessor implements NoCodeFilterMetadataProcessor {

    public static final int VALUE_LIST_LENGTH = 2;

    /**
     * With field f this reads ('f' >= 'start' AND 'f' <= 'end'), so the field name is quoted like
     * the bounds.
     */
    public static final String BETWEEN_FORMAT = "('%s' >= '%s' AND '%s' <= '%s')";

    public static final String NOT_BETWEEN_FORMAT = "('%s' < '%s' OR '%s' > '%s')";

    private static final String BETWEEN = "BETWEEN";

    @Override
    public String process(String fieldName, FilterField filterField, CompareType compareType, List<FilterValue> valueList) {
        if (CollectionUtils.isEmpty(valueList)) {
            throw new KDBizException(ResManager.loadKDString("日期范围值不能为空。", "DateRangeProcessor_2", "bos-nocode-ext"));
        }

        if (valueList.size() == 1) {
            // 只有一个值时复制一份作为结束值
            valueList.add(valueList.get(0));
        }

        String startDateStr = (String) valueList.get(0).getFieldValue();
        if (StringUtils.isBlank(startDateStr)) {
            startDateStr = "1970-01-01";
        }
        String endDateStr = (String) valueList.get(1).getFieldValue();
        if (StringUtils.isBlank(endDateStr)) {
            endDateStr = "9999-12-31";
        }

        Matcher matcher = WfConsts.varPattern.matcher(endDateStr);
        String endDayMaxTimeStr = endDateStr;
        // find looks for a match anywhere in the string, so a variable reference embedded in
        // longer text also skips date parsing.
        if (!matcher.find()) {
            // 非变量时按日期解析
            Date endDate = toDate(endDateStr);
            LocalDateTime maxLocalDateTime = DateTimeUtils.getMaxLocalDateTime(endDate, endDateStr);
            endDayMaxTimeStr = maxLocalDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return String.format(getFormatStr(compareType), fieldName, startDateStr, fieldName, endDayMaxTimeStr);
    }

    private Date toDate(String dateStr) {
        try {
            // Any exception from loopParse, not just a parse error, is reported as the same date
            // format error.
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
