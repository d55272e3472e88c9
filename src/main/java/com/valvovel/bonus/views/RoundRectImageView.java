/*
 * Clips the image to a rectangle the size of the view with a separate radius for each corner, so
 * the corners are cut before super draws.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四个角可以分别设置圆角半径的ImageView
 */
public class RoundRectImageView extends ImageView {

    // 左上、右上、右下、左下
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Each corner takes two entries, an x and a y radius, and both get the same value, so
        // corners are circular arcs. Values are in pixels.
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        // The path is rebuilt from the current size on every draw, so a resize needs no extra
        // call; restoring to the saved count removes the clip afterwards.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
