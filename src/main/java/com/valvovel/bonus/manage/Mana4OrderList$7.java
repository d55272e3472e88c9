/*
 * Callback for a Res4OrderFreight reply. Errors are logged with their message and forwarded to the
 * listener's onError. Replies are logged through android.util.Log and forwarded, with the outer
 * object's requestTag, to preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;
import android.util.Log;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderFreight;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 计算运费
 */
class  Mana4OrderList$7 extends CallBack4Datas<Res4OrderFreight> {

    final Mana4OrderList outer;
	
	final BaseActiDatasListener listener;

	/**
	 * Only the outer object and the listener are stored; the Context goes to the CallBack4Datas
	 * constructor.
	 */
	Mana4OrderList$7(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<Res4OrderFreight> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }
	 
	@Override
	public void onResponse(Res4OrderFreight paramRes4OrderFreight) {
		Log.d(Mana4OrderList.TAG, "onResponse() called with: bean = [" + paramRes4OrderFreight.toString() + "]");
	    // requestTag is taken from the outer object when this runs.
	    this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderFreight);
	}
}
