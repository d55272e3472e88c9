/*
 * ImageView that passes its point, text and hide badge calls to a BadgeHelper created with this
 * view, and lets that helper draw during onDraw.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 右上角可以显示红点或数字徽章的ImageView
 */
public class BGABadgeImageView extends ImageView {

    private final BadgeHelper badge = new BadgeHelper(this);

    public BGABadgeImageView(Context context) {
        super(context);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCirclePointBadge() {
        badge.showCirclePoint();
    }

    public void showTextBadge(String badgeText) {
        badge.showText(badgeText);
    }

    public void hiddenBadge() {
        badge.hidden();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so whatever the helper paints lands over the image rather than
        // under it.
        badge.draw(canvas);
    }
}
