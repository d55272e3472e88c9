/*
 * Relays the result of one shipping-address request to a BaseActiDatasListener. Failures are
 * logged under the manager's TAG and passed on unchanged. A successful BaseResponse goes to the
 * listener's preDeal501ErrorCode together with the manager's target.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback1 extends CallBack4Datas<BaseResponse> {

    /**
     * Kept only so onResponse can read its target.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback1(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(BaseResponse response) {
        listener.preDeal501ErrorCode(outer.target, response);
    }

}
