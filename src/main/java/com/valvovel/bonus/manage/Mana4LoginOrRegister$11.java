package com.valvovel.bonus.manage;

import android.content.Context;

import com.google.gson.Gson;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UpdateInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.logger.Logger;

import okhttp3.Call;

/**
 * Callback for a Res4UpdateInfo request. The listener is told first, and the body is then logged
 * as JSON.
 */
class Mana4LoginOrRegister$11 extends CallBack4Datas<Res4UpdateInfo> {
    final UserManager this$0;
    final BaseActiDatasListener val$listener;

    Mana4LoginOrRegister$11( UserManager this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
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
    public void onResponse(Res4UpdateInfo response) {
        // The listener is called before the null check below, so it may receive a null response.
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
        // Logging only; it is skipped when no body arrived.
        if (response != null) {
            Logger.t("http").json(new Gson().toJson(response));
        }
    }
}
