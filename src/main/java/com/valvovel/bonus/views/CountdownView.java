/*
 * Shows the remaining time as hours:minutes:seconds, ticking by posting a runnable to the view's
 * own handler. The end is stored as an elapsedRealtime deadline, so each tick recomputes the
 * remainder and late posts do not add up. Ticks stop when the view is detached and resume from the
 * same deadline on reattach while still running.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：start 传入剩余毫秒数，每秒刷新“时:分:秒”，到零时回调 OnCountdownEndListener
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener mOnCountdownEndListener;
    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                mRunning = false;
                updateShow(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(remain);
            // The next tick lands on the next whole-second boundary: with 2350 ms left it waits
            // 350 ms, when the shown value drops from 3 to 2 seconds. An exact multiple waits a
            // full second.
            postDelayed(this, remain % 1000 == 0 ? 1000 : remain % 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        // Stopping first removes any pending tick, so two tick loops never run at once.
        stop();
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRunning = true;
        mTick.run();
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.mOnCountdownEndListener = listener;
    }

    private void updateShow(long ms) {
        // Seconds round up, so 1 ms left still shows 00:00:01 and only zero shows 00:00:00. Hours
        // are not capped, so 100 hours shows 100:00:00.
        long seconds = (ms + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            // One immediate tick refreshes the text from the saved deadline; if the deadline
            // passed while detached, the end listener fires now.
            mTick.run();
        }
    }
}
