/*
 * Caches Serializable objects as files in an "ACache" folder under the app's internal cache
 * directory. Each file holds an expiry time followed by the object. get returns one shared
 * instance per directory path, so callers with the same context cache dir use the same folder. put
 * writes the deadline and then the value. getAsObject reads the deadline first, deletes the file
 * once that deadline has passed, and returns null for missing, expired or unreadable entries.
 */
package com.valvovel.bonus.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地对象缓存：对象序列化到缓存目录，可设置保存秒数
 */
public class ACache {

    /**
     * Keyed by absolute directory path and guarded by the synchronized get.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The mkdirs result is ignored, so an existing folder is fine.
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 保存对象，saveTime 秒后过期
     */
    public void put(String key, Serializable value, int saveTime) {
        // Multiplying by 1000L keeps the math in long, so a saveTime of 3,000,000 seconds does not
        // overflow int. A saveTime of 0 gives a deadline of now, so the entry expires on the next
        // millisecond.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        // The file name is key.hashCode() in decimal, so putting the same key again overwrites the
        // earlier file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key.hashCode() + "")))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            // Failures are only logged through LogF, and the caller gets no signal.
            LogF.d("ACache", "put failed: " + e);
        }
    }

    /**
     * 读取对象，不存在或已过期时为 null
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key.hashCode() + "");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The deadline must be read before the object because put wrote it first. An expired
            // entry is deleted so later reads stop at the exists check.
            if (System.currentTimeMillis() > in.readLong()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // Any read error, such as a corrupt file or a class that no longer matches, yields
            // null and leaves the file in place.
            return null;
        }
    }
}
