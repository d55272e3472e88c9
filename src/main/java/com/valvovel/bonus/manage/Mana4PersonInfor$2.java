/*
 * Routes a Mana4PersonInfor request whose reply is a plain BaseResponse to a
 * BaseActiDatasListener. The body is not inspected here; it goes straight to preDeal501ErrorCode
 * with the owner's context.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4PersonInfor$2 extends CallBack4Datas<BaseResponse> {
    final Mana4PersonInfor this$0;
    final BaseActiDatasListener val$listener;

    Mana4PersonInfor$2( Mana4PersonInfor this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        // This log line holds no call or exception details; only the listener receives them.
        LogF.d(Mana4PersonInfor.TAG, "@@@@@@@@@@@ ---fail ");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
