package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

/**
 * Callback for the Params4AlterPwd request. A code-200 reply stores the returned session; any
 * other code clears the stored user info.
 */
class Mana4LoginOrRegister$1 extends CallBack4Datas<Res4UserInfo> {
    final UserManager this$0;
    final BaseActiDatasListener val$listener;
    final Params4AlterPwd val$params;

    Mana4LoginOrRegister$1( UserManager this$0, Context context, BaseActiDatasListener baseActiDatasListener, Params4AlterPwd params4AlterPwd) {
        super(context);
        this.this$0 = this$0;
        val$listener = baseActiDatasListener;
        val$params = params4AlterPwd;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
        val$listener.onError(call, e);
    }

    @Override
    public void onResponse(Res4UserInfo response) {
        // Only code 200 stores the session. Other codes clear the user info but leave the saved
        // login name in place.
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
            // Only the mobile number is saved here; this bean gets no password.
            loginNameAndPsd.phoneNum = val$params.mobile;
            Utils.setLoginNameAndPsd(this.this$0.context, loginNameAndPsd);
            ((Mana4RefreshToken) ManagerFactory.getInstance().getManager(Mana4RefreshToken.class)).startHeartBeatFromLogoutTime(response.logoutTime);
            // The id passed on is the userId as a string, e.g. userId 42 gives "42".
            ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, "" + response.userId, userInfo);
        } else {
            Utils.clearUserInfo(this.this$0.context);
        }
        // Runs on both branches, after local state has changed, so the listener sees the updated
        // store.
        val$listener.preDeal501ErrorCode(this.this$0.context, response);
    }
}
