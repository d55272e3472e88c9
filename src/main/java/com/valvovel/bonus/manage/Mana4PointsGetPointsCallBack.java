/*
 * Passes the Res4GetPoints result of a Mana4Points request to a BaseActiDatasListener. Transport
 * errors are logged under Mana4Points.TAG and sent to onError, and a parsed response is sent to
 * preDeal501ErrorCode with the manager's call.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4GetPoints;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsGetPointsCallBack extends CallBack4Datas<Res4GetPoints> {

    Mana4PointsGetPointsCallBack(Mana4Points manager, Context context, BaseActiDatasListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    private final Mana4Points manager;
    private final BaseActiDatasListener listener;

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4Points.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4GetPoints res) {
        Res4GetPoints rsp = (Res4GetPoints) res;
        // No fields are checked or changed; the response is handed over untouched.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }

}
