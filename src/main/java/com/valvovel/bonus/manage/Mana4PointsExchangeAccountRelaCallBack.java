/*
 * Relays the result of an account-relation request made through Mana4PointsExchange to a
 * BaseActiDatasListener. A transport failure is logged and passed to the listener's onError. A
 * parsed Res4IsAccountRela goes, together with the manager's call, to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4IsAccountRela;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsExchangeAccountRelaCallBack extends CallBack4Datas<Res4IsAccountRela> {

    Mana4PointsExchangeAccountRelaCallBack(Mana4PointsExchange manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(Res4IsAccountRela res) {
        Res4IsAccountRela res4IsAccountRela = (Res4IsAccountRela) res;
        // manager.call is read when the response arrives, not when this callback is built, so the
        // listener gets whichever call the manager holds at that moment.
        listener.preDeal501ErrorCode(manager.call, res4IsAccountRela);
    }

}
