/*
 * Handles the result of a request returning Res4GetPersonInfor and reports it to a
 * BaseActiDatasListener. A response with code 200 is first saved through Utils.setProfile using
 * the owning Mana4PersonInfor's context. Every parsed response, whatever its code, is then passed
 * to the listener's preDeal501ErrorCode. Failures are logged and passed on unchanged.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

class Mana4PersonInfor$1 extends CallBack4Datas<Res4GetPersonInfor> {
    final Mana4PersonInfor this$0;
    final BaseActiDatasListener val$listener;

    Mana4PersonInfor$1( Mana4PersonInfor this$0, Context context, BaseActiDatasListener baseActiDatasListener) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(Mana4PersonInfor.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4GetPersonInfor response) {
        // Only code 200 saves the profile, for example a 501 response skips saving. Because saving
        // happens first, a listener reacting to a 200 can already read the stored profile.
        if (response.code == 200) {
            Utils.setProfile(this.this$0.context, response);
        }
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
