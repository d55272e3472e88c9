/*
 * Handles the reply of a WeChat auth request without storing anything. The parsed Bean4WeixinAuth
 * is only logged and passed to preDeal501ErrorCode with the manager's context; failures are logged
 * and passed to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4Weixin$4 extends CallBack4Datas<Bean4WeixinAuth> {
  final Mana4Weixin weixin;
  final BaseActiDatasListener listener;

  Mana4Weixin$4(Mana4Weixin weixin, Context context, BaseActiDatasListener listener)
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
    // No auth data is saved here, so anything stored from an earlier authorization stays
    // unchanged.
    this.listener.preDeal501ErrorCode(this.weixin.context, auth);
  }
}
