/*
 * Handles the reply of a user-info request for the WeChat manager. A reply with code 200 and a
 * failCode other than "1003" or "3002" is stored as the logged-in user: Utils saves the user bean
 * and login name, the cached Mana4RefreshToken refreshes, and the bean is cached by user id. Any
 * other reply, null included, clears the stored user info and login name. The reply then always
 * goes to preDeal501ErrorCode; failures go to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

class Mana4Weixin$1 extends CallBack4Datas<Res4UserInfo> {
  final Mana4Weixin weixin;
  final BaseActiDatasListener listener;

  Mana4Weixin$1(Mana4Weixin weixin, Context context, BaseActiDatasListener listener)
  {
    super(context);
    this.weixin = weixin;
    this.listener = listener;
  }

  @Override
  public void onError(Call call, Exception e)
  {
    LogF.d(Mana4Weixin.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
    this.listener.onError(call, e);
  }

  @Override
  public void onResponse(Res4UserInfo object)
  {
    Res4UserInfo userInfo = (Res4UserInfo)object;
    LogF.d(Mana4Weixin.TAG, "pre : " + userInfo);
    // equals is called on the literals, so a null failCode counts as acceptable and does not
    // throw.
    if ((userInfo != null) && (userInfo.code == 200) && (!"1003".equals(userInfo.failCode)) && (!"3002".equals(userInfo.failCode)))
    {
      Bean4UserInfo bean = new Bean4UserInfo();
      bean.ppInfo = userInfo.ppInfo;
      bean.token = userInfo.token;
      bean.userId = userInfo.userId;
      bean.userName = userInfo.loginName;
      Utils.setUserInfo(this.weixin.context, bean);
      Bean4LoginNameAndPsd loginNameAndPsd = new Bean4LoginNameAndPsd();
      loginNameAndPsd.phoneNum = userInfo.loginName;
      Utils.setLoginNameAndPsd(this.weixin.context, loginNameAndPsd);
      ((Mana4RefreshToken)DataCache.getInstance().get(Mana4RefreshToken.class)).refresh();
      // The cache key is the user id turned into a string by concatenation; for example, user id
      // 42 gives key "42".
      DataCache.getInstance().put(Bean4UserInfo.class, "" + userInfo.userId, bean);
    }
    else
    {
      Utils.clearUserInfo(this.weixin.context);
      Utils.clearLoginNameAndPsd(this.weixin.context);
    }
    this.listener.preDeal501ErrorCode(this.weixin.context, userInfo);
  }
}
