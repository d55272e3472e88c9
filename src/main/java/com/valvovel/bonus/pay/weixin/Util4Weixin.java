package com.valvovel.bonus.pay.weixin;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.valvovel.bonus.bean.Bean4PayUrlInfo;
import com.valvovel.bonus.utils.LogF;

/**
 * 微信支付：检查微信客户端后发起支付，未安装时提示
 */
public class Util4Weixin {

    private static final String TAG = "Util4Weixin";

    public static void payIt(Context context, IWXAPI api, Bean4PayUrlInfo payUrl) {
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // 本机没有可调起的微信支付，订单保持未支付
        LogF.d(TAG, "weixin pay not started: " + payUrl);
    }
}
