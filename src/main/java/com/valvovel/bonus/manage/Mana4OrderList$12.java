/*
 * Callback for a Res4PayApply reply that does no processing of its own. Errors are logged with the
 * exception message and forwarded to the listener's onError. Replies are forwarded unchanged to
 * preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PayApply;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

class  Mana4OrderList$12 extends CallBack4Datas<Res4PayApply> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
	Mana4OrderList$12(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<Res4PayApply> call, Exception e) {
	      // getMessage() may return null, in which case string concatenation writes the word null
	      // into the log.
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	    }
	 

	@Override
	public void onResponse(Res4PayApply paramRes4PayApply) {
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4PayApply);
	}
}
