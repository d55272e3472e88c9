/*
 * Callback for a Res4OrderPaystate reply. Errors are logged through LogF and forwarded to the
 * listener's onError. Replies are forwarded without inspection to preDeal501ErrorCode along with
 * the outer object's requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderPaystate;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 获取订单当前状态接口
 */
class Mana4OrderList$18 extends CallBack4Datas<Res4OrderPaystate> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;

    Mana4OrderList$18(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}

	 @Override
	 public void onError(Call<Res4OrderPaystate> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }
	 
	@Override
	public void onResponse(Res4OrderPaystate paramRes4OrderPaystate) {
		// The reply is passed as is, including null. requestTag is read at this moment, not at
		// construction.
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderPaystate);
	}
}
