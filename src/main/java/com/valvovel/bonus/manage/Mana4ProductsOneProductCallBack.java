/*
 * Forwards a single-product response from a Mana4Products request to a BaseActiDatasListener. The
 * response is logged, then passed with the manager's call to preDeal501ErrorCode, and errors are
 * logged and forwarded to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OneProduct;
import com.valvovel.bonus.utils.LogF;

class Mana4ProductsOneProductCallBack extends CallBack4Datas<Res4OneProduct> {

    Mana4ProductsOneProductCallBack(Mana4Products manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4OneProduct res) {
        // The response is logged through its string form; a null res is logged as null and still
        // goes on to the listener.
        LogF.d(Mana4Products.TAG, "onResponse() called with: o = [" + res + "]");
        Res4OneProduct rsp = (Res4OneProduct) res;
        listener.preDeal501ErrorCode(manager.call, rsp);
    }
}
