package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PhoneExists;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * Callback for a Res4PhoneExists request. The body is not read here. Errors are logged with the
 * call and exception, then passed on.
 */
class Mana4LoginOrRegister$7 extends CallBack4Datas<Res4PhoneExists> {
    final UserManager this$0;
    final BaseActiDatasListener val$listener;

    Mana4LoginOrRegister$7( UserManager this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4PhoneExists response) {
        // The whole Res4PhoneExists reply goes to preDeal501ErrorCode, whatever its code.
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
