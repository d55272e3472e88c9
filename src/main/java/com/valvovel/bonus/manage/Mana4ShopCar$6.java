/*
 * Relays one request that returns a plain BaseResponse to a BaseActiDatasListener. A failure is
 * logged and forwarded to onError. The response is logged and forwarded to preDeal501ErrorCode
 * along with the manager's context.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$6 extends CallBack4Datas<BaseResponse> {
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  Mana4ShopCar$6(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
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
  public void onResponse(BaseResponse object)
  {
    BaseResponse baseResponse = (BaseResponse)object;
    // String concatenation logs a null response as "null" instead of throwing, and the listener
    // still receives it.
    LogF.d(Mana4ShopCar.TAG, "pre : " + baseResponse);
    this.listener.preDeal501ErrorCode(this.shopCar.context, baseResponse);
  }
}
