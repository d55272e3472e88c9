/*
 * Delivers a points-transaction response for Mana4Points to a BaseActiDatasListener. Errors are
 * logged by message and forwarded to onError. A parsed response is first logged in full and then
 * passed on with the manager's call.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PointsTransaction;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsTransactionCallBack extends CallBack4Datas<Res4PointsTransaction> {

    Mana4PointsTransactionCallBack(Mana4Points manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4Points manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4Points.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4PointsTransaction res) {
        Res4PointsTransaction rsp = (Res4PointsTransaction) res;
        // Writes the whole response through its toString before forwarding, which puts the
        // transaction contents into the debug log.
        LogF.d(Mana4Points.TAG, rsp.toString());
        listener.preDeal501ErrorCode(manager.call, rsp);
    }

}
