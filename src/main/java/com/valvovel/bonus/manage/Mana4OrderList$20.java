/*
 * Callback for a Res4OrderCount reply. Failures are logged with their message through LogF and
 * forwarded to the listener's onError. Replies reach preDeal501ErrorCode unchanged, tagged with
 * the outer object's requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderCount;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 获取订单状态总数量
 */
class  Mana4OrderList$20 extends CallBack4Datas<Res4OrderCount> {
    final Mana4OrderList outer;
    
	final BaseActiDatasListener listener;
	
	Mana4OrderList$20(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}

	
	 @Override
	 public void onError(Call<Res4OrderCount> call, Exception paramThrowable) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + paramThrowable.getMessage() + "]");
	      this.listener.onError(call, paramThrowable);
	    }

	 

	
	@Override
	public void onResponse(Res4OrderCount paramRes4OrderCount) {
		// No null check or logging happens on the reply itself; whatever the callback base
		// delivers goes straight to the listener.
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderCount);
	}
}
