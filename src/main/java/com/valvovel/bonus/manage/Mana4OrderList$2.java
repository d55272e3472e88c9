package com.valvovel.bonus.manage;

import android.content.Context;
import android.util.Log;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.LogF;

import retrofit2.Call;

class  Mana4OrderList$2 extends CallBack4Datas<Res4Trade> {
    final Mana4OrderList outer;
    
	
	final BaseActiDatasListener listener;
	

	Mana4OrderList$2(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	
	 @Override
	 public void onError(Call<Res4Trade> call, Exception paramThrowable) {
	      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + paramThrowable.getMessage() + "]");
	      this.listener.onError(call, paramThrowable);
	    }
 
	
	@Override
	public void onResponse(Res4Trade paramBean4Trade) {
	      Log.d(Mana4OrderList.TAG, "onResponse() called with: bean = [" + paramBean4Trade.toString() + "]");
	      // requestTag is read from the manager when the response arrives, not when this callback
	      // was built.
	      this.listener.preDeal501ErrorCode(this.outer.requestTag, paramBean4Trade);
	}
}
