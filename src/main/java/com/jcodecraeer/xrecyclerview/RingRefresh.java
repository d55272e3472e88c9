/*
 * Draws a circular progress ring: a full background circle plus a colored arc that either grows
 * clockwise from the top in proportion to a 0–1 ratio, or, after start(), is a fixed 36° segment
 * spinning once every 1.5 s until stop(). onMeasure caches the center, radius and arc bounds that
 * onDraw reads, so a measure pass must happen before any draw. setSweepAngle, the animator
 * callback and stop all write the shared angle fields and then request a redraw through
 * postInvalidate.
 */
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新用的圆环进度，自定义View
 */

public class RingRefresh extends View {
    /**
     * The mode picks which arc onDraw paints over the background circle; start() switches to
     * rotate and stop() switches back to sweep.
     */
    private static final int MODE_SWEEP = 0;
    private static final int MODE_ROTATE = 1;

    private Paint paint;

    private int mode = MODE_SWEEP;

    /**
     * Used both as the paint's stroke width and as the inset subtracted from the radius in
     * onMeasure.
     */
    private float strokeWidth = 10;
    private int ringColor = 0xffff0000;
    private int progressColor = 0xffffff00;

    private float radius;
    private PointF center;
    private RectF bounds;

    /**
     * Read only in rotate mode; it holds the degrees written by the animator.
     */
    private float startAngle;

    /**
     * Read only in sweep mode; it is in degrees from 0 to 360.
     */
    private float sweepAngle;

    private ValueAnimator animator;

    public RingRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public RingRefresh(Context context) {
        super(context);
        initView(context, null);
    }

    public RingRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);

        initAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        float diameter = w < h ? w : h;
        // For a 100x80 view the diameter is 80 and the radius is 40 - 10 = 30, so the bounds run
        // from (20,10) to (80,70). The 10 px stroke is centred on that path and reaches 5 px
        // beyond it.
        radius = diameter / 2 - strokeWidth;
        center = new PointF(w / 2f, h / 2f);
        bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);

        setMeasuredDimension(w, h);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        paint.setColor(ringColor);
        canvas.drawCircle(center.x, center.y, radius, paint);

        paint.setColor(progressColor);

        if (mode == MODE_SWEEP) {
            // The arc starts at -90°, which is 12 o'clock on the Canvas, and grows clockwise.
            canvas.drawArc(bounds, -90, sweepAngle, false, paint);
        } else if (mode == MODE_ROTATE) {
            canvas.drawArc(bounds, startAngle, 36, false, paint);
        }

        canvas.restore();
    }

    public void setSweepAngle(float ratio) {
        // The ratio is clamped to [0,1]. For example, 0.25 gives 90°, a quarter ring from the top,
        // and 1.5 gives a full 360°.
        if (ratio < 0) ratio = 0;
        if (ratio > 1) ratio = 1;
        sweepAngle = ratio * 360;
        postInvalidate();
    }

    public void start() {
        mode = MODE_ROTATE;
        animator.start();
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500).setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One animator cycle maps 0..1 to -90..270°. A value of 0 puts the segment at the
                // top and 0.5 puts it at the bottom, so the segment makes one full turn per 1500
                // ms, repeating forever.
                startAngle = (float) animation.getAnimatedValue() * 360 - 90;
                postInvalidate();
            }
        });
    }

    public void stop() {
        mode = MODE_SWEEP;
        animator.end();
        // After stopping, the progress color covers the whole ring until the next setSweepAngle
        // call.
        sweepAngle = 360;
        postInvalidate();
    }
}
