package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderId;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

class  Mana4OrderList$14 extends CallBack4Datas<Res4OrderId> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
	Mana4OrderList$14(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	 @Override
	 public void onError(Call<Res4OrderId> call, Exception e) {
	      // Here the listener is told before the log line, so if the listener throws, nothing is
	      // logged.
	      this.listener.onError(call, e);
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	    }
	
	@Override
	public void onResponse(Res4OrderId paramRes4OrderId) {
		// Only desc is logged, not the whole response.
		LogF.d(Mana4OrderList.TAG, "onResponse() called with: bean " + paramRes4OrderId.desc);
	    this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderId);
	}
}
