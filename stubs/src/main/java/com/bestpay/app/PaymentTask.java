// Stand-in for BestPay's PaymentTask (com.bestpay.app): offline, nothing is paid and the order stays unpaid.
package com.bestpay.app;

import android.content.Context;

public class PaymentTask {

    public PaymentTask(Context context) {
    }

    public void pay(String payUrl) {
    }
}
