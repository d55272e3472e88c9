package com.valvovel.bonus.ui;

import android.view.View;

class Activity4NeedDeliverGoods$4$1 implements View.OnClickListener {
  final Activity4NeedDeliverGoods$4 this$1;
  
  Activity4NeedDeliverGoods$4$1(Activity4NeedDeliverGoods$4 listener) {
    this.this$1 = listener;
  }
  
  /**
   * Retry shown after an error while the list is empty. It restarts from page 1.
   */
  public void onClick(View view) {
    this.this$1.this$0.mCurrentPage = 1;
    this.this$1.this$0.getDatasFromNet();
  }
}
