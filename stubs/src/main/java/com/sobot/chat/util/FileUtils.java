// Stand-in for the Sobot chat SDK's FileUtils (com.sobot.chat.util).
package com.sobot.chat.util;

import java.io.File;

public class FileUtils {

    /** The file's size in bytes, 0 when it does not exist. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
