/*
 * Relays one BaseResponse-returning request to a BaseActiDatasListener. Failures are logged and
 * passed to onError. The parsed response is logged through its toString() and passed to
 * preDeal501ErrorCode with the manager's context.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

class Mana4ShopCar$9 extends CallBack4Datas<BaseResponse> {
  /**
   * Owning manager: the listener receives its context field, not the constructor argument.
   */
  final Mana4ShopCar shopCar;
  final BaseActiDatasListener listener;

  Mana4ShopCar$9(Mana4ShopCar shopCar, Context context, BaseActiDatasListener listener)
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
    LogF.d(Mana4ShopCar.TAG, "pre : " + baseResponse.toString());
    this.listener.preDeal501ErrorCode(this.shopCar.context, baseResponse);
  }
}
