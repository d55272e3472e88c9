/*
 * Relays a Res4GetProvice request result to a BaseActiDatasListener. An error is logged under
 * Mana4AddressShipping.TAG and forwarded unchanged. A successful Res4GetProvice response goes with
 * the outer manager's target to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4GetProvice;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback6 extends CallBack4Datas<Res4GetProvice> {

    /**
     * Source of the target passed along with each response.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback6(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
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
