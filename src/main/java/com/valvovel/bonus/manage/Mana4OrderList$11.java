/*
 * Callback for a Res4OrderList reply that forwards the reply untouched, unlike the order-list
 * callbacks that rewrite image keys. Errors are logged through LogF and passed to the listener's
 * onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

class  Mana4OrderList$11 extends CallBack4Datas<Res4OrderList> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
	Mana4OrderList$11(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}

	@Override
	public void onError(Call<Res4OrderList> call, Exception e) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
	      this.listener.onError(call, e);
	}
	
	@Override
	public void onResponse(Res4OrderList paramRes4OrderList) {
		// The listener receives the outer object's requestTag as it stands when the reply arrives,
		// along with the unmodified reply.
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderList);
	}
}
