/*
 * Checks for a null or zero-length string; a whitespace-only string counts as not empty here.
 */
package com.alberio.library.util;

/**
 * 字符串工具
 */
public class StringUtil {

    // null 或 "" 为空
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
