/*
 * Prepares a Mana4Products product-list response for a BaseActiDatasListener. Each product's
 * imgKey is replaced with the result of Utils.getImageUrl, and the changed response then goes to
 * preDeal501ErrorCode with the manager's call. Transport failures are logged and forwarded to
 * onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;
import android.util.Log;

import okhttp3.Call;

import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

class Mana4ProductsListCallBack extends CallBack4Datas<Res4Products> {

    Mana4ProductsListCallBack(Mana4Products manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4Products res) {
        // This line logs through the platform Log directly rather than LogF, so it is not routed
        // through the LogF wrapper the other lines use.
        Log.d(Mana4Products.TAG, "  onResponse() called with: o = [" + res + "]");
        Res4Products rsp = (Res4Products) res;
        // The rewrite happens only when both the response and productList are present. The items
        // are changed in place, so the listener sees the converted keys.
        if (res != null && rsp.productList != null) {
            for (Bean4ProductItem item : rsp.productList) {
                item.imgKey = Utils.getImageUrl(item.imgKey);
            }
        }
        listener.preDeal501ErrorCode(manager.call, rsp);
    }
}
