/*
 * Callback for a BaseResponse reply that writes nothing to the log. Errors go straight to the
 * listener's onError, and replies go to preDeal501ErrorCode with the outer object's requestTag.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;

import retrofit2.Call;

class  Mana4OrderList$17 extends CallBack4Datas<BaseResponse> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;

	Mana4OrderList$17(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}

	@Override
	public void onError(Call<BaseResponse> call, Exception paramThrowable) {
        // With no LogF call here, this class records nothing about failures.
        this.listener.onError(call, paramThrowable);
	}

	@Override
	public void onResponse(BaseResponse paramBaseResponse) {
      this.listener.preDeal501ErrorCode(outer.requestTag, paramBaseResponse);
	}
}
