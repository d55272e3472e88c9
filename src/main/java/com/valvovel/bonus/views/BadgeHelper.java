/*
 * Draws a badge in the host view's top-right corner on demand. The show and hide methods set the
 * shared showing and text state and invalidate the view, and the host's draw pass then calls draw.
 * Draw paints nothing, a small red dot when text is null, or a red pill with centred white text.
 * Size and position are recomputed from the view's current width and padding on each draw.
 */
package com.valvovel.bonus.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 在控件右上角画徽章：一个红点，或红底白字的数字
 */
class BadgeHelper {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showing;
    private String text;

    BadgeHelper(View view) {
        this.view = view;
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is 10 sp turned into pixels with scaledDensity, so the pill follows the user's
        // font scale.
        paint.setTextSize(10 * view.getResources().getDisplayMetrics().scaledDensity);
    }

    void showCirclePoint() {
        showing = true;
        text = null;
        view.invalidate();
    }

    void showText(String text) {
        showing = true;
        this.text = text;
        view.invalidate();
    }

    void hidden() {
        showing = false;
        view.invalidate();
    }

    void draw(Canvas canvas) {
        if (!showing) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        // The badge hugs the right edge, inset by half the right padding: a 200 px wide view with
        // 20 px right padding gives right = 190.
        float right = view.getWidth() - view.getPaddingRight() / 2f;
        float top = view.getPaddingTop() / 2f;
        paint.setColor(Color.RED);
        if (text == null) {
            float radius = 4 * density;
            canvas.drawCircle(right - radius, top + radius, radius, paint);
            return;
        }
        float height = paint.getTextSize() + 4 * density;
        // Pill width is never less than its height, so a one-digit label gives a circle and longer
        // labels stretch it sideways.
        float width = Math.max(height, paint.measureText(text) + 8 * density);
        RectF rect = new RectF(right - width, top, right, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent puts the glyphs' visual middle on the
        // pill's middle line.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
