/*
 * Shows a paged list of after-sale records, each filled in with product details taken from the
 * orders returned in the same response. loadData resets to page 1, bumps mRequestSeq, issues the
 * request through BonusManager and then rebuilds the adapter. onLoadMore fetches the next page
 * through initData alone. Callbacks drop any response whose captured sequence no longer matches
 * mRequestSeq. EventBus registration in onCreateView pairs with unregistering in onDestroy, and an
 * OrderPaidEvent in between reloads the whole list.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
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

/**
 * After-sale list tab of the order center: pages through after-sale records, fills each with
 * product details from its order, and reloads when an OrderPaidEvent arrives.
 */
public class Fragment4OrderCenter2AfterSaleNew extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    /** 基础数据 */
    private static String TAG = "Fragment4OrderCenter2AfterSaleNew";
    /**
     * Assigned in initView, so initView must run before any initData call.
     */
    private BonusManager mana4OrderList;
    /**
     * One-based page to request next; loadData resets it to 1 and each successful page with data
     * advances it by one.
     */
    private int mCurrentPage = 1;
    /**
     * Generation counter bumped only by loadData. Example: a request goes out with seq 1, then an
     * event reloads with seq 2; when the seq 1 response arrives, 1 != 2 and it is ignored, so old
     * pages never mix into the reloaded list.
     */
    private int mRequestSeq;

    /** 界面 */
    private XRecyclerView mRecyclerView;
    /**
     * Replaced on every loadData, which discards the previous rows along with the old adapter.
     */
    private QuickAdapter<Bean4AfterSale> mAdapter;

    /**
     * Back-to-top button; the scroll listener shows it once the first visible position reaches 2.
     */
    private ImageView mImgTop;

    /** 数据加载控件 */
    private LoadViewHelper helper;
    /**
     * Page count from the most recent response that carried page info; stays 0 until one does.
     */
    private int totalPages;


    /**
     * Delivered on the main thread, so the full reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderevent(OrderPaidEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check mirrors the guarded register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both arguments are ignored and no arguments bundle is set.
     */
    public static Fragment4OrderCenter2AfterSaleNew getInstance(Res4OrderDetail order, String buttons) {
        Fragment4OrderCenter2AfterSaleNew fragment = new Fragment4OrderCenter2AfterSaleNew();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyle_need_pay);
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);

        /* 注册EventBus*/
        if (!EventBus.getDefault().isRegistered(this)){
            // onCreateView can run again on the same instance, and the guard keeps it from
            // registering twice.
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // initView creates helper and mana4OrderList, which loadData and initData use, so it must
        // come first.
        initView();
        loadData();

    }

    /**
     * ********************************************数据请求*************************************************************
     */

    public void loadData() {

        helper.showLoading();
        mCurrentPage = 1;
        // Invalidates any response still in flight from before this reload.
        mRequestSeq++;
        // Paging may have been switched off when the last page was reached earlier.
        mRecyclerView.setLoadingMoreEnabled(true);
        initData();
        // Runs after the request is issued; the callbacks read mAdapter, so they depend on this
        // assignment having happened by the time they run.
        initAdapter();
    }

    private void initData() {

        // Sends nothing when Utils.isFragmentDetch(this) is true.
        if (Utils.isFragmentDetch(this)) return;
        Params4Order params = new Params4Order();
        params.curPage = mCurrentPage;
        // Twenty records per page.
        params.perCount = 20;
        // Captures the generation this request belongs to.
        final int seq = mRequestSeq;
        mana4OrderList.queryOrderListAlt(params, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@---onError:" + e.getMessage());
                if (Utils.isFragmentDetch(Fragment4OrderCenter2AfterSaleNew.this) || seq != mRequestSeq) return;
                mRecyclerView.refreshComplete();
                // With no rows yet, the full error view is shown, and its retry starts again from
                // page 1. Otherwise the existing rows stay and only the load-more footer is
                // finished. The retry does not bump mRequestSeq, so its response is still
                // accepted.
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentPage = 1;
                            initData();
                        }
                    });
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onSucces(Res4OrderList response) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2AfterSaleNew.this) || seq != mRequestSeq) return;
                helper.restore();
                // Only code 200 counts as success; any other code shows an empty view whose click
                // re-requests the current page.
                if (response.code == 200) {
                    LogF.d(TAG, "------------->" + response.toString());
                    if (response.orderList != null) {
                        List<Bean4AfterSale> data = response.afterSaleList;
                        // The null test above is on orderList, but emptiness is judged on
                        // afterSaleList. An empty first page shows the empty-order view.
                        if (mCurrentPage == 1 && (data == null || data.size() == 0)) {
                            helper.showEmpty4Order();
                            return;
                        }
                        // A null list on a later page changes nothing and does not advance
                        // mCurrentPage.
                        if (data != null) {

                            if (response.page != null) {
                                totalPages = response.page.pageCount;
                            }
                            if (mCurrentPage == 1) {
                                // Clears rows when page 1 is reloaded through a retry on the same
                                // adapter.
                                mAdapter.clear();
                            }
                            mRecyclerView.refreshComplete();
                            // Only records matched to a product item are shown. A record with no
                            // match is dropped, and one matching several product items is added
                            // once per match.
                            List<Bean4AfterSale> newData = new ArrayList<>();
                            // 数据整理
                            if (response.orderList != null && response.orderList.size() > 0) {
                                for (Bean4Order orderItem : response.orderList) {
                                    // 所有的商品项 productList
                                    List<Bean4ProductItem> productList = orderItem.productList;
                                    String orderId = orderItem.orderId;
                                    for (Bean4ProductItem productItem : productList) {
                                        String productId = productItem.productId;
                                        String skuNum = productItem.skuNum;
                                        for (Bean4AfterSale afterSale : data) {
                                            // Joins on order, product and SKU. Example: order A
                                            // holds products P1/s1 and P2/s2; the after-sale
                                            // record (A, P2, s2) takes P2's name, SKU name, price,
                                            // image key and count. The order-side ids and
                                            // productList are dereferenced, so they are expected
                                            // to be non-null. Null after-sale fields just fail
                                            // equals.
                                            if (orderId.equals(afterSale.orderId) && productId.equals(afterSale.productId) && skuNum.equals(afterSale.skuNum)) {
                                                    afterSale.skuName = productItem.skuName;
                                                    afterSale.productName = productItem.productName;
                                                    afterSale.curPrice = productItem.curPrice;
                                                    afterSale.imgKey = productItem.imgKey;
                                                    afterSale.count = productItem.count;

                                                    newData.add(afterSale);
                                            }
                                        }
                                    }
                                }
                            }

                            mAdapter.addAll(newData);
                            // Example: with totalPages 3, the third page leaves mCurrentPage at 3
                            // here, so paging stops. If totalPages stays 0, the equality never
                            // holds and load more stays enabled.
                            if (mCurrentPage == totalPages) {
                                mRecyclerView.setLoadingMoreEnabled(false);
                                mRecyclerView.setPullRefreshEnabled(false);
                            }
                            mCurrentPage++;
                        }
                    } else {
                        helper.showEmpty4Order();
                    }
                } else {
                    helper.showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * ********************************************UI绘制*************************************************************
     */

    private void initAdapter() {

        // Reconfigures the recycler every time the adapter is rebuilt.
        Utils.initXrecycleView(getActivity(), mRecyclerView);
        mAdapter = new QuickAdapter<Bean4AfterSale>(getContext(), R.layout.item_order_center) {

            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4AfterSale bean4Order) {

                helper.setVisible(R.id.rl_item_title, true);
                helper.setVisible(R.id.divider_bg, true);
                helper.setVisible(R.id.item_goods_total_price_number, false);
                helper.setVisible(R.id.rl_chakan, true);
                helper.setText(R.id.item_seller_name, "订单编号：" + bean4Order.orderId);

                // 订单状态
                int state = bean4Order.state;
                // State 1 and state 2 get a label; other values set no text here.
                if (state == 1) {
                    helper.setText(R.id.item_goods_state, "售后中");
                } else if (state == 2) {
                    helper.setText(R.id.item_goods_state, "售后完成");
                }

                // 商品属性
                String skuName = "";
                // Formats the SKU shown beside the count. With no SKU name the count alone is
                // shown, e.g. "x3".
                if (bean4Order.skuName == null || TextUtils.isEmpty(bean4Order.skuName)) {
                    skuName = "x" + bean4Order.count;
                } else {
                    String skuStr = bean4Order.skuName;
                    // 处理格式
                    if (!TextUtils.isEmpty(skuStr)) {
                        if (skuStr.contains(":")) {
                            // Example: "color-red:size-L" splits into "color-red" and "size-L".
                            // Each segment keeps only the text after its first "-" and is joined
                            // with ";", giving "red;L". A segment without "-" is appended with no
                            // ";", so "a:size-L" becomes "aL".
                            String[] split = skuStr.split(":");
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];
                                if (s.contains("-")) {
                                    sb.append(s.substring(s.indexOf("-") + 1, s.length()));
                                    if (i < split.length - 1) {
                                        sb.append(";");
                                    }
                                } else {
                                    sb.append(s);
                                }
                            }
                            skuStr = sb.toString();
                        } else if (skuStr.contains("-")) {
                            // A single "color-red" without ":" becomes "red".
                            skuStr = skuStr.substring(skuStr.indexOf("-") + 1, skuStr.length());
                        }
                    }
                    // Example: "red;L" with count 2 gives "red;L   x2".
                    skuName = skuStr + "   x" + bean4Order.count;
                }
                helper.setText(R.id.item_goods_single_number, skuName);
                // 商品名称
                helper.setText(R.id.item_goods_name, bean4Order.productName);

                // 取出商品图片
                ImageView proImageView = helper.getImageView(R.id.item_goods_showcasing_image);
                Utils.loadImage4Order(getActivity(), proImageView, bean4Order.imgKey);

                if (!TextUtils.isEmpty(bean4Order.curPrice)) {
                    TextView tv = (TextView) helper.getView(R.id.item_goods_price);
                    // Float.parseFloat throws NumberFormatException for non-numeric text, so
                    // curPrice must be numeric when present.
                    Utils.genPrice(tv, Float.parseFloat(bean4Order.curPrice));
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);

        // item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bean4AfterSale order = (Bean4AfterSale) mAdapter.getItem(position);

                // Type 2 opens the detail as "real"; every other type is passed as "vitual".
                String type = order.type == 2 ? "real" : "vitual";
                Activity4Orderdetail2.getInstance(getActivity(),order.orderId,type);
            }
        });
    }

    private void initView() {

        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

        mRecyclerView.setLoadingListener(this);
        // Pull-to-refresh stays off, which matches the empty onRefresh.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);

        // Wraps the recycler to switch between the loading, error and empty views and the list.
        helper = new LoadViewHelper(mRecyclerView);
        helper.showLoading();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Casts, so the layout manager must be a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Positions 0 and 1 hide the button; anything further down shows it.
                if (firstVisibleItemPosition < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Intentionally empty, since pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, already advanced by the last success. The sequence is not bumped,
        // so the response is kept unless a reload happens meanwhile.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Hides the button at once; later scrolling sets its visibility again from the first
        // visible position.
        mImgTop.setVisibility(View.INVISIBLE);
        mRecyclerView.scrollToPosition(0);
    }

}
