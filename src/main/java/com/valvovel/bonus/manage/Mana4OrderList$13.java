/*
 * Callback for a request answered with a plain BaseResponse. Errors are logged and sent to the
 * listener's onError. Replies are sent to preDeal501ErrorCode together with the outer object's
 * requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

class  Mana4OrderList$13 extends CallBack4Datas<BaseResponse> {
    /**
     * Held only so that requestTag can be read from it when a reply arrives.
     */
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
	Mana4OrderList$13(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<BaseResponse> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }
	 

	@Override
	public void onResponse(BaseResponse paramBaseResponse) {
		this.listener.preDeal501ErrorCode(outer.requestTag, paramBaseResponse);
	}
}
