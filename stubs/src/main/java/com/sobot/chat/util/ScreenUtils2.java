// Stand-in for the Sobot chat SDK's ScreenUtils2 (com.sobot.chat.util).
package com.sobot.chat.util;

import android.content.Context;

public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
