/*
 * Static helpers for the device ID. The two getters delegate to BaseManager. The two other
 * deprecated methods do no work.
 */
package com.zalrovia.device;

import android.content.Context;

import com.deviceid.base.manager.BaseManager;

/**
 * 设备Id获取兼容类。
 */
public class DeviceIdCompat {

    /**
     * 获取设备ID
     *
     * @param context 系统上下文
     * @return 设备Id
     */
    public static String getDeviceId(final Context context) {
        return BaseManager.getDeviceId(context);
    }

    /**
     * Deprecated; returns BaseManager's legacy form of the ID, distinct from getDeviceId.
     */
    @Deprecated
    public static String getDeviceIdLegacy(final Context context) {
        return BaseManager.getDeviceIdLegacy(context);
    }

    /**
     * Ignores all its arguments and always returns an empty string.
     */
    @Deprecated
    public static String fetchDeviceInfo(final String deviceIdName, final String deviceInfoJsonString, Context context) {
        return "";
    }

    /**
     * Has an empty body: calling it sends and changes nothing.
     */
    @Deprecated
    public static void reportDeviceInfo(final String deviceIdUrl, final String posteriorClientHeader,
                                        final Context context, final IBaseInterceptor interceptor) {

    }
}
