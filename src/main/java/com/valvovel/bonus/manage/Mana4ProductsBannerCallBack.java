/*
 * Completes banner image paths in a Res4Banner response for Mana4Products and then hands the
 * response to a BaseActiDatasListener. Every item in slotImageList has Urls.Image_BaseAddr placed
 * in front of its imgKey. Errors are logged and forwarded to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.bean.BannerItem;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Banner;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Urls;

class Mana4ProductsBannerCallBack extends CallBack4Datas<Res4Banner> {

    Mana4ProductsBannerCallBack(Mana4Products manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4Banner res) {
        Res4Banner rsp = (Res4Banner) res;
        // The prefix is applied in place to each BannerItem, for example "b.jpg" becomes
        // Urls.Image_BaseAddr plus "b.jpg". A null response or list leaves nothing to rewrite.
        if (res != null && rsp.slotImageList != null) {
            for (BannerItem item : rsp.slotImageList) {
                item.imgKey = Urls.Image_BaseAddr + item.imgKey;
            }
        }
        // This call runs whether or not the list was present, so a null response still reaches the
        // listener.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }
}
