/*
 * Passes a product SKU response from a Mana4Products request to a BaseActiDatasListener. The
 * response is logged first, then sent with the manager's current call to preDeal501ErrorCode.
 * Transport failures are logged by message and sent to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4ProductSku;
import com.valvovel.bonus.utils.LogF;

class Mana4ProductsSkuCallBack extends CallBack4Datas<Res4ProductSku> {

    Mana4ProductsSkuCallBack(Mana4Products manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4Products manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4Products.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4ProductSku res) {
        LogF.d(Mana4Products.TAG, "onResponse() called with: o = [" + res + "]");
        Res4ProductSku rsp = (Res4ProductSku) res;
        // manager.call is read at this moment, so whatever call the manager holds now is the one
        // that goes to the listener.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }
}
