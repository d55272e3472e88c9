// Stand-in for Glide 3's BitmapTransformation, Sobot-shaded (com.sobot.glide.load.resource.bitmap).
package com.sobot.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.sobot.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation {

    /** This stand-in pools no bitmaps. */
    private static final BitmapPool NO_POOL = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return null;
        }
    };

    public BitmapTransformation(Context context) {
    }

    /** Applies the transformation; the request builder calls this. */
    public final Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = transform(NO_POOL, toTransform, outWidth, outHeight);
        return result != null ? result : toTransform;
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String getId();
}
