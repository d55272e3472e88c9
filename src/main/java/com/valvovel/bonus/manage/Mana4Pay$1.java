/*
 * Routes the callbacks of a request returning Res4PayInfo to a BaseActiDatasListener. Failures are
 * logged and passed on with the same Call and Exception. A parsed response is not inspected here;
 * it goes to the listener's preDeal501ErrorCode along with the owning Mana4Pay's context.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4Pay$1 extends CallBack4Datas<Res4PayInfo> {
    final Mana4Pay this$0;
    final BaseActiDatasListener val$listener;

    Mana4Pay$1( Mana4Pay this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
        // The constructor's context goes only to CallBack4Datas; onResponse hands the listener
        // this$0.context instead.
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4Pay.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4PayInfo response) {
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
