package com.valvovel.bonus.ui;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.bean.Bean4Order;

class Activity4NeedDeliverGoods$1 implements MultiItemTypeSupport<Bean4Order> {
  final Activity4NeedDeliverGoods this$0;
  
  Activity4NeedDeliverGoods$1(Activity4NeedDeliverGoods activity) {
    this.this$0 = activity;
  }
  
  public int getItemViewType(int position, Bean4Order order) {
    return order.itemType;
  }
  
  /**
   * itemType is set in the success callback. Types 0 and 2 share one layout, and any other type
   * returns 0.
   */
  public int getLayoutId(int itemType) {
    int layId = 0;
    switch (itemType) {
      case 0:
        // 虚拟商品，一件实物商品或者虚拟卡券
        layId = R.layout.include_ordercenter_virtualdoods;
        break;
      case 1:
        // 多件实物商品
        layId = R.layout.include_ordercenter_realgoods;
        break;
      case 2:// 虚拟卡券
        layId = R.layout.include_ordercenter_virtualdoods;
        break;
    } 
    return layId;
  }
}
