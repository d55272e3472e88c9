/*
 * Runs Alipay payment and account authorization away from the UI thread. Each public method starts
 * one thread that blocks inside the SDK call and then posts the raw result through the caller's
 * Handler. Results therefore arrive on whatever Looper that Handler is bound to.
 */
package com.valvovel.bonus.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.valvovel.bonus.bean.Bean4PayUrlInfo;

import java.util.Map;

/**
 * 支付宝支付与授权：在子线程中调用支付宝 SDK，结果交给调用方的 Handler：
 * 支付结果 what = 1（PayResult 的原始串），授权结果 what = 2（AuthResult 的 Map）
 */
public class Utils4AliPay {

    /**
     * These are the Message.what values, so the caller's handleMessage must switch on these same
     * numbers.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 用服务端下发的订单串调起支付宝支付，context 须为 Activity
     */
    public static void payIt(final Context context, final Handler handler, final Bean4PayUrlInfo payUrl) {
        LogF.d("Utils4AliPay", "payIt " + payUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException if context is not an Activity, and because it
                // runs on the worker thread the exception surfaces there rather than in the
                // caller.
                PayTask payTask = new PayTask((Activity) context);
                // pay blocks until the Alipay flow ends, which is why it runs on a worker thread;
                // orderInfo is passed through unchanged.
                String result = payTask.pay(payUrl.orderInfo, true);
                Message msg = handler.obtainMessage(SDK_PAY_FLAG);
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 支付宝账户授权（快捷登录），取得 auth_code 与 user_id
     */
    public static void authV2(final Activity activity, final Handler handler) {
        // target_id takes the current time in milliseconds, so each authorization request carries
        // a different id.
        final String authInfo = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_name=mc"
                + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                + "&target_id=" + System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // authV2 also blocks, and its Map is sent as-is for the caller to parse.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = handler.obtainMessage(SDK_AUTH_FLAG);
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
