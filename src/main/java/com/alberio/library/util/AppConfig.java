/*
 * Static access to the device model, the OS release and the app's own version name, plus a global
 * flag for debug logging.
 */
package com.alberio.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用与设备信息
 */
public class AppConfig {

    // 是否打印调试日志
    public static boolean isDeBug = false;

    // 手机型号
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    // 系统版本号
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 应用版本名，取不到时为 ""
    public static String getVersionName(Context context) {
        // Looks up the app's own package; NameNotFoundException is turned into "" so callers don't
        // have to handle the checked exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
