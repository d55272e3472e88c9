/*
 * Thin wrapper over android.util.Log whose output can be switched off at runtime through the
 * public DEBUG flag.
 */
package com.valvovel.bonus.utils;

import android.util.Log;

/**
 * 日志工具类，DEBUG 为 false 时不输出
 */
public class LogF {

    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
