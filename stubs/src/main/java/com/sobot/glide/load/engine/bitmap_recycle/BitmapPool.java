// Stand-in for Glide 3's BitmapPool, Sobot-shaded (com.sobot.glide.load.engine.bitmap_recycle).
package com.sobot.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    /** A reusable bitmap of that size and config, or null when the pool has none. */
    Bitmap get(int width, int height, Bitmap.Config config);
}
