/*
 * Implements LogTool by forwarding each level to the matching android.util.Log call;
 * Logger.Settings uses it as its default sink.
 */
package com.valvovel.bonus.utils.logger;

import android.util.Log;

/**
 * 输出到 Android Logcat
 */
public class AndroidLogTool implements LogTool {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }
}
