/*
 * Callback for an order-detail reply (Res4OrderDetail) that rewrites each product's imgKey through
 * Utils.getImageUrl. It then passes the reply, with the outer object's requestTag, to the
 * listener's preDeal501ErrorCode. Failures go unlogged to the listener's onError.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.utils.Utils;

import retrofit2.Call;

/**
 * 订单详情
 */
class  Mana4OrderList$24 extends CallBack4Datas<Res4OrderDetail> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;
    Mana4OrderList$24(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
		super(paramContext);
		this.outer = paramMana4OrderList;
		this.listener = paramBaseActiDatasListener;
	}
	 @Override
	 public void onError(Call<Res4OrderDetail> call, Exception paramThrowable) {
        this.listener.onError(call, paramThrowable);
	}

	@Override
	public void onResponse(Res4OrderDetail paramRes4OrderDetail) {
		  // A null reply or null productList skips the rewrite but is still forwarded. A detail
		  // with 4 products makes 4 getImageUrl calls, each overwriting imgKey in place.
		  if ((null != paramRes4OrderDetail) && (null != paramRes4OrderDetail.productList)){
			  for (Bean4ProductItem localBean4ProductItem : paramRes4OrderDetail.productList) {
				  localBean4ProductItem.imgKey = Utils.getImageUrl(localBean4ProductItem.imgKey);
		      }
		  }
		this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderDetail);
	}
}
