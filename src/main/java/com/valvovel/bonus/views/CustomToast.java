/*
 * Builds each toast's view by hand: a padded TextView on a rounded GradientDrawable, with the
 * colours and gravity set by whichever public method was called. Each show creates a new Toast and
 * keeps only the latest in mToast, so cancel acts on the most recent one.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 圆角底色的Toast：makeText 黑底居中，makeText4Coupons 黑底靠下，makeWhithToast 白底
 */
public class CustomToast {

    private Context mContext;
    private Toast mToast;

    public CustomToast(Context context) {
        this.mContext = context;
    }

    public void makeText(String text) {
        // Alpha 204 of 255 gives black at 80 percent opacity.
        show(text, Color.argb(204, 0, 0, 0), Color.WHITE, Gravity.CENTER);
    }

    public void makeText4Coupons(String text) {
        show(text, Color.argb(204, 0, 0, 0), Color.WHITE, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void makeWhithToast(String text) {
        show(text, Color.WHITE, Color.BLACK, Gravity.CENTER);
    }

    public void setText(int resId) {
        makeText(mContext.getString(resId));
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private void show(String text, int bgColor, int textColor, int gravity) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(textColor);
        // setTextSize given a bare number takes it as sp.
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        mToast = new Toast(mContext.getApplicationContext());
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // A bottom toast is lifted 80 dp from the bottom, which is 240 px at density 3; a centred
        // toast gets no offset. Gravity.CENTER lacks the bottom bits, so the mask test fails for
        // it.
        mToast.setGravity(gravity, 0, (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? (int) (80 * density) : 0);
        mToast.show();
    }
}
