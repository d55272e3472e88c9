/*
 * Forwards a Res4Points response from a Mana4Points request to a BaseActiDatasListener. On failure
 * it logs the exception's message and calls onError, and on success it passes the response and the
 * manager's call to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsPointsCallBack extends CallBack4Datas<Res4Points> {

    Mana4PointsPointsCallBack(Mana4Points manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4Points manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        // Only e.getMessage() is logged, so the exception type does not show up in this log line.
        LogF.d(Mana4Points.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4Points res) {
        Res4Points rsp = (Res4Points) res;
        listener.preDeal501ErrorCode(manager.call, rsp);
    }

}
