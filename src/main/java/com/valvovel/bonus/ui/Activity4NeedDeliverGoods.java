/*
 * Shows the signed-in user's orders in the awaiting-shipment state ("待发货") as a paged list that
 * grows when the user scrolls to the end. onCreate builds the list and adapter and requests page
 * 1; each onLoadMore asks for the next page through the same getDatasFromNet call. On success, the
 * callback gives every order an item type that picks its row layout, copies seller names onto the
 * orders, and appends them to the adapter. mCurrentPage and totalPages are the shared paging
 * state: a successful page moves the counter forward, and a retry after an error resets it to 1.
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
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.List;

/**
 * 类描述：待发货订单
 */
public class Activity4NeedDeliverGoods extends BaseActivity implements XRecyclerView.LoadingListener {
    

    private static final String TAG = "Activity4NeedDeliverGoods";

    /**
     * The list view; assigned in initView, so nothing may use it before initView runs.
     */
    XRecyclerView mRecycleView;

    private BonusManager orderMana;

    /**
     * Holds every order loaded so far; getDatasFromNet clears it only when page 1 arrives.
     */
    QuickAdapter mAdapter;

    /**
     * Draws the loading, empty and error states over mRecycleView.
     */
    LoadViewHelper helper;

    /**
     * Next page to request, starting at 1; it goes up by one after each page the server accepts.
     */
    int mCurrentPage = 1;

    /**
     * Page count from the last response that carried page data; stays 0 until such a response
     * arrives.
     */
    int totalPages;

