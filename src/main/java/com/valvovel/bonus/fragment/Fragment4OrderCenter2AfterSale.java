/*
 * Shows a paged list of orders in an XRecyclerView, with after-sale state and seller names merged
 * in from the same response. onActivityCreated runs initView, which gets the BonusManager, sets
 * the listener and creates the LoadViewHelper, and then runs loadData. loadData resets to page 1,
 * issues the request through initData and builds the adapter. Each successful page tags its orders
 * with a view type, copies after-sale states and seller names onto matching orders, appends them
 * to the adapter and advances mCurrentPage. onLoadMore repeats initData for the next page, so
 * mCurrentPage, totalPages and mAdapter are the state shared between the request callbacks and the
 * list.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.List;

/**
 * 退款/售后 订单列表
 *
 */
public class Fragment4OrderCenter2AfterSale extends BaseFragment implements XRecyclerView.LoadingListener {
    static String TAG = "Activity4Order2TypeAll";
    XRecyclerView mRecyclerView;
    QuickAdapter mAdapter;
    LoadViewHelper helper;
    /**
     * This is the next page to request. It starts at 1, is reset to 1 by loadData and by the error
     * retry, and goes up by one after each successfully handled page.
     */
    int mCurrentPage = 1;
    private BonusManager mana4OrderList;
    /**
     * This is the page count from the latest response that carried page info; it stays 0 until one
     * arrives.
     */
    int totalPages;

    public static Fragment4OrderCenter2AfterSale getInstance(Res4OrderDetail detail, String type) {
        Fragment4OrderCenter2AfterSale mFragment = new Fragment4OrderCenter2AfterSale();
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recyle_need_pay);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must come before loadData, because loadData calls helper.showLoading and
        // initData uses mana4OrderList, and both are set in initView.
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    public void loadData() {
        helper.showLoading();
        mCurrentPage = 1;
        // initAdapter runs right after the request is issued; the response callbacks read
        // mAdapter, so they depend on it being set by the time they run.
        initData();
        initAdapter();
    }

