/*
 * Forwards one shipping-address request outcome to a BaseActiDatasListener. onError logs the call
 * and exception under the manager's TAG before forwarding them. onResponse hands the BaseResponse
 * and the manager's target to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback3 extends CallBack4Datas<BaseResponse> {

    /**
     * Supplies target when the response arrives.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback3(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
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
