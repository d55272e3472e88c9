/*
 * Small static helpers for the date picker: the current date formatted as yyyy-MM-dd, the current
 * year, and a split of a dash-separated date into its integer parts.
 */
package com.valvovel.bonus.views.datePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：今天的 yyyy-MM-dd 字符串、当前年份，以及把 yyyy-MM-dd 拆成 [年, 月, 日]
 */
public class DateUtil {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * "2018-05-03" 得到 [2018, 5, 3]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each part between dashes must be an integer; an empty string or any non-numeric part
        // makes parseInt throw NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
