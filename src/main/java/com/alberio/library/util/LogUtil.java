/*
 * Wraps android.util.Log so that each message is written only while AppConfig.isDeBug is true.
 * Network results and plain messages go out at debug level; exceptions and OutOfMemoryError go out
 * at error level under the fixed tag Exception.
 */
package com.alberio.library.util;

import android.util.Log;

/***
 * 日志信息打印
 ***/
public class LogUtil {

    // 错误信息的TAG
    private static final String showException = "Exception";

    /**
     * 打印网络返回的信息 *
     */

    public static void printNetResult(String resultStr) {
        if (AppConfig.isDeBug) {
            LogUtil.printLog("NetResult", resultStr);
        }
    }

    /***
     * 打印普通的日志信息
     ***/
    public static void printLog(String TAG, String message) {
        if (AppConfig.isDeBug) {
            Log.d(TAG, message);
        }
    }

    /**
     * 打印Exception信息
     **/
    public static void doException(Exception e) {
        if (AppConfig.isDeBug) {
            Log.e(showException, "Exception IS:" + e);
        }
    }

    /**
     * 打印OutOfMemoryError信息
     **/
    public static void doOutOfMemoryError(OutOfMemoryError e) {
        if (AppConfig.isDeBug) {
            Log.e(showException, "OutOfMemoryError IS:" + e);
        }
    }

}
