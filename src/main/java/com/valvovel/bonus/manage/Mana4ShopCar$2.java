/*
 * Relays the outcome of one store-query request to a BaseActiDatasListener. A failure is logged
 * and passed to onError unchanged. A parsed Res4QueryStore is logged under the label "result" and
 * passed to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4QueryStore;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$2 extends CallBack4Datas<Res4QueryStore> {
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  Mana4ShopCar$2(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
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
  public void onResponse(Res4QueryStore object)
  {
    Res4QueryStore store = (Res4QueryStore)object;
    LogF.d(Mana4ShopCar.TAG, "result : " + store);
    // The manager's context is passed here, not the constructor's context argument, which only
    // reached the superclass.
    this.listener.preDeal501ErrorCode(this.shopCar.context, store);
  }
}
