/*
 * Callback for a Res4QuerySku reply that matches the other product-query callback. Failures are
 * logged through LogF and passed to the listener's onError. Replies are logged through
 * android.util.Log and passed to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;
import android.util.Log;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4QuerySku;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 查询商品
 */
class  Mana4OrderList$6 extends CallBack4Datas<Res4QuerySku> {
    /**
     * Referenced only in onResponse, for its requestTag.
     */
    final Mana4OrderList outer;
	
	final BaseActiDatasListener listener;
	 
	Mana4OrderList$6(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	 @Override
	 public void onError(Call<Res4QuerySku> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }

	 
	@Override
	public void onResponse(Res4QuerySku paramRes4QuerySku) {
		Log.d(Mana4OrderList.TAG, "onResponse() called with: bean = [" + paramRes4QuerySku.toString() + "]");
	    // The outer object's requestTag is read here, at reply time, and sent alongside the reply.
	    this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4QuerySku);
	}
}
