/*
 * Relays the outcome of one cart-count request to a BaseActiDatasListener. A failure is logged
 * with its message and handed to the listener's onError. A parsed Res4CartCount is logged and
 * handed to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CartCount;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$1 extends CallBack4Datas<Res4CartCount> {
  /**
   * Owning manager. onResponse reads its context field, not the context given to the constructor,
   * which goes only to the superclass.
   */
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  Mana4ShopCar$1(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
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
    Res4CartCount count = (Res4CartCount)object;
    LogF.d(Mana4ShopCar.TAG, "pre : " + count);
    this.listener.preDeal501ErrorCode(this.shopCar.context, count);
  }
}
