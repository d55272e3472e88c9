/*
 * Maps store names to files under one directory and opens each one as a SharedStore.
 */
package com.f.cache;

import java.io.File;

/**
 * 外部存储上的一个文件夹，其中每个文件是一个 SharedStore
 */
public class ExternalStore {
    private final String path;

    public ExternalStore(String path) {
        this.path = path;
    }

    // mode 同 SharedPreferences，只有 0（私有）一种
    public SharedStore getStore(String name, int mode) {
        // mode is not used. Every call builds a new SharedStore, which reads the file again.
        return new SharedStore(new File(path, name));
    }
}
