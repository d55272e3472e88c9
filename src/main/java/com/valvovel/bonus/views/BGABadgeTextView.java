/*
 * TextView version of the same badge delegation, offering only the text and hide calls, both
 * forwarded to a BadgeHelper.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角可以显示数字徽章的TextView
 */
public class BGABadgeTextView extends TextView {

    private final BadgeHelper badge = new BadgeHelper(this);

    public BGABadgeTextView(Context context) {
        super(context);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Called after super.onDraw so the badge is painted on top of the text.
        badge.draw(canvas);
    }
}
