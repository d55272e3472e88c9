/*
 * Formats, parses and compares dates and times, mostly as strings in one of the pattern constants
 * declared at the top. Each formatting method builds a new SimpleDateFormat per call, using the
 * device's default time zone and locale, so no formatter is shared between threads. One group of
 * methods cuts fixed character positions from compact digit strings laid out as dateFormat7 or
 * dateFormat10. Another group parses with a pattern and falls back to the current time on empty
 * input, or to 0 or the unchanged text on failure. getStandardDate turns an epoch-millisecond
 * instant into a relative label.
 */
package com.alberio.library.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

/**
 * 日期时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

    public static final String dateFormat0 = "yyyy-MM-dd HH:mm";

    public static final String dateFormat1 = "yyyy年MM月dd日 HH时mm分ss秒";

    public static final String dateFormat2 = "yyyy年MM月dd日";

    public static final String dateFormat3 = "yyyy-MM-dd HH:mm:ss";

    public static final String dateFormat4 = "yyyy-MM-dd";

    public static final String dateFormat5 = "yyyy/MM/dd";

    public static final String dateFormat6 = "MM-dd HH:mm";

    public static final String dateFormat7 = "yyyyMMddHHmmssSSS";

    public static final String dateFormat8 = "MM-dd";

    public static final String dateFormat9 = "yyyy-MM-dd_HH-mm-ss";

    public static final String dateFormat10 = "yyyyMMddHHmmss";

    public static final String dateFormat11 = "dd HH:mm";

    public static final String dateFormat12 = "yyyy";
    public static final String dateFormat13 = "HH:mm:ss";

    /***
     * 获得当前时刻
     *
     * @return 当前时刻
     */
    public static String getNowTime() {
        return getLongToString(new Date().getTime(), dateFormat3);
    }

    /***
     * 获得当前时刻
     *
     * @return 当前时刻
     */
    public static String getNowTime(String dateFormat) {
        return getLongToString(new Date().getTime(), dateFormat);
    }

    /***
     * 获取当前时间往前amount个月的时间
     * @return
     */

    public static String getTimeAgoMonth(int amount, String format) {
        Date now = new Date();
        Date firstDay;
        Date lastDay = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        //往前推amount个月
        c.add(Calendar.MONTH, -amount);
        // Calendar clamps the day when the target month is shorter, so going back one month from
        // the 31st lands on that month's last day.
        firstDay = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(firstDay);

    }
    /**
     * //获取当前时间（毫秒）: *
     *
     * @return 当前时刻
     */


    public static long getNowTimeLong() {
        return new Date().getTime();
    }

    /**
     * 比较时间大小 *
     *
     * @param min *
     * @param max *
     * @return 前者大于后者
     */
    public static long compare(String min, String max) {
        // Parses both strings as longs and subtracts, so the sign shows the order: positive when
        // min is larger. Non-numeric input throws NumberFormatException.
        return Long.valueOf(min) - Long.valueOf(max);
    }

    /***
     * 获取年
     *
     * @param longDateTime
     * @return
     */
    public static int getYear(String longDateTime) {
        // The getters from here on cut fixed positions from a digit string laid out as
        // dateFormat7: year 0-4, month 4-6, day 6-8, hour 8-10, minute 10-12, second 12-14,
        // millisecond 14-17. A shorter string throws StringIndexOutOfBoundsException.
        return Integer.valueOf(longDateTime.substring(0, 4));
    }

    /***
     * 获取月
     *
     * @param longDateTime
     * @return
     */
    public static int getMonth(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(4, 6));
    }

    /**
     * 获取日期
     *
     * @param longDateTime
     * @return
     */
    public static int getDate(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(6, 8));
    }

    /**
     * 获取小时
     *
     * @param longDateTime
     * @return
     */
    public static int getHour(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(8, 10));
    }

    /**
     * 获取分钟
     *
     * @param longDateTime
     * @return
     */
    public static int getMinute(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(10, 12));
    }

    /**
     * 获取秒
     *
     * @param longDateTime
     * @return
     */
    public static int getSecond(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(12, 14));
    }

    /**
     * *
     * 获取毫秒 *
     *
     * @param longDateTime
     * @return
     */
    public static int getMilliSencond(String longDateTime) {
        return Integer.valueOf(longDateTime.substring(14, 17));
    }


    /**
     * Long类型转换为String类型
     * @param currentTime 要转换的long类型的时间
     * @param formatType 要转换的时间格式
     * @return 格式化后的时间，格式为空时返回null
     */

    public static String getLongToString(long currentTime, String formatType) {
        String strTime = null;
        // The time's string form is never empty, so a null result comes only from a null or empty
        // formatType.
        if (StringUtils.isNotEmpty(currentTime + "") && StringUtils.isNotEmpty(formatType)) {
            Date date = new Date(currentTime);
            strTime = new SimpleDateFormat(formatType).format(date);
        }
        return strTime;
    }


    /**
     * 将指定时间转化成相应格式的字符串
     */
    public static String formatDate(Date date, String formatStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);
        return sdf.format(date);
    }


    /**
     * *
     * 将字符串按格式解析为毫秒时间，字符串为空时取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static long getStrToLong(String objDate, String formatStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);

        try {
            if (objDate != null && !objDate.equals("")) {
                // Parsing and then re-formatting trims the value to the pattern's precision before
                // the final parse; with dateFormat4, for example, the time of day is dropped and
                // the result is that day's midnight.
                objDate = sdf.format(sdf.parse(objDate));
            } else {
                // Empty or null input falls back to the current time, also truncated to the
                // pattern.
                objDate = sdf.format(new Date());
            }
            return sdf.parse(objDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a parse fails, so 0 means the input did not match formatStyle.
        return 0l;
    }

    /**
     * *
     * 将字符串按指定格式重新格式化，字符串为空时取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getShowFormat(String objDate, String formatStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);
        try {
            if (objDate != null && !objDate.equals("")) {
                // On a parse failure this assignment never happens, and the original string is
                // returned unchanged.
                objDate = sdf.format(sdf.parse(objDate));
            } else {
                objDate = sdf.format(new Date());
            }
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return objDate;
    }

    //返回记录时间的格式
    public static String toRecordTime(String time) {

        StringBuffer sb = new StringBuffer();
        // Expects at least 14 digits in dateFormat10 order and returns them in dateFormat3 layout;
        // any characters after the fourteenth are dropped.
        sb.append(time.substring(0, 4) + "-");
        sb.append(time.substring(4, 6) + "-");
        sb.append(time.substring(6, 8) + " ");
        sb.append(time.substring(8, 10) + ":");
        sb.append(time.substring(10, 12) + ":");
        sb.append(time.substring(12, 14));
        return sb.toString();
    }

    public static String secondToTime(int sum) {
        // Integer division drops leftover seconds: 3725 gives 62 minutes, which is 1 hour and 2
        // minutes, so the result is 1时2分.
        int minis = sum / 60;
        int hours = minis / 60;
        int mini = minis % 60;
        return hours + "时" + mini + "分";
    }

    // 获取时间转换成我们想要的效果，如几秒前、几分钟前、几小时前、昨天、前天、一周内或yyyy-MM-dd日期
    public static String getStandardDate(long timestr) {
        StringBuffer sb = new StringBuffer();
        // t is the elapsed milliseconds. The values below are elapsed seconds (truncated) and
        // elapsed minutes, hours and days, each rounded up, so a 61-minute gap counts as 2 hours.
        long t = System.currentTimeMillis() - timestr;
        long l = t / 1000;
        long time1;
        time1 = (long) Math.ceil(l);
        long time2;
        time2 = (long) Math.ceil(t / 60L / 1000.0f);
        long time3;
        time3 = (long) Math.ceil(t / 60L / 60L / 1000.0f);
        long time4;
        time4 = (long) Math.ceil(t / 24L / 60L / 60L / 1000.0f);

        // Because days are rounded up, any gap over 24 hours gives time4 of at least 2. A value of
        // 2 shows 昨天, 3 shows 前天, 4 to 6 show 一周内, and 7 or more show the plain yyyy-MM-dd date.
        if (time4 - 1 > 0) {
            if (time4 > 3 && time4 < 7) {

                sb.append("一周内");
            } else if (time4 == 3) {

                sb.append("前天");

            } else if (time4 == 2) {

                sb.append("昨天");

            } else {
                String timestr2 = getLongToString(timestr, dateFormat4);
                sb.append(timestr2);
            }
        } else {
            if (time3 - 1 > 0) {
                // time3 can reach 24 here only for a gap of exactly 24 hours, since any longer gap
                // has already taken the day branch.
                if (time3 >= 24) {

                    sb.append("昨天");
                } else {

                    sb.append(time3 + "小时" + "前");
                }
            } else {
                // Example: a 30-second gap gives time2 = ceil(0.5) = 1, so it falls through to the
                // seconds branch and shows 30秒前.
                if (time2 - 1 > 0) {
                    if (time2 == 60) {

                        sb.append("1小时" + "前");
                    } else {

                        sb.append(time2 + "分钟" + "前");
                    }

                } else {
                    // A gap of one second or less, or a timestamp in the future, matches no branch
                    // and yields an empty string.
                    if (time1 - 1 > 0) {
                        if (time1 == 60) {

                            sb.append("1分钟" + "前");
                        } else {

                            sb.append(time1 + "秒" + "前");
                        }

                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * *
     * 当前的年月日时分秒组成一个字符串
     *
     * @return
     */
    public static String getCharacterAndNumber() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * * 获取UTC时间 *
     *
     * @return
     */
    public static long getUTCTimeStr() {
        // 1、取得UTC时区的时间：
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // 2、取得时间偏移量：
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        // 3、取得夏令时差：
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // 4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        Date date = new Date(cal.getTimeInMillis());
        // Returns whole seconds since the epoch; integer division drops the milliseconds.
        return date.getTime() / 1000;
    }

    /**
     * *
     * 将字符串转为时间戳
     *
     * @param user_time
     * @return
     */
    public static Date strToDateLong(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // With a ParsePosition, parse returns null instead of throwing when the text does not
        // match, and any text after the matched part is ignored.
        Date d = sdf.parse(user_time, new ParsePosition(0));
        return d;

    }

    /**
     * 比较某时间大小
     *
     * @param beginTime
     * @param endTime
     * @return 0
     */
    public static int compareDate(String beginTime, String endTime) {

        // Only the yyyy-MM-dd prefix is parsed, so two times that differ only after the date
        // compare as equal.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date bg = sdf.parse(beginTime);
            Date en = sdf.parse(endTime);
            if (bg.getTime() > en.getTime()) {
                return 1;
            } else if (bg.getTime() < en.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure or a null argument also returns 0, which cannot be told apart from
            // equal dates.
            return 0;
        }

    }

}
