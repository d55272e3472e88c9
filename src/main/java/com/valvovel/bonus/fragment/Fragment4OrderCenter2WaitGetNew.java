/*
 * Shows a paged list of orders fetched with order state 40, labels each order row "待收货", and opens
 * an order detail screen when a row is tapped. onActivityCreated registers an order-update
 * listener and the load-view helper, then calls loadData, which resets the page, builds a fresh
 * adapter in initView and requests page 1 through getDatasFromNet. Each successful response fills
 * in seller names, splits multi-product orders into one row per product and appends them, while
 * mCurrentPage and totalPages, shared with the update listener and onLoadMore, decide whether more
 * pages can load. An OrderPaidEvent on the EventBus reloads the list from page 1.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4OrderCenter2WaitGetNew extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Used only as the log tag in the request error callback.
     */
    private static final String TAG = "Activity4NeedGetGoods";
    private XRecyclerView mRecycleView;
    private static final String Flag_from_Pay_success = "Flag_from_pay_success";
    private LoadViewHelper helper;
    private QuickAdapter mAdapter;
    private ImageView mImgTop;

    BonusManager mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

    /**
     * Next page to request, not the last one loaded: starts at 1, is reset to 1 by loadData and by
     * the error retry buttons, and goes up by one after each successful response with a non-null
     * list.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last response that carried page info; stays 0 until such a response
     * arrives.
     */
    private int totalPages;

    private boolean isFromsPaySucc = false;
    private BonusManager orderMana;
    private TextView toget;
    /**
     * Kept in a field so onDestroyView can unregister the same listener instance that
     * onActivityCreated registered.
     */
    private ManagerFactory.DataListener mOrderListener;

    /**
     * Takes no arguments and sets no bundle; all state comes from the network calls made after the
     * activity is created.
     */
    public static Fragment4OrderCenter2WaitGetNew getInstance(){
        Fragment4OrderCenter2WaitGetNew instance = new Fragment4OrderCenter2WaitGetNew();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) inflate.findViewById(R.id.recyle_need_pay);
        mImgTop = (ImageView) inflate.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);

        // The isRegistered guard prevents a second registration when a new view is built for the
        // same instance, because unregistering happens only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        // Paired with the unregister in onDestroyView, as this runs again for each new view.
        ManagerFactory.getInstance().registerListener(Bean4Order.class, mOrderListener = new ManagerFactory.DataListener() {

            @Override
            public void onUpdate(String id, BaseBean bean) {
                // Removes every row whose orderId matches, so a split multi-product order loses
                // all of its rows at once; iterator.remove avoids modifying the list while
                // iterating it.
                List<Bean4Order> datasSource = mAdapter.getDatasSource();
                if (datasSource != null) {
                    Iterator<Bean4Order> iterator = datasSource.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().orderId.equals(id)) {
                            iterator.remove();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // If that removal emptied the list, the empty-order view replaces it.
                    if(mAdapter.getItemCount() < 1){
                        helper.showEmpty4Order();
                    }
                    // mCurrentPage points to the next page to request, hence >.
                    if (mCurrentPage > totalPages) {
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    } else {
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }

            @Override
            public void onAdd(List<? extends BaseBean> beans) {
            }

            @Override
            public void onDelete(String id, BaseBean bean) {

            }
        });
        // Must be created before loadData, because loadData starts with helper.showLoading.
        helper = new LoadViewHelper(mRecycleView);
        loadData();
    }

    /**
     * Order matters: show loading, reset the page to 1, replace the adapter, then request, so a
     * reload never appends to rows from an earlier load.
     */
    public void loadData() {
        helper.showLoading();
        mCurrentPage = 1;
        initView();
        getDatasFromNet();
    }

    /**
     * Builds a new QuickAdapter on every call, which discards the old rows; pull-to-refresh is
     * switched off here and stays off in this class, and only load-more is left enabled.
     */
    private void initView() {
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(getActivity(), mRecycleView);
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_center) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Order item) {
                String skuname = null;
                // Needs the item view's tag to be an Integer set outside this method; a tag of 0
                // shows the larger divider, any other value shows the smaller one.
                if (((Integer) helper.itemView.getTag()) != 0) {
                    helper.setVisible(R.id.divider_bg_small, false);
                    helper.setVisible(R.id.divider_bg_more_small, true);
                } else {
                    helper.setVisible(R.id.divider_bg_small, true);
                    helper.setVisible(R.id.divider_bg_more_small, false);
                }
                // itemType is assigned in onSucces: 0 is a single-product order, and a split order
                // gets 3 on its first row, 1 on middle rows and 4 on its last row. For example,
                // three products give rows 3, 1, 4 and two products give 3, 4. Only rows 0 and 3
                // show the title, and only rows 0 and 4 show the total price and count.
                switch (item.itemType) {
                    case 0:
                        helper.setVisible(R.id.rl_item_title, true);
                        if (((Integer) helper.itemView.getTag()) == 0) {
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, true);
                        // closingPrice must parse as a float or this throws; count is the
                        // product's count for single orders and the summed count for split orders.
                        Utils.genGoodsTotalPriceAndNumber((TextView) helper.getView(R.id.item_goods_total_price_number), Float.parseFloat(item.closingPrice), item.count + "");
                        helper.setText(R.id.item_seller_name, "订单编号：" + item.orderId);
                        helper.setText(R.id.item_goods_state, "待收货");
                        break;
                    case 1:
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, false);
                        TextView look = helper.getTextView(R.id.item_a4oc_waitget_looklogistical);
                        TextView toget = helper.getTextView(R.id.item_a4oc_waitget_toget);
                        // Hides the main block when either view is present in the item layout.
                        if (null != look || null != toget) {
                            helper.setVisible(R.id.item_a4oc_waitget_main, false);
                        }
                        break;
                    case 3:
                        helper.setVisible(R.id.rl_item_title, true);
                        if (((Integer) helper.itemView.getTag()) == 0) {
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, false);
                        helper.setText(R.id.item_seller_name, "订单编号：" + item.orderId);
                        helper.setText(R.id.item_goods_state, "待收货");
                        look = helper.getTextView(R.id.item_a4oc_waitget_looklogistical);
                        toget = helper.getTextView(R.id.item_a4oc_waitget_toget);

                        if (null != look || null != toget) {
                            helper.setVisible(R.id.item_a4oc_waitget_main, false);
                        }
                        break;
                    case 4:
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, true);
                        Utils.genGoodsTotalPriceAndNumber((TextView) helper.getView(R.id.item_goods_total_price_number), Float.parseFloat(item.closingPrice), item.count + "");

                        break;
                }
                StringBuilder tmpBuilder = null;
                String prodName = "";
                // Formats the first product's skuName. With ":" each piece keeps the text after
                // its first "-", and a ";" follows a dashed piece unless it is last. So
                // "a-red:b-XL" gives "red;XL", and "S:b-XL" gives "SXL" because undashed pieces
                // add no separator. Without ":" only the text after the first "-" is kept, so
                // "c-blue" gives "blue".
                if (item.productList.get(0).skuName != null && !TextUtils.isEmpty(item.productList.get(0).skuName)) {
                    prodName = item.productList.get(0).skuName;
                    if (!TextUtils.isEmpty(prodName)) {
                        if (prodName.contains(":")) {
                            String[] split = prodName.split(":");
                            tmpBuilder = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                String tmpVal = split[i];
                                if (tmpVal.contains("-")) {
                                    tmpVal = tmpVal.substring(tmpVal.indexOf("-") + 1, tmpVal.length());
                                    tmpBuilder.append(tmpVal);
                                    if (i < split.length - 1) {
                                        tmpBuilder.append(";");
                                    }
                                } else {
                                    tmpBuilder.append(tmpVal);
                                }
                            }
                            prodName = tmpBuilder.toString();
                        } else if (prodName.contains("-")) {
                            prodName = prodName.substring(prodName.indexOf("-") + 1, prodName.length());
                        }
                    }
                    // Final label is the formatted name, three spaces and "x" plus the count, such
                    // as "red;XL   x2"; with no skuName it is just "x2".
                    skuname = prodName + "   x" + item.productList.get(0).count;
                } else {
                    skuname = "x" + item.productList.get(0).count;
                }
                helper.setText(R.id.item_goods_single_number, skuname);
                // Reads only the first entry of productList; for split rows that is whatever
                // setAll put into the new bean.
                helper.setText(R.id.item_goods_name, item.productList.get(0).productName);
                Utils.loadImage4Order(getActivity(), helper.getImageView(R.id.item_goods_showcasing_image), item.productList.get(0).imgKey);
                Utils.genPrice((TextView) helper.getView(R.id.item_goods_price), Float.parseFloat(item.productList.get(0).curPrice));
            }

        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Order type 2 passes "real" to the detail screen; every other type passes the
                // other string, together with the orderId.
                Bean4Order bean4Order = (Bean4Order) mAdapter.getItem(pos);
                String proType;
                if (bean4Order.type.intValue() == 2) {
                    proType = "real";
                } else {
                    proType = "vitual";
                }
                Activity4Orderdetail2.getInstance(getActivity(), bean4Order.orderId, proType);
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes the list uses a LinearLayoutManager; the go-top button appears once the
                // first visible position reaches 2.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fixed query: userType 1, orderState 40, 20 orders per page, with the page taken from
     * mCurrentPage at the moment of the call.
     */
    private void getDatasFromNet() {
        Params4Order param = new Params4Order();
        param.userType = 1;
        param.curPage = mCurrentPage;
        param.orderState = 40;
        param.perCount = 20;
        orderMana.queryOrderList(param,
                new BaseActiDatasListener<Res4OrderList>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                        // If the fragment is detached when the response arrives, the callback
                        // returns without touching any views.
                        if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitGetNew.this)) {
                            return;
                        }
                        mRecycleView.refreshComplete();
                        // With no rows on screen the full error view is shown, and its retry
                        // restarts from page 1; with rows already shown, only the load-more
                        // spinner is ended, and mCurrentPage stays unchanged so the next load-more
                        // asks for the same page again.
                        if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                            helper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCurrentPage = 1;
                                    getDatasFromNet();
                                }
                            });
                        } else {
                            mRecycleView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSucces(Res4OrderList result) {
                        if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitGetNew.this)) {
                            return;
                        }
                        // Clears the loading or error overlay before the result is examined.
                        helper.restore();
                        if (200 == result.code) {
                            final List<Bean4Order> beans = result.orderList;
                            // An empty first page shows the empty view. An empty later page falls
                            // into the next branch, adds nothing and still advances mCurrentPage.
                            if (mCurrentPage == 1 && (beans == null || beans.size() == 0)) {
                                helper.showEmpty4Order();
                            } else if (beans != null) {
                                if (result.page != null)
                                    totalPages = result.page.pageCount;
                                // Copies seller names onto orders by matching sellerId, checking
                                // each seller against each order on the page.
                                if (result.sellerList != null && result.sellerList.size() > 0) {
                                    for (int i = 0; i < result.sellerList.size(); i++) {
                                        int selid = result.sellerList.get(i).sellerId;
                                        String sname = result.sellerList.get(i).sellerName;
                                        for (int j = 0; j < beans.size(); j++) {
                                            if (selid == beans.get(j).sellerId) {
                                                beans.get(j).sellerName = sname;
                                            }
                                        }
                                    }
                                }
                                // Orders with several products are split into one row per product
                                List<Bean4Order> beansnew = new ArrayList<>();
                                for (Bean4Order bean4Order : beans) {
                                    Bean4Order order4Finish2 = null;
                                    // A split order produces one new bean per product. itemType
                                    // and the summed count are set on the source bean before
                                    // setAll copies it, so each new bean takes that row's values.
                                    // For example, products with counts 2 and 3 give count 5 on
                                    // both rows, with itemType 3 on the first and 4 on the second.
                                    if (bean4Order.productList.size() > 1) {
                                        for (int i = 0; i < bean4Order.productList.size(); i++) {
                                            order4Finish2 = new Bean4Order();
                                            int strType = 0;
                                            for (int j = 0; j < bean4Order.productList.size(); j++) {
                                                strType += bean4Order.productList.get(j).count;
                                            }
                                            if (i == 0) {
                                                bean4Order.itemType = 3;
                                            } else if (i == bean4Order.productList.size() - 1) {
                                                bean4Order.itemType = 4;
                                            } else {
                                                bean4Order.itemType = 1;
                                            }
                                            bean4Order.count = strType;
                                            order4Finish2.setAll(bean4Order, i);
                                            beansnew.add(order4Finish2);
                                        }
                                    } else {
                                        // Single-product orders are added as they are, with
                                        // itemType 0 and the product's own count.
                                        bean4Order.itemType = 0;
                                        bean4Order.count = bean4Order.productList.get(0).count;
                                        beansnew.add(bean4Order);
                                    }
                                }
                                // Only page 1 clears the adapter, so the error retry, which reuses
                                // the existing adapter, does not duplicate rows; later pages
                                // append.
                                if (mCurrentPage == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(beansnew);
                                mRecycleView.refreshComplete();
                                mAdapter.notifyDataSetChanged();
                                // Load-more is turned off when the page just loaded equals
                                // totalPages. The increment then leaves mCurrentPage one past it,
                                // which is the > check in onUpdate. For example, with 3 pages,
                                // loading page 3 disables load-more and mCurrentPage becomes 4.
                                if (mCurrentPage == totalPages) {
                                    mRecycleView.setLoadingMoreEnabled(false);
                                    mRecycleView.setPullRefreshEnabled(false);
                                }
                                mCurrentPage++;
                            }
                        } else {
                            helper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCurrentPage = 1;
                                    getDatasFromNet();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Left empty because pull-to-refresh is disabled throughout this class; full reloads go
     * through loadData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, which the previous success has already advanced to the next page.
        getDatasFromNet();
    }

    /**
     * Only the go-top image uses this class as its click listener; the button is hidden, and the
     * scroll listener shows it again after scrolling past position 1.
     */
    @Override
    public void onClick(View view) {
        mImgTop.setVisibility(View.INVISIBLE);
        mRecycleView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, which runs again and registers a new
        // listener for each new view.
        ManagerFactory.getInstance().unregisterListener(mOrderListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the subscription lasts until the
        // fragment itself is destroyed, not just its view.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each OrderPaidEvent event reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderevent(OrderPaidEvent event){
        loadData();
    }
}
