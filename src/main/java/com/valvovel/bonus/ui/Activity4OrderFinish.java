/*
 * Shows the user's completed orders as a paged list in an XRecyclerView. onCreate runs initView to
 * set up the list and a QuickAdapter with three row layouts, then getDatasFromNet asks
 * BonusManager for one page of 20 orders with orderState 5. The callback gives each order a row
 * type, renames recharge products, copies seller names onto orders and appends them to the
 * adapter. onLoadMore requests the next page until mCurrentPage reaches totalPages. A row tap
 * opens Activity4Orderdetail, and a returned result with its RESULT_CODE removes that order in
 * onActivityResult.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Activity4OrderFinish extends BaseActivity implements XRecyclerView.LoadingListener {

    QuickAdapter mAdapter;
    private static final String TAG = "Activity4OrderFinish";
    XRecyclerView mRecycleView;
    int mCurrentPage = 1;
    /**
     * Page count taken from result.page.pageCount; it keeps its previous value (0 at first) when a
     * response has no page object.
     */
    int totalPages;
    /**
     * Replaced by each successful response's orderList rather than accumulated; the adapter holds
     * the full list.
     */
    List<Bean4Order> ordersListTemp = new ArrayList<>();
    LoadViewHelper helper;

    private BonusManager orderMana;

    /**
     * Opens the screen with no extras; everything shown comes from the network request in
     * onCreate.
     */
    public static void getInstance(Context activity) {
        activity.startActivity(new Intent(activity, Activity4OrderFinish.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_need_pay_order);
        // The manager must be set before getDatasFromNet, which calls queryOrderList on it.
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        actionBarTitle.setText("已完成");
        initView();
        // Built after initView because it wraps mRecycleView, and before getDatasFromNet because
        // both callbacks call showError, restore or showEmpty4Order on it.
        helper = new LoadViewHelper(mRecycleView);
        getDatasFromNet();
        helper.showLoading();

    }

    private void initView() {
        mRecycleView = (XRecyclerView) findViewById(R.id.recyle_need_pay);
        mRecycleView.setLoadingListener(this);
        // Pull-to-refresh stays off (onRefresh is empty); only load-more drives paging through
        // onLoadMore.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(this, mRecycleView);

       MultiItemTypeSupport<Bean4Order> typeSupport = new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getLayoutId(int viewType) {
                int layoutId = 0;
                // viewType is the itemType set in onSucces: 0 and 2 share the virtual-goods
                // layout, 1 uses the real-goods layout with several thumbnails.
                if (0 == viewType) {
                    layoutId = R.layout.include_ordercenter_virtualdoods;
                } else if (1 == viewType) {
                    layoutId = R.layout.include_ordercenter_realgoods;
                } else if (0 == viewType || 2 == viewType) {
                    layoutId = R.layout.include_ordercenter_virtualdoods;
                }
                return layoutId;
            }
            @Override
            public int getItemViewType(int position, Bean4Order o) {
                return o.itemType;
            }
        };
        mAdapter = new QuickAdapter<Bean4Order>(Activity4OrderFinish.this, typeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Order datas) {
                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.include_odbody_tvTitle, datas.sellerName);
                        helper.setText(R.id.include_odbody_tvstate, "已完成");
                        helper.setText(R.id.include_odbody_lyMoreRealnum, "共" + datas.productList.size() + "件");
                        // closingPrice arrives as a string and must parse as a float, otherwise
                        // parseFloat throws.
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.tv_count_allmoney), Float.parseFloat(datas.closingPrice),
                                datas.postage);
                        LinearLayout layout = helper.getView(R.id.include_odbody_lyMoreRealimgs);
                        // At most three thumbnails are drawn while the count text shows the real
                        // size, e.g. 5 products give 3 images and "共5件".
                        int count = datas.productList.size() > 3 ? 3 : datas.productList.size();
                        // Rows are recycled, so images added for an earlier order are cleared
                        // before the new ones are added.
                        layout.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            ImageView imageView = new ImageView(Activity4OrderFinish.this);
                            // The 0 width and -1 height are overwritten on the next two lines with
                            // 80dp squares.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, -1);
                            params.width = DensityUtils.dp2px(Activity4OrderFinish.this, 80);
                            params.height = DensityUtils.dp2px(Activity4OrderFinish.this, 80);
                            imageView.setPadding(0, 0, 10, 0);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(Activity4OrderFinish.this, imageView, datas.productList.get(i).imgKey);
                            layout.addView(imageView);
                        }
                        break;
                    case 0:
                        helper.setText(R.id.include_odbody_tvVirtualTitle, datas.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "已完成");
                        // Single-product layouts only read the first product, so itemType 0 and 2
                        // rows rely on productList having at least one entry.
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + datas.productList.get(0).productName);
                        // A sku name that is empty or the literal text "null" is shown as an empty
                        // string.
                        if (TextUtils.isEmpty(datas.productList.get(0).skuName) || datas.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, datas.productList.get(0).skuName);
                        }
                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + datas.productList.get(0).count);
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
                                Float.parseFloat(datas.closingPrice), datas.postage);
                        Utils.loadImage(Activity4OrderFinish.this, helper.getImageView(R.id.include_odbody_ivVirtualImg), datas.productList.get(0).imgKey);
                        break;
                    case 2:
                        helper.setText(R.id.include_odbody_tvVirtualTitle, datas.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "已完成");
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + datas.productList.get(0).productName);
                        if (TextUtils.isEmpty(datas.productList.get(0).skuName) || datas.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, datas.productList.get(0).skuName);
                        }
                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + datas.productList.get(0).count);
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
                                Float.parseFloat(datas.closingPrice), datas.postage);
                        // This label is the one onSucces writes for tradeCode Z8003 orders, so
                        // those rows get the bundled drawable instead of a loaded image.
                        if (datas.productList.get(0).productName.equals("话费充值")) {
                            Glide.with(mContext).load(R.drawable.rechargemobiel)
                                    .into(helper.getImageView(R.id.include_odbody_ivVirtualImg));
                        } else {
                            Utils.loadImage(mContext, helper.getImageView(R.id.include_odbody_ivVirtualImg), datas.productList.get(0).imgKey);
                        }
                        break;
                }
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bean4Order order = (Bean4Order) mAdapter.getItem(position);
                String orderId = order.orderId;
                // Order type 2 is passed on as "real" and every other type as "vitual", exactly as
                // spelled here.
                String type = order.type == 2 ? "real" : "vitual";
                Activity4Orderdetail.getInstance(Activity4OrderFinish.this, orderId, type);
            }
        });

    }

    /**
     * 筛选订单状态，填充静态自定义条目数据
     */
    final void getDatasFromNet() {
        // Each call asks for page mCurrentPage with 20 orders; mCurrentPage only advances after a
        // successful page is added.
        Params4Order params4Order = new Params4Order();
        params4Order.userType = 1;
        params4Order.curPage = mCurrentPage;
        params4Order.orderState = 5;
        params4Order.perCount = 20;
        orderMana.queryOrderList(params4Order, new BaseActiDatasListener<Res4OrderList>() {

            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError() called with: " + "var1 = [" + call + "], var2 = [" + e + "]");
                // Both branches stop the list's pending indicators: with nothing shown yet, a
                // full-screen error with retry replaces the list, otherwise only the load-more
                // footer is finished.
                mRecycleView.refreshComplete();
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry restarts from the first page so the list is rebuilt from the
                            // beginning.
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
                // Removes the loading or error view that covered the list before the result is
                // handled.
                helper.restore();
                if (200 == result.code) {
                    ordersListTemp = result.orderList;
                    // Only an empty first page shows the empty state; an empty later page goes to
                    // the next branch, adds nothing and still advances mCurrentPage.
                    if (mCurrentPage == 1 && (ordersListTemp == null || ordersListTemp.size() == 0)) {
                        helper.showEmpty4Order();
                    } else if (ordersListTemp != null) {
                        if (result.page != null) {
                            totalPages = result.page.pageCount;
                        }
                        for (Bean4Order ob : ordersListTemp) {
                            // Row type comes from order type and product count: type 2 with one
                            // product gives 0, type 2 with several gives 1, type 3 with one gives
                            // 2, and anything else, including type 3 with several products, falls
                            // back to 0.
                            if (ob.productList.size() == 1 && ob.type == 2) {
                                ob.itemType = 0;
                            } else if (ob.productList.size() > 1 && ob.type == 2) {
                                ob.itemType = 1;
                            } else if (ob.productList.size() == 1 && ob.type == 3) {
                                ob.itemType = 2;
                            } else {
                                ob.itemType = 0;
                            }
                            // Recharge orders have every product renamed to a fixed label, Z8003
                            // to "话费充值" and Z8004 to "流量充值"; convert later matches the first
                            // label.
                            if (ob.tradeCode.equals("Z8003")) {
                                for (int i = 0; i < ob.productList.size(); i++) {
                                    ob.productList.get(i).productName = "话费充值";
                                }
                            } else if (ob.tradeCode.equals("Z8004")) {
                                for (int i = 0; i < ob.productList.size(); i++) {
                                    ob.productList.get(i).productName = "流量充值";
                                }
                            }
                        }
                        // Each seller's name is copied onto every order in this page with the same
                        // sellerId; orders with no matching seller keep the name they came with.
                        if (result.sellerList != null && result.sellerList.size() > 0) {
                            for (int i = 0; i < result.sellerList.size(); i++) {
                                int sellerId = result.sellerList.get(i).sellerId;
                                String sellerName = result.sellerList.get(i).sellerName;
                                for (int i2 = 0; i2 < ordersListTemp.size(); i2++) {
                                    if (sellerId == ordersListTemp.get(i2).sellerId) {
                                        ordersListTemp.get(i2).sellerName = sellerName;
                                    }
                                }
                            }
                        }

                        if (mCurrentPage == 1) {
                            // The first page replaces whatever is listed, so a retry after an
                            // error starts from an empty list instead of adding to it.
                            mAdapter.clear();
                        }
                        mRecycleView.refreshComplete();
                        mAdapter.addAll(ordersListTemp);
                        mAdapter.notifyDataSetChanged();
                        // Checked before the increment, so loading the last page turns load-more
                        // off; if totalPages stayed 0 this never matches.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        mCurrentPage++;
                    }
                } else if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        // Requests page mCurrentPage, which onSucces has already moved one past the last loaded
        // page.
        getDatasFromNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying Activity4Orderdetail.RESULT_CODE are handled; other results go
        // straight to super.
        if (resultCode == Activity4Orderdetail.RESULT_CODE) {
            LogF.d(TAG, "%%%%%%%%%%%%%%%%%%%%%%%-mResult_OrderId----------------->onActivityResult进来了");
            if (data != null) {
                String mResult_OrderId = data.getStringExtra("id");
                LogF.d(TAG, "%%%%%%%%%%%%%%%%%%%%%%%-mResult_OrderId----------------->onActivityResult进来了" + mResult_OrderId);
                List<Bean4Order> datas = mAdapter.getDatasSource();
                if (datas != null) {
                    // Removing through the iterator lets the loop drop every order whose id
                    // matches without breaking the iteration.
                    Iterator<Bean4Order> it = datas.iterator();
                    while (it.hasNext()) {
                        Bean4Order bean4Order = it.next();
                        if (bean4Order.orderId.equals(mResult_OrderId)) {
                            LogF.d(TAG, "%%%%%%%%%%%%%%%%%%%%%%%-mResult_OrderId----------------->onActivityResult移除了来了");
                            it.remove();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // mCurrentPage is one past the last loaded page, so ">" holds once all pages
                    // are in: totalPages 3 with mCurrentPage 4 disables loading more.
                    if (mCurrentPage > totalPages) {
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    } else {
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }
        }
        // Called after the local handling for every result, whether or not it was used here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
