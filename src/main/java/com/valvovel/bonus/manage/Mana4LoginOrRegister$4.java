package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

/**
 * Callback for the Params4CommonLogin request. On success it stores the session and the login
 * credentials; on any other outcome it clears both.
 */
class Mana4LoginOrRegister$4 extends CallBack4Datas<Res4UserInfo> {
    final UserManager this$0;
    final BaseActiDatasListener val$listener;
    final Params4CommonLogin val$params;

    Mana4LoginOrRegister$4( UserManager this$0, Context context, BaseActiDatasListener baseActiDatasListener, Params4CommonLogin params4CommonLogin) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
        val$params = params4CommonLogin;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4UserInfo response) {
        // A null response takes the else branch, so it clears stored state instead of failing on
        // the code check.
        if (response != null && response.code == 200) {
            Bean4UserInfo userInfo = new Bean4UserInfo();
            userInfo.ppInfo = response.ppInfo;
            userInfo.token = response.token;
            userInfo.userId = response.userId;
            userInfo.userName = "示例用户";
            userInfo.LoginName = val$params.mobile;
            Utils.setCacheUserInfoTime(response.logoutTime);
            Utils.setUserInfo(this.this$0.context, userInfo);
            Bean4LoginNameAndPsd loginNameAndPsd = new Bean4LoginNameAndPsd();
            loginNameAndPsd.phoneNum = val$params.mobile;
            // Unlike the Params4AlterPwd callback, this one also saves pwdEnc next to the mobile
            // number.
            loginNameAndPsd.password = val$params.pwdEnc;
            Utils.setLoginNameAndPsd(this.this$0.context, loginNameAndPsd);
            ((Mana4RefreshToken) ManagerFactory.getInstance().getManager(Mana4RefreshToken.class)).startHeartBeatFromLogoutTime(response.logoutTime);
            ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, "" + response.userId, userInfo);
        } else {
            // A failed login wipes the user info and also the saved name and password.
            Utils.clearUserInfo(this.this$0.context);
            Utils.clearLoginNameAndPsd(this.this$0.context);
        }
        // Runs on every path, null response included, after the local state has changed.
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
