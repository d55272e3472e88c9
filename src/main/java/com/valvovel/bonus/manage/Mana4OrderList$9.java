/*
 * Callback for an order-list query reply (Res4OrderList). Every product's imgKey is replaced by
 * the result of Utils.getImageUrl before the reply and the outer object's requestTag go to the
 * listener's preDeal501ErrorCode. Failures are logged and sent to onError.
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
 * 查询订单列表
 */
class  Mana4OrderList$9 extends CallBack4Datas<Res4OrderList> {
    final Mana4OrderList outer;
	
	final BaseActiDatasListener listener;
	

	Mana4OrderList$9(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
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
	public void onResponse(Res4OrderList bean) {
	 // For a null reply or null orderList, nothing is rewritten, yet the reply is still forwarded
	 // below.
	 if ((null != bean) && (null != bean.orderList)) {
				for (Bean4Order localBean4Order : bean.orderList) {
					Log.d(Mana4OrderList.TAG, "onResponse() called with: bean = [" + bean.orderList.toString() + "]");
					for (Bean4ProductItem localBean4ProductItem : localBean4Order.productList) {
						// With 2 orders holding 1 and 3 products, getImageUrl is called 4 times
						// and each key is replaced in place.
						localBean4ProductItem.imgKey = Utils.getImageUrl(localBean4ProductItem.imgKey);
					}
			    }
			}	
		this.listener.preDeal501ErrorCode(this.outer.requestTag, bean);
	}
}
