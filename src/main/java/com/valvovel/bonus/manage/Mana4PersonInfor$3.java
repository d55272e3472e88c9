/*
 * Routes a Mana4PersonInfor request whose reply is a Res4Avatar to a BaseActiDatasListener.
 * Nothing in the avatar response is read or stored here; the response goes unchanged to
 * preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Avatar;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4PersonInfor$3 extends CallBack4Datas<Res4Avatar> {
    final Mana4PersonInfor this$0;
    final BaseActiDatasListener val$listener;

    Mana4PersonInfor$3( Mana4PersonInfor this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The log carries no details, so the Call and Exception reach only the listener.
        LogF.d(Mana4PersonInfor.TAG, "@@@@@@@@@@@ ---fail ");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4Avatar response) {
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
