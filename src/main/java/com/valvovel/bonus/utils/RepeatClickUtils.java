/*
 * One global click throttle shared by every caller through a static timestamp.
 */
package com.valvovel.bonus.utils;

/**
 * 防止重复点击
 */
public class RepeatClickUtils {

    private static long lastClickTime;

    /**
     * 两次点击间隔小于 500ms 时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so taps at 0, 300 and 600 ms return false,
        // true, false.
        lastClickTime = time;
        return false;
    }
}
