/*
 * Blank check that trims first, so a whitespace-only string counts as empty.
 */
package com.example.jpushdemo;

/**
 * 推送示例用到的字符串工具
 */
public class ExampleUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
