/*
 * Hands the current-points response for Mana4PointsExchange to a BaseActiDatasListener. The error
 * path logs and forwards to onError, and the response path passes the parsed Res4CurrentPoints on
 * to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CurrentPoints;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsExchangeCurrentPointsCallBack extends CallBack4Datas<Res4CurrentPoints> {

    Mana4PointsExchangeCurrentPointsCallBack(Mana4PointsExchange manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4PointsExchange manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        // The whole exception is logged through its toString, so its type appears in the log as
        // well as its message.
        LogF.d(Mana4PointsExchange.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4CurrentPoints res) {
        Res4CurrentPoints rsp = (Res4CurrentPoints) res;
        // The call passed along is the manager's field as it stands when the response comes back,
        // not a call captured earlier.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }

}