    /**
     * 刷新和加载更多，完全一样
     */
    final void initData() {
        // No request is made when Utils.isFragmentDetch reports true for this fragment.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4Order params = new Params4Order();
        params.curPage = mCurrentPage;
        // Pages are requested 20 orders at a time.
        params.perCount = 20;
        mana4OrderList.queryOrderListAlt(params, new BaseActiDatasListener<Res4OrderList>() {

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@---onError:" + e.getMessage());
                // The fragment is checked again here because it may have been detached while the
                // request was pending.
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AfterSale.this))
                    return;
                mRecyclerView.refreshComplete();
                // With no rows shown yet, an error view is shown whose retry goes back to page 1.
                // With rows already loaded, they are kept and only the load-more indicator is
                // ended.
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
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
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AfterSale.this))
                    return;
                helper.restore();
                // Only code 200 counts as success. Any other code shows the empty view, and its
                // retry calls initData with mCurrentPage unchanged.
                if (response.code == 200) {
                    LogF.d(TAG, "------------->" + response.toString());
                    if (response.orderList == null) {
                        helper.showEmpty4Order();
                    } else {
                        List<Bean4Order> mlist = response.orderList;
                        // Only page 1 with no orders shows the empty-order view. An empty later
                        // page falls to the next branch, which appends nothing but still advances
                        // the page.
                        if (mCurrentPage == 1 && (mlist.size() == 0 || mlist == null)) {
                            helper.showEmpty4Order();
                        } else if (mlist != null) {
                            if (response.page != null) {
                                // Without page info, totalPages keeps its previous value.
                                totalPages = response.page.pageCount;
                            }
                            // Orders with more than one product get itemType 1 and the others get
                            // 0; the adapter's getItemViewType returns this value. For example, an
                            // order with 3 products gets 1 and the multi-product layout.
                            for (Bean4Order order : mlist) {
                                if (order.productList.size() > 1) {
                                    order.itemType = 1;
                                } else {
                                    order.itemType = 0;
                                }
                            }
                            // Page 1 replaces the adapter's contents; later pages are appended.
                            if (mCurrentPage == 1) {
                                mAdapter.clear();
                            }
                            mRecyclerView.refreshComplete();
                            //这里获取售后处理中状态数据
                            if (response.afterSaleList != null && response.afterSaleList.size() > 0) {
                                // For each after-sale entry, every order on this page with the
                                // same orderId has its orderState overwritten with that entry's
                                // state. Orders on other pages are not touched.
                                for (int i = 0; i < response.afterSaleList.size(); i++) {
                                    int state = response.afterSaleList.get(i).state;
                                    String orderId = response.afterSaleList.get(i).orderId;
                                    for (int j = 0; j < mlist.size(); j++) {
                                        if (orderId.equals(mlist.get(j).orderId)) {
                                            mlist.get(j).orderState = state;
                                        }
                                    }
                                }
                            }
                            //这里获取卖家名称
                            if (response.sellerList != null && response.sellerList.size() > 0) {
                                // Seller names are matched by numeric sellerId, so every order on
                                // this page from the same seller gets the name.
                                for (int i = 0; i < response.sellerList.size(); i++) {
                                    int sellerId = response.sellerList.get(i).sellerId;
                                    String sellerName = response.sellerList.get(i).sellerName;
                                    for (int j = 0; j < mlist.size(); j++) {
                                        if (sellerId == mlist.get(j).sellerId) {
                                            mlist.get(j).sellerName = sellerName;
                                        }
                                    }
                                }
                            }
                            mAdapter.addAll(mlist);
                            // When the page just added is the last one, load-more and pull refresh
                            // are switched off. For example, with totalPages 3, loading page 3
                            // disables them and mCurrentPage then becomes 4. If totalPages is
                            // still 0, this never matches.
                            if (mCurrentPage == totalPages) {
                                mRecyclerView.setLoadingMoreEnabled(false);
                                mRecyclerView.setPullRefreshEnabled(false);
                            }
                            mCurrentPage++;
                        }
                    }
                } else {
                    // 错误了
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

    private void initAdapter() {
        Utils.initXrecycleView(getActivity(), mRecyclerView);
        // Maps each order to its stored itemType, and maps type 1 to the multi-product row layout
        // and type 0 to the single-product one. Any other type yields layout id 0.
        MultiItemTypeSupport<Bean4Order> support = new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getItemViewType(int postion, Bean4Order item) {
                return item.itemType;
            }

            @Override
            public int getLayoutId(int itemType) {
                int mLayout = 0;
                switch (itemType) {
                    case 1:
                        mLayout = R.layout.item_a4octp_waitget;
                        break;
                    case 0:
                        mLayout = R.layout.item_a4octp_other;
                        break;
                }
                return mLayout;
            }
        };
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), support) {

            @Override
            protected void convert(BaseAdapterHelper helper2, Bean4Order item) {
                // Branches on the view type chosen by the support object, so each case only
                // touches views from its own layout.
                int itemViewType = helper2.getItemViewType();
                switch (itemViewType) {
                    case 0:
                        // 单个商品
                        helper2.setText(R.id.include_odbody_tvVirtualstate, "售后中");
                        helper2.setVisible(R.id.item_a4oc_waitget_main, false);
                        helper2.setVisible(R.id.include_odbody_tvVirtualGoodsNote, false);
                        helper2.setText(R.id.include_odbody_tvVirtualTitle, item.sellerName);
                        helper2.setText(R.id.include_odbody_tvVirtualGoodsName, item.productList.get(0).productName);
                        // Single-product rows show only the first product. For type 2 orders, the
                        // sku name goes in the type field and "x" plus the count goes in the
                        // watch-time field. For other types, those fields hold "类型:" plus the sku
                        // number and the sku name, and the count view is hidden. A sku name that
                        // is empty or the literal text "null" is shown as blank.
                        Bean4ProductItem singBean = item.productList.get(0);
                        if (item.type == 2) {
                            if (TextUtils.isEmpty(singBean.skuName) || singBean.skuName.equals("null")) {
                                helper2.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                            } else {
                                helper2.setText(R.id.include_odbody_tvVirtualGoodsType, singBean.skuName);
                            }
                            helper2.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + singBean.count);
                            // closingPrice is a string parsed with Float.parseFloat, which throws
                            // NumberFormatException on non-numeric text; the parsed value and
                            // postage are passed to Utils.genProductTotalPriceAndPostage.
                            Utils.genProductTotalPriceAndPostage(helper2.getTextView(R.id.include_odbody_tvVirtualGoodsPrice),
                                    Float.parseFloat(item.closingPrice), item.postage);
                        } else {
                            helper2.setText(R.id.include_odbody_tvVirtualGoodsType, "类型:" + singBean.skuNum);
                            if (TextUtils.isEmpty(singBean.skuName) || singBean.skuName.equals("null")) {
                                helper2.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "");
                            } else {
                                helper2.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, singBean.skuName);
                            }
                            helper2.setVisible(R.id.include_odbody_tvVirtualGoodsNum, false);
                            Utils.genProductTotalPriceAndPostage(helper2.getTextView(R.id.include_odbody_tvVirtualGoodsPrice),
                                    Float.parseFloat(item.closingPrice), item.postage);
                        }
                        Utils.loadImage(getActivity(), helper2.getImageView(R.id.include_odbody_ivVirtualImg),
                                item.productList.get(0).imgKey);
                        break;
                    case 1:
                        // 多个商品
                        helper2.setVisible(R.id.item_a4oc_waitget_main, false);
                        helper2.setVisible(R.id.include_odbody_tvOneRealNotelayout, false);
                        helper2.setText(R.id.include_odbody_tvstate, "售后中");

                        LinearLayout ll = (LinearLayout) helper2.getView(R.id.include_odbody_lyMoreRealimgs);
                        // Rows are recycled, so the thumbnails of whichever order used this row
                        // before are removed first; otherwise they would pile up.
                        ll.removeAllViews();
                        // At most three thumbnails are added. Each image is 80dp square, converted
                        // to pixels by DensityUtils, and is followed by a TextView holding a
                        // single space. An order with 5 products shows 3 images.
                        for (int i = 0; i < (item.productList.size() > 3 ? 3 : item.productList.size()); i++) {
                            ImageView iv = new ImageView(getActivity());
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.width = DensityUtils.dp2px(getActivity(), 80);
                            params.height = DensityUtils.dp2px(getActivity(), 80);
                            iv.setLayoutParams(params);
                            iv.setPadding(0, 0, 0, 0);
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(getActivity(), iv, item.productList.get(i).imgKey);
                            TextView tv = new TextView(getActivity());
                            ViewGroup.LayoutParams paramstv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tv.setText(" ");
                            tv.setLayoutParams(paramstv);
                            ll.addView(iv);
                            ll.addView(tv);

                        }
                        // The count text uses the full product list size, not the number of
                        // thumbnails shown.
                        helper2.setText(R.id.include_odbody_lyMoreRealnum, "共" + item.productList.size() + "件");
                        Utils.genProductTotalPriceAndPostage(helper2.getTextView(R.id.tv_count_allmoney),
                                Float.parseFloat(item.closingPrice), item.postage);
                        break;
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        //为每个item设置一个监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 2 orders open the detail screen with "real" and all others with "vitual",
                // together with the order id.
                Bean4Order mbean = (Bean4Order) mAdapter.getItem(position);

                String mtype = "vitual";

                if (mbean.type == 2) {
                    mtype = "real";
                }
                Activity4Orderdetail.getInstance(getActivity(), mbean.orderId, mtype);
            }
        });
    }

    private void initView() {
        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRecyclerView.setLoadingListener(this);
        // Only load-more starts out enabled; pull refresh starts off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        // The helper wraps the recycler view and swaps it for the loading, empty and error views
        // used in the callbacks.
        helper = new LoadViewHelper(mRecyclerView);
        helper.showLoading();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // This requests mCurrentPage, which already points one past the last page handled.
        initData();
    }
}
