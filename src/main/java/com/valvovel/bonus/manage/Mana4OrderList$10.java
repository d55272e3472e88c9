/*
 * Callback for an order-list reply (Res4OrderList) that rewrites every product's imgKey through
 * Utils.getImageUrl before passing the reply on. Failures are logged and forwarded to the
 * listener's onError. Replies go, with the outer object's current requestTag, to the listener's
 * preDeal501ErrorCode.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import java.util.Iterator;

import retrofit2.Call;

/**
 * 订单列表接口
 */
class  Mana4OrderList$10 extends CallBack4Datas<Res4OrderList> {
    final Mana4OrderList outer;
    final BaseActiDatasListener listener;

    Mana4OrderList$10(Mana4OrderList paramMana4OrderList, Context paramContext, BaseActiDatasListener paramBaseActiDatasListener) {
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
		// A null reply or null orderList skips the rewrite but is still forwarded below. With 2
		// orders of 3 products each, getImageUrl runs 6 times and each imgKey is overwritten in
		// place, so the listener sees the converted values.
		if ((paramRes4OrderList != null) && (paramRes4OrderList.orderList != null))
          for (Iterator<Bean4Order> paramRes4OrderListIterator = paramRes4OrderList.orderList.iterator(); paramRes4OrderListIterator.hasNext(); )
            for (Bean4ProductItem localBean4ProductItem : paramRes4OrderListIterator.next().productList)
            	localBean4ProductItem.imgKey = Utils.getImageUrl(localBean4ProductItem.imgKey);   
        this.listener.preDeal501ErrorCode(outer.requestTag, paramRes4OrderList);
	}
}
