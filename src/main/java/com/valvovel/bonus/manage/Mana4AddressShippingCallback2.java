/*
 * Relays a shipping-address request result to a BaseActiDatasListener. An error is logged with
 * Mana4AddressShipping.TAG and forwarded as is. A BaseResponse body is passed, with the outer
 * manager's target, to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback2 extends CallBack4Datas<BaseResponse> {

    /**
     * Read only for target in onResponse.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback2(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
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
