/*
 * Shows a short notice that cannot be closed by touching outside and that closes itself. show()
 * schedules dismiss() one second later, and dismiss() fades the text out over 300 ms before it
 * closes the window and calls the optional AlphaListener. Every path that calls dismiss(), the
 * timer included, goes through the fade, so the window closes about 1.3 s after show().
 */
package com.valvovel.bonus.views.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class DialogCancelOrder extends Dialog {
    private final TextView tvCancleContent;
    private AlphaListener mAlphaListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DialogCancelOrder(@NonNull Context context) {
        super(context, R.style.dialogbinding);
        setContentView(R.layout.dialog_cancel_order);
        tvCancleContent = (TextView) findViewById(R.id.tv_cancel_content);
        setCanceledOnTouchOutside(false);

    }

    public void setContent(String content) {
        tvCancleContent.setText(content);
    }

    @Override
    public void show() {
        super.show();
        // Auto-dismiss one second after showing. The handler is bound to the main looper, so the
        // callback always runs on the UI thread. A pending dismiss from an earlier showing is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        // Keeps the text at alpha 0 after the fade, so it does not flash back before the window
        // goes.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setRepeatCount(0);
        tvCancleContent.startAnimation(alphaAnimation);


        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog's own dismiss, because calling this.dismiss() here would start
                // another fade.
                DialogCancelOrder.super.dismiss();
                if (mAlphaListener != null) {
                    // alphaEnd fires only after the window has closed.
                    mAlphaListener.alphaEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setAlphaListener(AlphaListener listener) {
        mAlphaListener = (listener);
    }

    public interface AlphaListener {
        void alphaEnd();
    }
}
