// Stand-in for Glide 3 as shaded by the Sobot SDK (com.sobot.glide): entry point of the image loader.
package com.sobot.glide;

import android.content.Context;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
