/*
 * Relays one product base-info request to a BaseActiDatasListener. A failure is logged and
 * forwarded to onError. A parsed Res4ProductBaseInfo is dumped as JSON to the log and forwarded to
 * preDeal501ErrorCode with the manager's context.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.google.gson.Gson;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4ProductBaseInfo;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$4 extends CallBack4Datas<Res4ProductBaseInfo> {
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  Mana4ShopCar$4(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
  {
    super(context);
    this.shopCar = shopCar;
    this.listener = listener;
  }

  @Override
  public void onError(Call call, Exception e)
  {
    LogF.d(Mana4ShopCar.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
    this.listener.onError(call, e);
  }

  @Override
  public void onResponse(Res4ProductBaseInfo object)
  {
    Res4ProductBaseInfo info = (Res4ProductBaseInfo)object;
    // Gson serialization is skipped for a null response, but the null is still passed on to the
    // listener below.
    if (info != null)
      LogF.d(Mana4ShopCar.TAG, new Gson().toJson(info));
    this.listener.preDeal501ErrorCode(this.shopCar.context, info);
  }
}
