// Stand-in for appkit's StringUtils2 (com.appkit.common.util.text).
package com.appkit.common.util.text;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
