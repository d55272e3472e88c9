/*
 * Callback for a Res4QueryExpress reply. Errors are logged and forwarded to the listener's
 * onError. Replies are forwarded with the outer object's requestTag to preDeal501ErrorCode without
 * being read here.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 查询物流
 */
class  Mana4OrderList$21 extends CallBack4Datas<Res4QueryExpress> {
    /**
     * Read only in onResponse, for its requestTag field; the value seen is the one current when
     * the reply arrives.
     */
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
	Mana4OrderList$21(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	 @Override
	 public void onError(Call<Res4QueryExpress> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }
	 

	
	@Override
	public void onResponse(Res4QueryExpress paramRes4QueryExpress) {
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4QueryExpress);
	}
}
