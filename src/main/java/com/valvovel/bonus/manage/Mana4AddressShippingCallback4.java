/*
 * Delivers an address-list request result, typed as Res4AddressList, to a BaseActiDatasListener.
 * Errors are logged under Mana4AddressShipping.TAG and forwarded unchanged. The parsed list
 * response goes, along with the manager's target, to the listener's preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4AddressShippingCallback4 extends CallBack4Datas<Res4AddressList> {

    /**
     * Holds the manager whose target is passed on.
     */
    final Mana4AddressShipping outer;
    final BaseActiDatasListener listener;

    Mana4AddressShippingCallback4(Mana4AddressShipping mana4AddressShipping, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4AddressList response) {
        listener.preDeal501ErrorCode(outer.target, response);
    }

}
