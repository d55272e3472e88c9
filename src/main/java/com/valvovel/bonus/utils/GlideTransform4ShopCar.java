/*
 * Glide bitmap transformation that redraws a bitmap with rounded corners of a given radius and,
 * optionally, a coloured border along its edges. The four-argument constructor converts dp sizes
 * to pixels and prepares the border paint. transform ignores the target size and returns a bitmap
 * the same size as the source. getId encodes the settings so Glide caches results per
 * configuration.
 */
package com.valvovel.bonus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sobot.glide.load.engine.bitmap_recycle.BitmapPool;
import com.sobot.glide.load.resource.bitmap.BitmapTransformation;

public class GlideTransform4ShopCar extends BitmapTransformation {
    /**
     * Corner radius in pixels; stays 0 with the one-argument constructor, which gives square
     * corners.
     */
    private float radius = 0f;
    /**
     * Null unless the four-argument constructor is used; circleCrop then draws no border.
     */
    private Paint mBorderPaint;
    private float mBorderWidth;

    public GlideTransform4ShopCar(Context context) {
        super(context);
    }

    public GlideTransform4ShopCar(Context context, int dp, int borderDp, int color) {

        super(context);
        // Uses the system display density, e.g. density 2.0 and dp 8 give a 16 px radius, and
        // borderDp 2 gives a 4 px stroke.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderDp;


        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(color);
        // Stroke only, so the border outlines the rounded rectangle without painting over the
        // image.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return circleCrop(pool, toTransform);
    }


    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;


        // Reuses a pooled bitmap of the source size when one is available, otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels beyond the source bounds; since the drawn rectangle equals the
        // source size, the shader maps pixels one to one.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode
                .CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);


        if (mBorderPaint != null) {

            canvas.drawRoundRect(rectF, radius, radius, mBorderPaint);
        }


        return result;
    }

    @Override
    public String getId() {
        // Radius, stroke width and colour (0 without a border) form the cache key, e.g. the class
        // name followed by "-16.0-4.0-" and the colour int.
        return getClass().getName() + "-" + radius + "-" + mBorderWidth + "-"
                + (mBorderPaint != null ? mBorderPaint.getColor() : 0);

    }
}
