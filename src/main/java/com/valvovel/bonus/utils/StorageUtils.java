/*
 * Picks a cache folder: the app's external cache while storage is mounted, otherwise the internal
 * cache directory.
 */
package com.valvovel.bonus.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录工具类
 */
public class StorageUtils {

    /**
     * 缓存目录：外部存储可用时用应用的外部缓存目录，否则用内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null, so the internal fallback covers that case
        // too.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
