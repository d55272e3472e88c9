/*
 * Drives a resend-code button. While the timer runs the TextView is disabled and shows the seconds
 * left; when it ends the view is enabled again. Nothing happens until start() is called on the
 * timer.
 */
package com.valvovel.bonus.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时，计时期间按钮不可点击
 */
public class MyCount4GetVerifyCode extends CountDownTimer {

    private TextView mView;

    public MyCount4GetVerifyCode(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Integer division, so 59,999 ms left shows 59.
        mView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取");
    }
}
