/*
 * Routes the user-id-relation response of a Mana4PointsExchange request to a
 * BaseActiDatasListener. Failures are logged and forwarded to onError, and a parsed
 * Res4IsUserIdRela goes to preDeal501ErrorCode with the manager's call.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4IsUserIdRela;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsExchangeUserIdRelaCallBack extends CallBack4Datas<Res4IsUserIdRela> {

    /**
     * The context goes only to the CallBack4Datas base; the manager is kept so that its call field
     * can be read once the response arrives.
     */
    Mana4PointsExchangeUserIdRelaCallBack(Mana4PointsExchange manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4PointsExchange manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4PointsExchange.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4IsUserIdRela res) {
        Res4IsUserIdRela res4IsUserIdRela = (Res4IsUserIdRela) res;
        listener.preDeal501ErrorCode(manager.call, res4IsUserIdRela);
    }

}
