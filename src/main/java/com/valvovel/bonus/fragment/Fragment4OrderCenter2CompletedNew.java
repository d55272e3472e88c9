/*
 * Shows a paged list of orders queried with orderState 5 in an XRecyclerView, each labelled as
 * completed, and splits every multi-product order into one row per product so each row draws a
 * single product. onCreateView must run first because it binds mRecycleView and registers the
 * fragment with EventBus; onActivityCreated then gets the BonusManager, hooks the evaluate
 * listener, builds the adapter in initView and calls loadData. loadData and any OrderEvent restart
 * at page 1, while onLoadMore asks for the next page. getDatasFromNet fills in seller names,
 * flattens the orders into rows, replaces or appends adapter data and turns load-more off on the
 * last page. The shared state is mCurrentPage, totalPages and the adapter's data list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.event.OrderEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AddEvaluate;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Evaluate;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4OrderCenter2CompletedNew extends BaseFragment implements XRecyclerView.LoadingListener ,View.OnClickListener{
    /**
     * Used only as the log tag in the request error callback.
     */
    private static final String TAG = "Activity4OrderFinish";

    /**
     * Page number of the next request; it rises by one after each successful page and goes back to
     * 1 on loadData and on error-view retry.
     */
    private int mCurrentPage = 1; // 从1开始
    private XRecyclerView mRecycleView;
    private LoadViewHelper helper;
    private BonusManager orderMana;
    /**
     * Copied from result.page.pageCount and stays 0 until a response carries page info, in which
     * case the last-page check in getDatasFromNet never matches.
     */
    private int totalPages;

    private QuickAdapter mAdapter;
    private ImageView mImgTop;

    /**
     * Creates a new instance each call, with no arguments bundle.
     */
    public static Fragment4OrderCenter2CompletedNew getInstance() {
        return new Fragment4OrderCenter2CompletedNew();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.recyle_need_pay);
        mImgTop = (ImageView)view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        // The isRegistered check matters because onCreateView can run again for the same fragment,
        // and registering an already-registered subscriber makes EventBus throw; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // orderMana and helper are only set here, so getDatasFromNet and loadData depend on this
        // method having run.
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        helper = new LoadViewHelper(mRecycleView);
        ManagerFactory.getInstance().registerListener(Bean4AddEvaluate.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> list) {

            }

            @Override
            public void onDelete(String orderId, BaseBean bean) {

                // Split rows of one order share its orderId, so every matching row gets state 51;
                // since the evaluate button is shown only for state 50, notifyDataSetChanged then
                // hides it.
                List<Bean4Order> datasSource = mAdapter.getDatasSource();
                for (int i = 0; i < datasSource.size(); i++) {
                    if(datasSource.get(i).orderId.equals(orderId)){
                        datasSource.get(i).orderState = 51;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUpdate(String orderId, BaseBean bean) {

            }
        });
        initView();
        loadData();
    }
    
    /**
     * Runs on the main thread and reloads from page 1 for any OrderEvent, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //观察者接收事件,接收到后的响应方法
    public void orderevent(OrderEvent event){
    	loadData();
    }
    
    /**
     * 加载数据
     */
    public void loadData() {
        // Load-more is enabled again because the previous last page may have turned it off; old
        // rows stay until the page-1 response clears the adapter.
        helper.showLoading();
        mCurrentPage = 1;
        mRecycleView.setLoadingMoreEnabled(true);
        getDatasFromNet();
    }

    private void initView() {
        // Pull-to-refresh is off, so onRefresh stays empty and new pages come only through
        // onLoadMore.
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false); // 下拉刷新 为 false 禁用。
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(getActivity(), mRecycleView);

        // Each item is one row built by getDatasFromNet, and itemType tells whether it is a whole
        // order or the first, middle or last row of a split order.
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_center) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4Order bean) {
                // The button container gets an empty click listener; the evaluate tap is handled
                // on tv_evaluate below.
                final RelativeLayout bu_evaluate = (RelativeLayout) helper.getView(R.id.rl_button_evaluate);
                bu_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                TextView tv = helper.getTextView(R.id.tv_evaluate);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the evaluate payload by appending the productList of every loaded
                        // row whose orderId equals this row's, so all rows of a split order add
                        // their products.
                        Res4OrderDetail res4OrderDetail = new Res4OrderDetail();
                        res4OrderDetail.orderId = bean.orderId;
                        List<Bean4Order> datasSource = mAdapter.getDatasSource();
                        for (int i = 0; i < datasSource.size(); i++) {
                            if (datasSource.get(i).orderId.equals(bean.orderId)) {
                                res4OrderDetail.productList.addAll(datasSource.get(i).productList);
                            }
                        }
                        Activity4Evaluate.getInstance(getActivity(), res4OrderDetail);
                    }
                });

                // Only itemType 0 or 4 can show the button, so a split order shows it once, on its
                // last row, and only while orderState is 50.
                if (bean.itemType == 0 || bean.itemType == 4) {
                    if (bean.orderState == 50) {
                        bu_evaluate.setVisibility(View.VISIBLE);
                    } else {
                        bu_evaluate.setVisibility(View.GONE);
                    }
                } else {
                    bu_evaluate.setVisibility(View.GONE);
                }
                // The item view's tag is read as an int; 0 selects the smaller divider and any
                // other value the regular one.
                if ((int) helper.itemView.getTag() == 0) {
                    helper.setVisible(R.id.divider_bg_small, false);
                    helper.setVisible(R.id.divider_bg_more_small, true);
                } else {
                    helper.setVisible(R.id.divider_bg_small, true);
                    helper.setVisible(R.id.divider_bg_more_small, false);
                }
                // getDatasFromNet only assigns 0, 1, 3 and 4, so no case exists for 2.
                switch (bean.itemType) {
                    case 0: //单个
                        helper.setVisible(R.id.rl_item_title, true);
                        if ((int) helper.itemView.getTag() == 0) { // 如果分类的第一条数据则上面的间距为0
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, true);
                        TextView viewById = (TextView) helper.getView(R.id.item_goods_total_price_number);
                        // count is the order's total quantity, summed over all its products when
                        // it was split.
                        Utils.genGoodsTotalPriceAndNumber(viewById, Float.parseFloat(bean.closingPrice), bean.count + "");
                        helper.setText(R.id.item_seller_name, "订单编号：" + bean.orderId);
                        helper.setText(R.id.item_goods_state, "已完成");
                        break;
                    case 1: //组合的中间商品
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, false); //如果是中间的组合 隐藏下面的
                        break;
                    case 3: // 组合第一条商品
                        helper.setVisible(R.id.rl_item_title, true);
                        if ((int) helper.itemView.getTag() == 0) { // 如果分类的第一条数据则上面的间距为0
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, false);
                        helper.setText(R.id.item_seller_name, "订单编号：" + bean.orderId);
                        helper.setText(R.id.item_goods_state, "已完成");
                        break;
                    case 4: // 组合的最后一笔,显示总货物数和总钱数
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, true);
                        TextView viewById1 = (TextView) helper.getView(R.id.item_goods_total_price_number);
                        Utils.genGoodsTotalPriceAndNumber(viewById1, Float.parseFloat(bean.closingPrice), bean.count + "");
                        break;
                }
                // Only the first entry of productList is shown; the SKU text keeps the part after
                // the first "-" of each ":"-separated piece, so "color-red:size-12" becomes
                // "red;12" and "color-red" becomes "red".
                if (bean.productList.get(0).skuName != null && !TextUtils.isEmpty(bean.productList.get(0).skuName)) {
                    String skuName = bean.productList.get(0).skuName;
                    if (!TextUtils.isEmpty(skuName)) {
                        if (skuName.contains(":")) {
                            String[] colorSizes = skuName.split(":");
                            StringBuilder sb = new StringBuilder();
                            for (int m = 0; m < colorSizes.length; m++) {
                                String colorSize = colorSizes[m]; // red-12 或者 12 或者 :
                                if (colorSize.contains("-")) {
                                    sb.append(colorSize.substring(colorSize.indexOf("-") + 1, colorSize.length()));
                                    if (m < colorSizes.length - 1) {
                                        sb.append(";");
                                    }
                                } else {
                                    // A piece without "-" is appended as is and adds no ";", so
                                    // "red:size-12" becomes "red12".
                                    sb.append(colorSize);
                                }
                            }
                            skuName = sb.toString();
                        } else if (skuName.contains("-")){
                            skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
                        }
                    }
                    // Example: SKU "red;12" with count 2 gives "red;12   x2"; with no SKU the text
                    // is just "x2".
                    helper.setText(R.id.item_goods_single_number, skuName + "   " + "x" + bean.productList.get(0).count);
                } else {
                    helper.setText(R.id.item_goods_single_number, "x" + bean.productList.get(0).count);
                }
                helper.setText(R.id.item_goods_name, bean.productList.get(0).productName);
                Utils.loadImage4Order(getActivity(),helper.getImageView(R.id.item_goods_showcasing_image),
                        bean.productList.get(0).imgKey);
                // Float.parseFloat throws on a null or non-numeric curPrice, as it does for
                // closingPrice above.
                Utils.genPrice((TextView) helper.getView(R.id.item_goods_price), Float.parseFloat(bean.productList.get(0).curPrice));
            }
        };

        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // type 2 opens the detail screen with "real"; any other type passes "vitual" as
                // written.
                Bean4Order item = (Bean4Order) mAdapter.getItem(position);
                String type = item.type == 2 ? "real" : "vitual";
               Activity4Orderdetail2.getInstance(getActivity(),item.orderId,type);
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
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecycleView.getLayoutManager());
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The go-to-top button is hidden while the first visible position is below 2 and
                // shown once the list scrolls past it.
                if (firstVisibleItemPosition < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void getDatasFromNet() {
        // The same Utils.isFragmentDetch check is repeated at the top of each callback, because
        // they touch views and adapter state after the response arrives.
        if (Utils.isFragmentDetch(this)) return;
        Params4Order params4Order = new Params4Order();
        // Each request asks for user type 1, order state 5 and 20 orders per page at mCurrentPage.
        params4Order.userType = 1; // 用户类型
        params4Order.curPage = mCurrentPage;
        params4Order.orderState = 5;
        params4Order.perCount = 20;
        orderMana.queryOrderList(params4Order, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onSucces(Res4OrderList result) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2CompletedNew.this)) return;
                helper.restore();
                // Any code other than 200 shows the error view; its retry restarts at page 1
                // without calling showLoading.
                if (200 == result.code) {
                    final List<Bean4Order> orderList = result.orderList;
                    // An empty first page shows the empty view and returns, leaving mCurrentPage
                    // and totalPages as they were.
                    if(mCurrentPage == 1 && (orderList == null || orderList.size() == 0)){
                        helper.showEmpty4Order();
                        return;
                    }
                    if (orderList != null) {
                        if (result.page != null) {
                            totalPages = result.page.pageCount;
                        }
                        // Copies each seller's name onto every order with the same sellerId,
                        // looping over all sellers times all orders; unmatched orders keep their
                        // own sellerName.
                        if (result.sellerList != null && result.sellerList.size() > 0) {
                            for (int i = 0; i < result.sellerList.size(); i++) {
                                int sellerId = result.sellerList.get(i).sellerId;
                                String wxseller = result.sellerList.get(i).sellerName;
                                for (int j = 0; j < orderList.size(); j++) {
                                    if (sellerId == orderList.get(j).sellerId) {
                                        orderList.get(j).sellerName = wxseller;
                                    }
                                }
                            }
                        }
                        List<Bean4Order> orderList2 = new ArrayList<>();

                        for (Bean4Order bean : orderList) {
                            // Example: an order with product counts 1, 2 and 1 becomes three rows
                            // of itemType 3, 1 and 4, each with count 4; itemType and count are
                            // set on the source order before setAll(bean, i) builds row i from it.
                            if (bean.productList.size() > 1) { // 拆分
                                for (int i = 0; i < bean.productList.size(); i++) {
                                    Bean4Order item = new Bean4Order();
                                    int count = 0;
                                    for (int j = 0; j < bean.productList.size(); j++) {
                                        count += bean.productList.get(j).count;
                                    }
                                    if (i == 0) {
                                        bean.itemType = 3;
                                    } else if (i == bean.productList.size() - 1) {
                                        bean.itemType = 4;
                                    } else {
                                        bean.itemType = 1;
                                    }
                                    bean.count = count;
                                    item.setAll(bean, i);
                                    orderList2.add(item);
                                }
                            } else { // 不用拆分
                                // A single-product order is added as is, with its first product's
                                // count.
                                bean.itemType = 0;
                                bean.count = bean.productList.get(0).count;
                                orderList2.add(bean);
                            }
                        }
                        // Clearing only for page 1 makes a reload replace the rows while later
                        // pages append.
                        if(mCurrentPage == 1){
                            mAdapter.clear();
                        }
                        mRecycleView.refreshComplete();

                        mAdapter.addAll(orderList2);
                        LogF.d("chonghuafei",orderList.toString());
                        mAdapter.notifyDataSetChanged();
                        // Example: with pageCount 3, loading page 3 turns load-more off, and
                        // mCurrentPage then becomes 4.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        // Advanced only on success, so after a failed load-more the next
                        // onLoadMore asks for the same page again.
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

            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2CompletedNew.this)) return;
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                mRecycleView.refreshComplete();
                // With no rows loaded the full error view appears, with a retry from page 1;
                // otherwise only the load-more footer is finished and the page number is kept.
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) { // 没有数据时显示error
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
        });


    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        getDatasFromNet();
    }

    @Override
    public void onClick(View view) {
        // Only mImgTop has this listener; it is hidden at once, and onScrolled keeps it hidden
        // while the first visible position stays below 2.
        mImgTop.setVisibility(View.INVISIBLE);
        mRecycleView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so OrderEvents reach this fragment
        // until it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
