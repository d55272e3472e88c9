/*
 * Reads screen height and system bar heights in pixels from the context's resources.
 */
package com.valvovel.bonus.utils;

import android.content.Context;

/**
 * 屏幕相关尺寸
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        // In pixels for the current orientation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name. getIdentifier returns 0 when no such resource
        // exists, hence the 0 fallback.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 导航栏高度，取不到时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        // A device without this dimen gets 0. An existing dimen is returned even when the bar is
        // hidden.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
