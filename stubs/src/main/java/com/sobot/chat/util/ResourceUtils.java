// Stand-in for the Sobot chat SDK's ResourceUtils (com.sobot.chat.util): resource ids by type and name.
package com.sobot.chat.util;

import android.content.Context;

public class ResourceUtils {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }
}
