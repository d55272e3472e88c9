/*
 * Completes ad-slot image paths in a Res4QueryAd response before handing it to a
 * BaseActiDatasListener on behalf of Mana4Products. Each imgKey is turned into a full address by
 * prefixing Urls.Image_BaseAddr. The response, changed in place, then goes to preDeal501ErrorCode
 * with the manager's call.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Urls;

class Mana4ProductsAdCallBack extends CallBack4Datas<Res4QueryAd> {

    Mana4ProductsAdCallBack(Mana4Products manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4QueryAd res) {
        Res4QueryAd rsp = (Res4QueryAd) res;
        // For example, an item with imgKey "a.png" ends up as Urls.Image_BaseAddr followed by
        // "a.png". A null response or list skips the loop.
        if (res != null && rsp.AdvertSlotImageList != null) {
            for (Bean4QueryAd item : rsp.AdvertSlotImageList) {
                item.imgKey = Urls.Image_BaseAddr + item.imgKey;
            }
        }
        // The listener is called even when res or its list is null, so a null response still gets
        // passed on.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }
}
