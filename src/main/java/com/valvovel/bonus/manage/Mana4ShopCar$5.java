/*
 * Relays one request's result, parsed as Res4CartCount, to a BaseActiDatasListener. Failures go to
 * onError after logging, and the response goes to preDeal501ErrorCode with the manager's context
 * after logging.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CartCount;
import com.valvovel.bonus.response.Res4GetPoints;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$5 extends CallBack4Datas<Res4CartCount> {
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  /**
   * The context argument is handed only to CallBack4Datas; the listener later gets shopCar.context
   * instead.
   */
  Mana4ShopCar$5(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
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
  public void onResponse(Res4CartCount object)
  {
    // The response is the cart count delivered for this request.
    Res4CartCount points = object;
    LogF.d(Mana4ShopCar.TAG, "pre : " + points);
    // There is no null check, so an absent body is logged as "null" and forwarded as it is.
    this.listener.preDeal501ErrorCode(this.shopCar.context, points);
  }
}
