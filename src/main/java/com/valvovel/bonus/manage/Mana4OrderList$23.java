/*
 * Callback for a Res4OrderRefound reply with no logging of its own. The listener's onError
 * receives failures, and its preDeal501ErrorCode receives replies along with the outer object's
 * requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderRefound;

import retrofit2.Call;

/**
 * 订单申请退款
 */
class  Mana4OrderList$23 extends CallBack4Datas<Res4OrderRefound> {
	final Mana4OrderList outer;
	final BaseActiDatasListener listener;
	
	Mana4OrderList$23(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<Res4OrderRefound> call, Exception paramThrowable) { 
      // The call and exception are passed through unchanged, so nothing here records or alters the
      // failure.
      this.listener.onError(call, paramThrowable);
    }

	@Override
	public void onResponse(Res4OrderRefound paramRes4OrderRefound) {
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderRefound);
	}
}
