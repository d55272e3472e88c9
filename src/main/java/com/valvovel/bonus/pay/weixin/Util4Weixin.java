/*
 * Sends a WeChat pay request built from prepay fields issued by the server. It first checks
 * through the IWXAPI that WeChat is installed and supports the API; if either check fails, it
 * shows a toast and returns.
 */
package com.valvovel.bonus.pay.weixin;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.valvovel.bonus.bean.Bean4PayUrlInfo;
import com.valvovel.bonus.utils.LogF;

/**
 * 微信支付：检查微信客户端后，用服务端下发的预支付参数发起支付，未安装时提示
 */
public class Util4Weixin {

    private static final String TAG = "Util4Weixin";

    public static void payIt(Context context, IWXAPI api, Bean4PayUrlInfo payUrl) {
        // A null api is handled the same way as WeChat not being installed.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        // The fields are copied from payUrl as they are. A null payUrl fails here, only after both
        // checks have passed.
        req.appId = payUrl.appid;
        req.partnerId = payUrl.partnerid;
        req.prepayId = payUrl.prepayid;
        req.packageValue = payUrl.packageValue;
        req.nonceStr = payUrl.noncestr;
        req.timeStamp = payUrl.timestamp;
        req.sign = payUrl.sign;
        // The boolean from sendReq is only logged, so the method reports nothing back to its
        // caller.
        LogF.d(TAG, "weixin pay sent: " + api.sendReq(req));
    }
}
