// Stand-in for the device id SDK's BaseManager (com.deviceid.base.manager): the platform's ANDROID_ID.
package com.deviceid.base.manager;

import android.content.Context;
import android.provider.Settings;

public class BaseManager {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getDeviceIdLegacy(Context context) {
        return getDeviceId(context);
    }
}
