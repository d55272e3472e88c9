/*
 * Callback for a Res4PhonePlace reply. Failures are logged and forwarded to the listener's
 * onError. Replies go unchanged to preDeal501ErrorCode with the outer object's requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PhonePlace;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

/**
 * 手机归属地
 */
class  Mana4OrderList$3 extends CallBack4Datas<Res4PhonePlace> {
    final Mana4OrderList outer;
    
	final BaseActiDatasListener listener;
	
	Mana4OrderList$3(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<Res4PhonePlace> call, Exception paramThrowable) {
	      // Unlike the sibling callbacks, this concatenates the exception itself rather than
	      // getMessage(). The log therefore shows its toString(), which for a standard exception
	      // includes the class name.
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + paramThrowable + "]");
	      this.listener.onError(call, paramThrowable);
	    }
 
	
	@Override
	public void onResponse(Res4PhonePlace paramRes4PhonePlace) {
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4PhonePlace);
	}
}
