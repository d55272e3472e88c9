package com.valvovel.bonus.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 跳转到各手机厂商的应用市场
 */
public class MarketUtil {

    private static void goToMarket(Context context, String packageName, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // setPackage pins the intent to that one store app, so no chooser appears and no other
        // store handles it.
        intent.setPackage(marketPkg);
        // NEW_TASK lets a non-Activity context, such as the application, start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when that store app is missing or cannot handle the intent.
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static void goToMarketMi(Context context, String packageName) {
        goToMarket(context, packageName, "com.xiaomi.market");
    }

    public static void goToMarketHuaWei(Context context, String packageName) {
        goToMarket(context, packageName, "com.huawei.appmarket");
    }

    public static void goToMarketOppo(Context context, String packageName) {
        goToMarket(context, packageName, "com.oppo.market");
    }

    public static void goToMarketVivo(Context context, String packageName) {
        goToMarket(context, packageName, "com.bbk.appstore");
    }
}
