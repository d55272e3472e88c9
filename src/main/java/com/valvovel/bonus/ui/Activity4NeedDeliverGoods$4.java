package com.valvovel.bonus.ui;

import okhttp3.Call;

import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.Res4OrderList;

import java.util.List;

class Activity4NeedDeliverGoods$4 extends BaseActiDatasListener<Res4OrderList> {
  final Activity4NeedDeliverGoods this$0;
  
  Activity4NeedDeliverGoods$4(Activity4NeedDeliverGoods activity) {
    this.this$0 = activity;
  }
  
  /**
   * If rows are already on screen they stay, and the error view appears only when nothing is
   * loaded.
   */
  public void onError(Call call, Exception e) {
    this.this$0.mRecycleView.refreshComplete();
    if (this.this$0.mAdapter.getDatasSource() != null && this.this$0.mAdapter.getDatasSource().size() != 0) {
      this.this$0.mRecycleView.loadMoreComplete();
      return;
    } 
    this.this$0.helper.showError(new Activity4NeedDeliverGoods$4$1(this));
  }
  
  public void onSucces(Res4OrderList res) {
    this.this$0.helper.restore();
    if (200 == res.code) {
      this.this$0.helper.restore();
      List<Bean4Order> list = res.orderList;
      // An empty first page shows the empty view. An empty later page falls through and still
      // advances the page, but a null list returns without advancing.
      if (this.this$0.mCurrentPage == 1 && (null == list || list.size() == 0)) {
        this.this$0.helper.showEmpty4Order();
        return;
      } 
      if (null == list) {
        return;
      } 
      // Without res.page, totalPages keeps its old value. While that is still 0 it never equals
      // mCurrentPage, so load-more stays enabled.
      if (res.page != null)
        this.this$0.totalPages = res.page.pageCount; 
      // 根据商品件数和订单类型确定item的类型
      for (Bean4Order bean4Order : list) {
        // Type 2 with one product gives 0, type 2 with several gives 1, and type 3 with one
        // product gives 2. Anything else, including an empty productList, falls back to 0.
        if (bean4Order.productList.size() == 1 && bean4Order.type.intValue() == 2) {
          bean4Order.itemType = 0;
          continue;
        } 
        if (bean4Order.productList.size() > 1 && bean4Order.type.intValue() == 2) {
          bean4Order.itemType = 1;
          continue;
        } 
        if (bean4Order.productList.size() == 1 && bean4Order.type.intValue() == 3) {
          bean4Order.itemType = 2;
          continue;
        } 
        bean4Order.itemType = 0;
      } 
      // 更新卖家名称
      if (res.sellerList != null && res.sellerList.size() > 0) {
        // Names are matched by sellerId. One seller entry can name several orders, and an
        // unmatched order keeps its own sellerName.
        for (int i = 0; i < res.sellerList.size(); i++) {
          int sellerId = res.sellerList.get(i).sellerId;
          String sellerName = res.sellerList.get(i).sellerName;
          for (int j = 0; j < list.size(); j++) {
            if (sellerId == list.get(j).sellerId)
              list.get(j).sellerName = sellerName; 
          } 
        } 
      } 
      // Page 1, whether first load or retry, replaces the rows. Later pages append to them.
      if (this.this$0.mCurrentPage == 1)
        this.this$0.mAdapter.clear(); 
      this.this$0.mAdapter.addAll(list);
      this.this$0.mRecycleView.refreshComplete();
      this.this$0.mAdapter.notifyDataSetChanged();
      // For example, with pageCount 3, loading page 3 turns off load-more and leaves mCurrentPage
      // at 4.
      if (this.this$0.mCurrentPage == this.this$0.totalPages) {
        this.this$0.mRecycleView.setLoadingMoreEnabled(false);
        this.this$0.mRecycleView.setPullRefreshEnabled(false);
      } 
      this.this$0.mCurrentPage++;
      return;
    } 
    this.this$0.helper.showError(new Activity4NeedDeliverGoods$4$2(this));
  }
}
