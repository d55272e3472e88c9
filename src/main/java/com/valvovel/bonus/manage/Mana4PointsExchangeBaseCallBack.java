/*
 * Forwards a plain BaseResponse from a Mana4PointsExchange request to a BaseActiDatasListener.
 * Transport errors are logged under the manager's tag and then passed to onError. A parsed
 * response goes to preDeal501ErrorCode along with the manager's call.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import okhttp3.Call;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

class Mana4PointsExchangeBaseCallBack extends CallBack4Datas<BaseResponse> {

    Mana4PointsExchangeBaseCallBack(Mana4PointsExchange manager, Context context, BaseActiDatasListener listener) {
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
    public void onResponse(BaseResponse res) {
        BaseResponse rsp = (BaseResponse) res;
        // A null response is not filtered out here; it reaches preDeal501ErrorCode as it is, so
        // the listener has to deal with that case.
        listener.preDeal501ErrorCode(manager.call, rsp);
    }

}
