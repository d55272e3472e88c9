/*
 * Shows a paged list of after-sale orders. onCreate sets up the list, then initData asks
 * BonusManager for a page of 20 orders. The success callback tags each order with a row type,
 * copies after-sale states and seller names into it, appends it to the QuickAdapter and advances
 * mCurrentPage. The adapter picks one of two row layouts by that tag and opens the order detail
 * screen on a tap. Scrolling to the end calls onLoadMore, which repeats initData for the next page
 * until the last page turns loading off, while a LoadViewHelper swaps the list for loading, empty
 * or error views.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.List;

/**
 * Acts as its own XRecyclerView loading listener; only load-more does work, because pull refresh
 * is switched off in initView and again after the last page.
 */
public class Activity4Order2AfterSale extends BaseActivity implements XRecyclerView.LoadingListener {
    XRecyclerView mRecyclerView;
    QuickAdapter mAdapter;
    private BonusManager mana4OrderList;
    static String TAG = "Activity4Order2TypeAll";
    /**
     * Page number the next initData call requests; starts at 1 and rises by one after each page
     * that is added, so page 1 also marks a list with nothing shown yet.
     */
    int mCurrentPage = 1;
    /**
     * Page count reported by the server; stays 0 until a response carries page info.
     */
    int totalPages;
    LoadViewHelper helper;

