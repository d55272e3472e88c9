/*
 * Key-value store kept as one serialized HashMap in a file. The constructor loads the map, reads
 * are served from memory, and an Editor copies the map, collects changes, then commit writes the
 * whole copy and swaps it in. syncedAt lets isSynced detect outside writes. loadFailed blocks
 * commits over a file that could not be read.
 */
package com.f.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 存在一个文件里的键值对，用法同 SharedPreferences
 */
public class SharedStore {
    private final File file;
    /**
     * Starts empty, so a missing file or a failed load leaves an empty store.
     */
    private HashMap<String, Object> values = new HashMap<String, Object>();
    // 读取或写入时文件的修改时间
    private long syncedAt;
    // 已有文件未能读取，此时不覆盖它
    private boolean loadFailed;

    /**
     * Package-private, so it is reached through ExternalStore.getStore. A file that fails to
     * deserialize, or holds something other than a HashMap, leaves values empty and sets
     * loadFailed.
     */
    @SuppressWarnings("unchecked")
    SharedStore(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values = (HashMap<String, Object>) in.readObject();
            } catch (Exception e) {
                loadFailed = true;
                e.printStackTrace();
            }
        }
        // lastModified returns 0 for a file that doesn't exist, which then matches until the first
        // commit creates it.
        syncedAt = file.lastModified();
    }

    public Map<String, ?> getAll() {
        // Returns a copy, so callers can't change the stored map through it.
        return new HashMap<String, Object>(values);
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        // A value of another type yields the default; the same check in getLong means a value
        // stored with putInt, an Integer, reads back as the default.
        return value instanceof String ? (String) value : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    // 文件自读取或写入后没有被别处改动
    public boolean isSynced() {
        // Compares against the time recorded at load or at the last commit; any other write that
        // changes the file's modification time makes this false.
        return file.lastModified() == syncedAt;
    }

    public Editor edit() {
        // Each Editor snapshots the values when it is created. If two Editors commit, the later
        // one wins and drops the other's changes.
        return new Editor();
    }

    /**
     * 修改在 commit 时写入文件
     */
    public class Editor {
        /**
         * Starts from the current values, so a commit keeps every key not removed or cleared.
         */
        private final HashMap<String, Object> pending = new HashMap<String, Object>(values);

        public Editor putString(String key, String value) {
            pending.put(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            // Stored boxed as Integer, which getLong won't return.
            pending.put(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            pending.put(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            pending.put(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            pending.put(key, value);
            return this;
        }

        public Editor remove(String key) {
            pending.remove(key);
            return this;
        }

        public Editor clear() {
            // Only pending is emptied; values change on commit, which then writes an empty map.
            pending.clear();
            return this;
        }

        public boolean commit() {
            // Nothing is written while the existing file couldn't be read, so its contents
            // survive.
            if (loadFailed) {
                return false;
            }
            // FileOutputStream truncates the file on open. On an IOException the method returns
            // false and the in-memory values stay as they were.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(pending);
            } catch (IOException e) {
                return false;
            }
            // Copied, so further puts on this same Editor don't reach values until it commits
            // again.
            values = new HashMap<String, Object>(pending);
            // Recorded after the write, so this store's own commit doesn't count as an outside
            // change in isSynced.
            syncedAt = file.lastModified();
            return true;
        }
    }
}
