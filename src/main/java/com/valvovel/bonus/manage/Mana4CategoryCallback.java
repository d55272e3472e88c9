/*
 * Handles the category list response for a BaseActiDatasListener. Errors go straight to the
 * listener. On success, each category's img_key is rewritten through Utils.getImageUrl before the
 * response and the outer manager's context reach preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4Category;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Category;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

class Mana4CategoryCallback extends CallBack4Datas<Res4Category> {

    final Mana4Category outer;
    final BaseActiDatasListener listener;

    Mana4CategoryCallback(Mana4Category mana4Category, Context context, BaseActiDatasListener listener) {
        super(context);

        this.outer = mana4Category;
        this.listener = listener;
    }


    @Override
    public void onError(Call call, Exception e) {
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4Category response) {
        // A null response or list skips the rewrite but is still forwarded below.
        if (response != null && response.classList != null) {
            for (Bean4Category b : response.classList) {
                // The rewrite is in place, so the listener sees the values from getImageUrl, not
                // the raw keys.
                b.img_key = Utils.getImageUrl(b.img_key);
            }
        }
        listener.preDeal501ErrorCode(outer.context, response);
    }

}