    /**
     * Starts this screen with a plain intent and no extras; all its data comes from the network.
     */
    public static void getInstance(Context ct) {
        ct.startActivity(new Intent(ct, Activity4Order2AfterSale.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_need_pay_order);
        // initView must run first: it creates mana4OrderList, helper and mRecyclerView, which
        // initData and its callbacks use.
        initView();
        initData();
        initAdapter();
    }

    final void initData() {
        Params4Order req = new Params4Order();
        // Asks for the page held in mCurrentPage, 20 orders at a time; mCurrentPage only changes
        // on a successful page, so a later onLoadMore after a failure asks for the same page
        // again.
        req.curPage = mCurrentPage;
        req.perCount = 20;
        mana4OrderList.queryOrderListAlt(req, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@---onError:" + e.getMessage());
                // With nothing on screen the error view offers a retry that restarts from page 1;
                // otherwise only the load-more footer is closed so the rows already shown stay.
                mRecyclerView.refreshComplete();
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
            public void onSucces(Res4OrderList res) {
                // Removes the loading or error overlay before deciding what to show.
                helper.restore();
                if (res.code == 200) {
                    LogF.d(TAG, "------------->"+res.toString());
                    if (res.orderList != null) {
                        List<Bean4Order> beans = res.orderList;
                        // An empty first page means there are no after-sale orders at all; an
                        // empty later page takes the next branch, adds nothing and still advances
                        // the page.
                        if (mCurrentPage == 1 && (beans.size() == 0 || beans == null)) {
                            //无订单
                            helper.showEmpty4Order();
                        } else if (beans != null) {
                            if (res.page != null)
                                totalPages = res.page.pageCount;
                            // Orders with more than one product use row type 1, the rest type 0;
                            // for example 2 products give 1, a single product gives 0.
                            for (Bean4Order bean : beans) {
                                if (bean.productList.size() > 1) {
                                    bean.itemType = 1;
                                } else {
                                    bean.itemType = 0;
                                }
                            }
                            // Page 1 replaces the list contents; later pages append.
                            if (mCurrentPage == 1) {
                                mAdapter.clear();
                            }
                            mRecyclerView.refreshComplete();

                            // Copies each after-sale entry's state into orderState of every order
                            // on this page with the same orderId, so the rows can show that state.
                            if (res.afterSaleList != null && res.afterSaleList.size() > 0) {
                                for (int z = 0; z < res.afterSaleList.size(); z++) {
                                    int type = res.afterSaleList.get(z).state;
                                    String orderId = res.afterSaleList.get(z).orderId;
                                    for (int x = 0; x < beans.size(); x++) {
                                        if (orderId.equals(beans.get(x).orderId)) {
                                            beans.get(x).orderState = type;
                                        }
                                    }
                                }
                            }
                            // Fills sellerName on every order whose sellerId matches a seller
                            // entry; orders with no match keep their current sellerName.
                            if (res.sellerList != null && res.sellerList.size() > 0) {
                                for (int z = 0; z < res.sellerList.size(); z++) {
                                    int sellerId = res.sellerList.get(z).sellerId;
                                    String sellerName = res.sellerList.get(z).sellerName;
                                    for (int x = 0; x < beans.size(); x++) {
                                        if (sellerId == beans.get(x).sellerId) {
                                            beans.get(x).sellerName = sellerName;
                                        }
                                    }
                                }
                            }
                            mAdapter.addAll(beans);
                            // With pageCount 3, pages 1, 2 and 3 are added, and after page 3
                            // mCurrentPage equals totalPages, so loading more is turned off before
                            // the counter moves to 4.
                            if (mCurrentPage == totalPages) {//加载完毕
                                mRecyclerView.setLoadingMoreEnabled(false);
                                mRecyclerView.setPullRefreshEnabled(false);
                            }
                            mCurrentPage++;
                        }
                    } else {
                        //无订单
                        helper.showEmpty4Order();
                    }
                } else {
                    //请求失败，点击重试
                    if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                        // A non-200 code with an empty list shows the empty view; its retry calls
                        // initData with mCurrentPage unchanged.
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        });
    }

    private void initAdapter() {
        Utils.initXrecycleView(this, mRecyclerView);
        // Maps the itemType set in onSucces to a row layout: 1 to the multi-product layout, 0 to
        // the single-product one.
        MultiItemTypeSupport<Bean4Order> multiTypeSupport = new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == 1) {
                    return R.layout.item_a4octp_waitget;
                } else if (itemType == 0) {
                    return R.layout.item_a4octp_other;
                }
                return 0;
            }
            @Override
            public int getItemViewType(int position, Bean4Order bean) {
                return bean.itemType;
            }
        };
        mAdapter = new QuickAdapter<Bean4Order>(this, multiTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Order bean) {
                int type = helper.getItemViewType();
                switch (type) {
                    case 0:
                        helper.setText(R.id.include_odbody_tvVirtualstate,"售后中");
                        helper.setVisible(R.id.item_a4oc_waitget_main,false);
                        helper.setVisible(R.id.include_odbody_tvVirtualGoodsNote,false);
                        helper.setText(R.id.include_odbody_tvVirtualTitle, bean.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, bean.productList.get(0).productName);
                        Bean4ProductItem proItem = bean.productList.get(0);
                        // Type 2 is drawn as a real goods order with sku name and a quantity such
                        // as "x2"; any other type is drawn as virtual, showing skuNum and putting
                        // the sku name in the watch-time field.
                        if (bean.type == 2) { //real
                            // Sku names that are empty or the literal text "null" are shown as
                            // blank.
                            if (!TextUtils.isEmpty(proItem.skuName) && !proItem.skuName.equals("null")) {
                                helper.setText(R.id.include_odbody_tvVirtualGoodsType, proItem.skuName);
                            } else
                                helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                            helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + proItem.count);
                            TextView tvPric = helper.getTextView(R.id.include_odbody_tvVirtualGoodsPrice);
                            // closingPrice is parsed from text here, so a value that is not a
                            // number throws NumberFormatException while the row is bound.
                            Utils.genProductTotalPriceAndPostage(tvPric, Float.parseFloat(bean.closingPrice), bean.postage);
                        } else { //vitual
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "类型:" + proItem.skuNum);
                            if (!TextUtils.isEmpty(proItem.skuName) && !proItem.skuName.equals("null")) {
                                helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, proItem.skuName);
                            } else
                                helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "");
                            helper.setVisible(R.id.include_odbody_tvVirtualGoodsNum, false);
                            TextView tvPric = helper.getTextView(R.id.include_odbody_tvVirtualGoodsPrice);
                            Utils.genProductTotalPriceAndPostage(tvPric, Float.parseFloat(bean.closingPrice), bean.postage);
                        }

                        Utils.loadImage(mContext, helper.getImageView(R.id.include_odbody_ivVirtualImg), bean.productList.get(0).imgKey);
                        break;
                    case 1:
                        helper.setVisible(R.id.item_a4oc_waitget_main,false);
                        helper.setVisible(R.id.include_odbody_tvOneRealNotelayout,false);
                        helper.setText(R.id.include_odbody_tvstate,"售后中");
                        LinearLayout lyMore = (LinearLayout) helper.getView(R.id.include_odbody_lyMoreRealimgs);
                        // Rows are reused, so old thumbnails are cleared first; without this each
                        // rebind would add more images.
                        lyMore.removeAllViews();
                        // Shows at most three thumbnails: an order with 5 products gets 3 images,
                        // while the count label below still says 5.
                        for (int i = 0; i < (bean.productList.size() > 3 ? 3 : bean.productList.size()); i++) {
                            ImageView imgV = new ImageView(mContext);
                            // Each thumbnail is an 80 dp square, followed by a one-space TextView
                            // that acts as a gap.
                            ViewGroup.LayoutParams imgVLayoutParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            imgVLayoutParams.width = DensityUtils.dp2px(mContext, 80);
                            imgVLayoutParams.height = DensityUtils.dp2px(mContext, 80);
                            imgV.setLayoutParams(imgVLayoutParams);
                            imgV.setPadding(0, 0, 0, 0);
                            imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(mContext, imgV, bean.productList.get(i).imgKey);
                            TextView tv = new TextView(mContext);
                            ViewGroup.LayoutParams tvLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tv.setText(" ");
                            tv.setLayoutParams(tvLayoutParams);
                            lyMore.addView(imgV);
                            lyMore.addView(tv);
                        }
                        helper.setText(R.id.include_odbody_lyMoreRealnum, "共" + bean.productList.size() + "件");
                        TextView tvpr = helper.getTextView(R.id.tv_count_allmoney);
                        Utils.genProductTotalPriceAndPostage(tvpr, Float.parseFloat(bean.closingPrice), bean.postage);
                        break;
                    default:
                        break;
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Order type 2 opens the detail screen as "real", any other type as "vitual",
                // together with the order id.
                Bean4Order bean = (Bean4Order) mAdapter.getItem(position);
                String type;
                if (bean.type == 2)
                    type = "real";
                else
                    //virtual
                    type = "vitual";
                Activity4Orderdetail.getInstance(Activity4Order2AfterSale.this, bean.orderId,type);
            }
        });
    }

    private void initView() {
        actionBarTitle.setText("售后");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyle_need_pay);
        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        // The activity itself receives load-more events; pull refresh stays off, so onRefresh is
        // never needed here.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        // helper covers the list in the loading state until the first response restores it.
        helper = new LoadViewHelper(mRecyclerView);
        helper.showLoading();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Fetches mCurrentPage, which already points past the last page shown.
        initData();
    }
}
