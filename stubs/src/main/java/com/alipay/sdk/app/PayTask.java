// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): offline, no Alipay to pay with, so every payment ends cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result string of the pay call; the user never pays here. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
