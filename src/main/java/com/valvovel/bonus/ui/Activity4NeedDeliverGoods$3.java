package com.valvovel.bonus.ui;

import android.view.View;

import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.bean.Bean4Order;

class Activity4NeedDeliverGoods$3 implements BaseQuickAdapter.OnItemClickListener {
  final Activity4NeedDeliverGoods this$0;
  
  Activity4NeedDeliverGoods$3(Activity4NeedDeliverGoods activity) {
    this.this$0 = activity;
  }
  
  public void onItemClick(View view, int position) {
    Bean4Order item = (Bean4Order)this.this$0.mAdapter.getItem(position);
    String key;
    // type must not be null. Type 2 opens the detail as "real", and every other type opens it as
    // "vitual".
    if (item.type.intValue() == 2) {// 实体订单
      key = "real";
    } else {// 虚拟订单
      key = "vitual";
    } 
    Activity4Orderdetail.getInstance(this.this$0, item.orderId, key);
  }
}
