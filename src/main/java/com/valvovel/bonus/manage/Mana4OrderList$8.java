/*
 * Callback for an order-list reply (Res4OrderList) that rewrites each product's imgKey through
 * Utils.getImageUrl, then forwards the reply with the outer requestTag to the listener's
 * preDeal501ErrorCode. Failures are logged and sent to onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;
import android.util.Log;

import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import retrofit2.Call;

/**
 * 订单列表接口
 */
class  Mana4OrderList$8 extends CallBack4Datas<Res4OrderList> {
    final Mana4OrderList outer;
	
	final BaseActiDatasListener listener;
	
	Mana4OrderList$8(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}

	@Override
	public void onError(Call<Res4OrderList> call, Exception paramThrowable) {
      LogF.d(Mana4OrderList.TAG, "onError() called with: call = [" + call + "], e = [" + paramThrowable.getMessage() + "]");
      this.listener.onError(call, paramThrowable);
	}

	@Override
	public void onResponse(Res4OrderList paramRes4OrderList) {

		// A null reply or null orderList skips the loop but still reaches the listener below.
		if ((null != paramRes4OrderList) && (null != paramRes4OrderList.orderList)) {
			for (Bean4Order localBean4Order : paramRes4OrderList.orderList) {
				// This logs the whole orderList once per order, so a list of 3 orders is written
				// to the log 3 times.
				Log.d(Mana4OrderList.TAG, "onResponse() called with: bean = [" + paramRes4OrderList.orderList.toString() + "]");
				for (Bean4ProductItem localBean4ProductItem : localBean4Order.productList) {
					// imgKey is overwritten in place, so the listener receives the converted
					// value.
					localBean4ProductItem.imgKey = Utils.getImageUrl(localBean4ProductItem.imgKey);
				}
		    }
		}
			this.listener.preDeal501ErrorCode(this.outer.requestTag, paramRes4OrderList);
	}
}
