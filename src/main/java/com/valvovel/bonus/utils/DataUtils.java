/*
 * Parses date strings in either "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" form and compares them with
 * the current day in the device's default time zone. The day checks all go through
 * isSameDayWithOffset, which shifts today by a day count and compares year and day of year.
 * getTimestamp exposes the parsed time as millis.
 */
package com.valvovel.bonus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期判断工具
 */
public class DataUtils {

    private static Date parse(String day) {
        // The full pattern is tried first; a date-only string fails it and falls through to
        // "yyyy-MM-dd".
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(day);
            } catch (ParseException e) {
                // 试下一种格式
            } catch (NullPointerException e) {
                // A null input makes parse throw NullPointerException, which becomes a null result
                // here.
                return null;
            }
        }
        // Reached when neither pattern matches; callers treat null as "not that day".
        return null;
    }

    private static boolean isSameDayWithOffset(String day, int offset) {
        Date date = parse(day);
        if (date == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, offset);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The year is compared too, so an offset of 1 on the last day of a year matches day 1 of
        // the next year, not day 1 of the current one.
        return cal.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断是否为今天，格式 yyyy-MM-dd
     */
    public static boolean IsToday(String day) throws ParseException {
        // Either accepted format works here despite the doc, because parse tries both.
        return isSameDayWithOffset(day, 0);
    }

    /**
     * 判断是否为明天，格式 yyyy-MM-dd
     */
    public static boolean IsTomorrow(String day) {
        return isSameDayWithOffset(day, 1);
    }

    /**
     * 判断时间（yyyy-MM-dd HH:mm:ss）是否在今天
     */
    public static boolean isToday(String time) {
        return isSameDayWithOffset(time, 0);
    }

    /**
     * 时间字符串转为毫秒，无法解析时为 0
     */
    public static long getTimestamp(String time) {
        Date date = parse(time);
        // 0 doubles as the "unparseable" marker, and Utils.toMillis passes it on.
        return date == null ? 0 : date.getTime();
    }
}