    /**
     * Starts this screen from any Context; despite its name, it returns nothing.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4NeedDeliverGoods.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_need_pay_order);
        this.actionBarTitle.setText("待发货");
        this.actionbarMoreOperations.setVisibility(View.VISIBLE);
        this.orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        initView();
        // Created after initView because it wraps mRecycleView, which initView assigns.
        this.helper = new LoadViewHelper(mRecycleView);
        getDatasFromNet();
        helper.showLoading();

    }

    private void initView() {
        this.mRecycleView = (XRecyclerView) findViewById(R.id.recyle_need_pay);
        mRecycleView.setLoadingListener(this);
        // Only loading more at the end of the list is used; onRefresh is empty, so pull-to-refresh
        // stays off.
        mRecycleView.setPullRefreshEnabled(false);// 不能下拉刷新
        mRecycleView.setLoadingMoreEnabled(true);

        Utils.initXrecycleView(this, this.mRecycleView);
        // Maps each order's itemType, set in the success callback, to a row layout. Types 0 and 2
        // share the single-item layout; any other value returns layout id 0.
        MultiItemTypeSupport<Bean4Order> multiItem = new MultiItemTypeSupport<Bean4Order>() {
            public int getItemViewType(int position, Bean4Order order) {
                return order.itemType;
            }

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
        };

        // Fills one row; the switch must use the same type numbers as getLayoutId and the type
        // assignment in getDatasFromNet.
        this.mAdapter = new QuickAdapter<Bean4Order>(this, multiItem) {
            protected void convert(BaseAdapterHelper helper, Bean4Order order) {
                switch (helper.getItemViewType()) {
                    case 0:
                        // 虚拟商品，一件实物商品
                        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "待发货");

                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
                        // A skuName that is empty or the literal text "null" shows as a blank spec
                        // line rather than the word null.
                        if (TextUtils.isEmpty(order.productList.get(0).skuName) || order.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
                        }

                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
                        // closingPrice arrives as a string and is parsed here; a value that is not
                        // a number makes parseFloat throw.
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
                                Float.parseFloat(order.closingPrice), order.postage);
                        Utils.loadImage(Activity4NeedDeliverGoods.this, helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
                        break;
                    case 1:
                        // 多件实物商品
                        helper.setText(R.id.include_odbody_tvTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvstate, "待发货");
                        // Shows the product count, e.g. "共5件" for five products, even when fewer
                        // images are shown.
                        helper.setText(R.id.include_odbody_lyMoreRealnum, "共" + order.productList.size() + "件");

                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.tv_count_allmoney), Float.parseFloat(order.closingPrice),
                                order.postage);
                        LinearLayout layout = (LinearLayout) helper.getView(R.id.include_odbody_lyMoreRealimgs);

                        int size = order.productList.size();
                        // Caps images at three: with 5 products, loop is 3; with 2 products, loop
                        // is 2.
                        int loop = size > 3 ? 3 : size;

                        // Rows are recycled, so images from the previous order bound to this row
                        // must be removed before new ones are added.
                        layout.removeAllViews();
                        // 最多三张图片
                        ImageView img = null;

                        for (int i = 0; i < loop; i++) {
                            img = new ImageView(Activity4NeedDeliverGoods.this);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            // The 0 width set just above is replaced by 80dp in both directions,
                            // converted to pixels for this screen.
                            params.width = DensityUtils.dp2px(Activity4NeedDeliverGoods.this, 80.0F);
                            params.height = DensityUtils.dp2px(Activity4NeedDeliverGoods.this, 80.0F);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setLayoutParams(params);
                            img.setPadding(0, 0, 10, 0);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(Activity4NeedDeliverGoods.this, img, order.productList.get(i).imgKey);
                            layout.addView(img);
                        }

                        break;
                    case 2:
                        // 虚拟卡券
                        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "待发货");

                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
                        if (TextUtils.isEmpty(order.productList.get(0).skuName) || order.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
                        }

                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
                                Float.parseFloat(order.closingPrice), order.postage);
                        Utils.loadImage(Activity4NeedDeliverGoods.this, helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
                        break;
                    default:
                        break;
                }
            }
        };

        mRecycleView.setAdapter(mAdapter);
        
        // Opens the order detail, passing "real" for type 2 and "vitual" for every other type; the
        // detail screen receives this exact string.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Bean4Order item = (Bean4Order)mAdapter.getItem(position);
                String key;
                if (item.type.intValue() == 2) {// 实体订单
                    key = "real";
                } else {// 虚拟订单
                    key = "vitual";
                } 
                Activity4Orderdetail.getInstance(Activity4NeedDeliverGoods.this, item.orderId, key);
            }
        });

    }

    /**
     * Requests mCurrentPage, 20 orders per page, with the fixed userType and orderState filters
     * for this screen; both onCreate and onLoadMore call it.
     */
    final void getDatasFromNet() {
        Params4Order params = new Params4Order();
        params.userType = 1;
        params.curPage = this.mCurrentPage;
        params.orderState = 30;
        params.perCount = 20;

        this.orderMana.queryOrderList(params, new BaseActiDatasListener<Res4OrderList>() {
            public void onError(Call call, Exception e) {
                // Ends any pending load indicator first, whatever the error.
                mRecycleView.refreshComplete();
                // If rows are already shown, a failed next page only stops the load-more spinner
                // and keeps the list. mCurrentPage is unchanged, so the next scroll asks for the
                // same page again.
                if (mAdapter.getDatasSource() != null && mAdapter.getDatasSource().size() != 0) {
                    mRecycleView.loadMoreComplete();
                    return;
                } 
                // With nothing shown, the error view's retry restarts from page 1.
                helper.showError(new View.OnClickListener() {
                    public void onClick(View view) {
                        mCurrentPage = 1;
                        getDatasFromNet();
                    }
                });
            }

            public void onSucces(Res4OrderList res) {
                // Removes the loading overlay before looking at the response, so the error view
                // below can replace it.
                helper.restore();
                if (200 == res.code) {
                    helper.restore();
                    List<Bean4Order> list = res.orderList;
                    // Only an empty first page shows the empty-order view. An empty later page
                    // passes through, adds nothing and still advances the page counter.
                    if (mCurrentPage == 1 && (null == list || list.size() == 0)) {
                        helper.showEmpty4Order();
                        return;
                    } 
                    // A null list on a later page returns here without advancing mCurrentPage.
                    if (null == list) {
                        return;
                    } 
                    if (res.page != null)
                        totalPages = res.page.pageCount; 
                    // 根据商品件数和订单类型确定item的类型
                    for (Bean4Order bean4Order : list) {
                        // Type 2 with one product gives 0, type 2 with several gives 1, and type 3
                        // with one product gives 2. Every other combination falls back to 0, the
                        // single-item layout.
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
                        // Copies each seller's name onto every order with a matching sellerId. If
                        // the same sellerId appears twice in sellerList, the later name wins.
                        for (int i = 0; i < res.sellerList.size(); i++) {
                            int sellerId = res.sellerList.get(i).sellerId;
                            String sellerName = res.sellerList.get(i).sellerName;
                            for (int j = 0; j < list.size(); j++) {
                                if (sellerId == list.get(j).sellerId)
                                    list.get(j).sellerName = sellerName; 
                            } 
                        } 
                    } 
                    // Page 1 replaces the rows, which is what the retry after an error relies on;
                    // later pages append.
                    if (mCurrentPage == 1)
                        mAdapter.clear(); 
                    mAdapter.addAll(list);
                    mRecycleView.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                    // Example: with totalPages 3, the success for page 3 disables load-more, and
                    // mCurrentPage becomes 4. If a response left totalPages unmatched, for example
                    // 0, this never fires.
                    if (mCurrentPage == totalPages) {
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    } 
                    // Advances only after a successful page, so onLoadMore always requests the
                    // page after the last one received.
                    mCurrentPage++;
                    return;
                } 
                // Any code other than 200 shows the error view, even over rows already loaded; its
                // retry starts from page 1.
                helper.showError(new View.OnClickListener() {
                    public void onClick(View view) {
                        mCurrentPage = 1;
                        getDatasFromNet();
                    }
                });
            }
        });
    }

    /**
     * Intentionally empty; pull-to-refresh is disabled in initView, so this is not expected to be
     * called.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Fetches mCurrentPage, which is already the next page after the last one received.
     */
    @Override
    public void onLoadMore() {
        getDatasFromNet();

    }

}
