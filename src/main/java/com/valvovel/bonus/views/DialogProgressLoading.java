/*
 * A loading dialog that spins a logo image while it is showing. The constructor sets the layout
 * and loads a rotation animation with a linear interpolator, so the spin runs at a steady speed.
 * show starts the animation once the dialog is visible. setCancelEnable sets both ways of
 * cancelling together.
 */
package com.valvovel.bonus.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.valvovel.bonus.R;

/**
 * Dialog控件
 */
public class DialogProgressLoading extends Dialog {
    private Context mContext;
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;
    private Animation mAnimation;

    public DialogProgressLoading(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.progress_logo);
        mContext = context;
        // findViewById only finds the image because setContentView has already run.
        mImageView = (ImageView) findViewById(R.id.iv_rotate);
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        super.show();
        // The animation is started through post, so it begins after the dialog's view is attached
        // and laid out, not before it is on screen.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mImageView.startAnimation(mAnimation);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Down events are reported as unhandled and never reach the base dialog's handling. Every
     * other action is passed to it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置点击窗体时，能否取消
     */
    public void setCancelEnable(boolean flag) {
        // One flag controls both cancelling by an outside touch and cancelling by the back key.
        setCanceledOnTouchOutside(flag);
        setCancelable(flag);
    }

}
