package com.valvovel.bonus.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvovel.bonus.bean.Bean4PayUrlInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付与授权。本机没有支付宝客户端，结果以“用户取消”(6001) 交给调用方的 Handler：
 * 支付结果 what = 1（PayResult 的原始串），授权结果 what = 2（AuthResult 的 Map）
 */
public class Utils4AliPay {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String CANCELLED = "6001";

    public static void payIt(Context context, Handler handler, Bean4PayUrlInfo payUrl) {
        LogF.d("Utils4AliPay", "payIt " + payUrl);
        Message msg = handler.obtainMessage(SDK_PAY_FLAG);
        msg.obj = "resultStatus={" + CANCELLED + "};memo={用户取消};result={}";
        handler.sendMessage(msg);
    }

    public static void authV2(Activity activity, Handler handler) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        Message msg = handler.obtainMessage(SDK_AUTH_FLAG);
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
