// Stand-in for the Sobot chat SDK's Logger2 (com.sobot.chat.util).
package com.sobot.chat.util;

import android.util.Log;

public class Logger2 {

    public static void e(String message) {
        Log.e("sobot", message);
    }
}
