/*
 * Handles the reply of a WeChat authorization request. A non-null Bean4WeixinAuth is saved through
 * Utils both as a whole record and as its access_token alone. The reply, null or not, then goes to
 * the listener's preDeal501ErrorCode, and failures are logged and go to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

class Mana4Weixin$3 extends CallBack4Datas<Bean4WeixinAuth> {
  final Mana4Weixin weixin;
  final BaseActiDatasListener listener;

  Mana4Weixin$3(Mana4Weixin weixin, Context context, BaseActiDatasListener listener)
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
  public void onResponse(Bean4WeixinAuth object)
  {
    Bean4WeixinAuth auth = (Bean4WeixinAuth)object;
    LogF.d(Mana4Weixin.TAG, "pre : " + auth);
    // A null reply skips both saves, so previously stored auth data is left in place.
    if (auth != null)
    {
      Utils.saveWeixinOauth(this.weixin.context, auth);
      Utils.saveWeixinAccessToken(this.weixin.context, auth.access_token);
    }
    this.listener.preDeal501ErrorCode(this.weixin.context, auth);
  }
}
