/*
 * A self-drawn toggle that listens to its own clicks. Each click while enabled flips the open
 * state, redraws, then reports the new state to the listener. Drawing uses a pill-shaped track
 * that fills the view and a white knob at one end.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关并回调 OnOpenedListener，setEnableComponet(false) 时点击无效
 */
public class EasySwitchButton extends View implements View.OnClickListener {

    public interface OnOpenedListener {
        void onChecked(View v, boolean isChecked);
    }

    private boolean isOpened;
    private boolean enableComponet = true;
    private OnOpenedListener mListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public EasySwitchButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public EasySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnCheckChangedListener(OnOpenedListener listener) {
        this.mListener = listener;
    }

    /**
     * This only redraws; the open state is kept while the switch is disabled.
     */
    public void setEnableComponet(boolean enable) {
        this.enableComponet = enable;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // While disabled, a click neither changes the state nor calls the listener.
        if (!enableComponet) {
            return;
        }
        isOpened = !isOpened;
        invalidate();
        if (mListener != null) {
            mListener.onChecked(this, isOpened);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        // The track is grey while disabled whatever the state; otherwise it is red when open and
        // light grey when closed.
        paint.setColor(!enableComponet ? Color.LTGRAY : isOpened ? Color.rgb(0xF2, 0x3C, 0x3C) : Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2 px less than half the height, which leaves a thin ring of track
        // colour. Its centre sits half a height in from the left or right end.
        float r = h / 2 - 2;
        canvas.drawCircle(isOpened ? getWidth() - h / 2 : h / 2, h / 2, r, paint);
    }
}
