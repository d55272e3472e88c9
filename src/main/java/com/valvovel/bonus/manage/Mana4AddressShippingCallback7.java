/*
 * Forwards a Res4GetProvice result to a BaseActiDatasListener. onError logs the call and exception
 * under the manager's TAG and then passes both to the listener. onResponse gives the
 * Res4GetProvice body and the manager's target to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4GetProvice;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback7 extends CallBack4Datas<Res4GetProvice> {

    /**
     * Provides target for onResponse.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback7(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
        super(context);

        this.outer = mana4AddressShipping;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4AddressShipping.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4GetProvice response) {
        listener.preDeal501ErrorCode(outer.target, response);
    }

}
