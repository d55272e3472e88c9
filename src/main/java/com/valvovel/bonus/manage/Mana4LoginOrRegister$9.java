package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * Callback that does not inspect the BaseResponse itself. Errors are logged with the call and
 * exception, then passed to the listener.
 */
class Mana4LoginOrRegister$9 extends CallBack4Datas<BaseResponse> {
    final UserManager this$0;
    final BaseActiDatasListener val$listener;

    Mana4LoginOrRegister$9( UserManager this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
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
    public void onResponse(BaseResponse response) {
        // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
