/*
 * Shows the order-center screen: a header of order-status buttons carrying count badges, above a
 * two-column grid of up to ten products. onCreate builds the views and then may forward straight
 * to a status screen chosen by an intent extra. onStart fills the grid from cached home products
 * or, when nothing is cached, from the network. onResume asks the server for per-status order
 * counts and updates the badges. Header clicks open the matching order list, and grid cells open
 * product detail.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.Res4OrderCount;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Urls;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeTextView;
import com.valvovel.bonus.views.LoadViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity4OrderCenter extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    static String TAG = Activity4OrderCenter.class.getSimpleName();

    private UserManager mManager4Login;

    private HomeManager productsManager;

    private BonusManager orderManager;

    XRecyclerView xRecyclerView;

    private Res4Products mResponseData;

    /**
     * Backing list handed to the grid adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps working on the same list object.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<Bean4ProductItem>();

    /**
     * Order counts from the server; getOrderTypeCount appends each response to this list and then
     * walks the whole list.
     */
    List<Bean4Order> orderCountTypeList = new ArrayList<Bean4Order>();

    LoadViewHelper helper;

    QuickAdapter mAdapter;

    ImageView mIvGoBack;

    /**
     * Page number sent with the next product request; set back to 1 before a fresh load and
     * advanced only after a successful response.
     */
    int mPage = 1;

    @Bind(R.id.a4oc_head_wait2Pay)
    BGABadgeTextView mTvWait2Pay;

    @Bind(R.id.a4oc_head_wait2Send)
    BGABadgeTextView mTvWait2Send;

    @Bind(R.id.a4oc_head_wait2Get)
    BGABadgeTextView mTvWait2Get;

    @Bind(R.id.a4oc_head_completed)
    BGABadgeTextView mTvCompleted;

    @Bind(R.id.a4oc_head_wait2Refues)
    BGABadgeTextView mTvWait2Refues;

    @Bind(R.id.a4oc_head_more2All)
    BGABadgeTextView mTvMore2All;

    private View headerView;

    private int mAfterSaleCount;

    /**
     * 待支付
     */
    int mNeedPayCount;

    /**
     * 已签收
     */
    int mHaveFinishCount;

    /**
     * 待发货数量
     */
    int mSendGoodsCount;

    /**
     * 待收货
     */
    int mNeedGetGoodsCount;

    /**
     * Intent extra key carrying the order-state code; jumpType stays -1 when the extra is absent.
     */
    private static final String Jump_Type = "Jump_Type";
    private int jumpType = -1;

    /**
     * Starts the screen without a state code, so onCreate forwards nowhere.
     */
    public static void getInstance(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, Activity4OrderCenter.class);
        mContext.startActivity(intent);
    }

    /**
     * type = 10为等待付款
     * type = 30为待发货
     * type = 40为待收货
     * type = 50为已完成
     */
    public static void getInstance(Context mContext, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, Activity4OrderCenter.class);
        intent.putExtra(Jump_Type, type);
        // NEW_TASK lets a context that is not an activity start the screen, and CLEAR_TOP finishes
        // activities above an existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center_exist);
        actionbarMoreOperations.setVisibility(View.VISIBLE);

        // The loading helper wraps the root layout and must exist before onStart, which either
        // restores it or shows loading through it.
        helper = new LoadViewHelper(findViewById(R.id.rl_order_center));

        // initView creates mAdapter, so it has to run before the item listener below is set on
        // that adapter.
        initView();

        // Registered after initView set this activity as the item listener, so this product-detail
        // handler is the later registration; position is used directly as an index into mDatas.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Activity4ProductDetail.getInstance(Activity4OrderCenter.this, mDatas.get(position).productId);
            }
        });

        // Back reopens the main screen and then finishes this one.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick() called with: " + "view = [" + v + "]");
                Utils.openMainActivity(mContext);
                finish();
            }
        });

        // Example: launched with type 30, this screen stays underneath and
        // Activity4NeedDeliverGoods opens on top; -1 or any other code opens nothing extra.
        jumpType = getIntent().getIntExtra(Jump_Type, -1);
        LogF.d(TAG, "##########    jumpType = " + jumpType);

        if (10 == jumpType) {
            // State 10 opens the all-orders screen with argument 1, the same call the wait-to-pay
            // header button makes.
            Activity4AllOrderCenterNew.getInstance(this, 1);
        } else if (30 == jumpType) {
            Activity4NeedDeliverGoods.getInstance(this);
        } else if (40 == jumpType) {
            Activity4NeedGetGoods.getInstance(this);
        } else if (50 == jumpType) {
            Activity4OrderFinish.getInstance(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cached home products take precedence over a network request, and at most the first ten
        // are shown: a cached list of 25 gives items 0 to 9.
        Res4Products homeProductDatas = Utils.getHomeProductDatas(mContext);

        if (homeProductDatas != null) {
            if (homeProductDatas.productList.size() > 10) {
                mDatas.clear();
                for (int i = 0; i < 10; i++) {
                    mDatas.add(homeProductDatas.productList.get(i));
                }
            } else {
                mDatas.clear();
                mDatas.addAll(homeProductDatas.productList);
            }
            mAdapter.notifyDataSetChanged();
            // Removes any loading or error view the helper may be showing.
            helper.restore();
        } else {
            // Nothing cached: start again from page 1 so onSucces clears the list before adding.
            mPage = 1;
            getDatasFromNet();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge counts are requested again each time the screen comes
        // back to the foreground.
        getOrderTypeCount();
    }

    private void initView() {

        actionBarTitle.setText("订单中心");

        // Both managers come from the shared factory; productsManager feeds the grid and
        // orderManager the status counts.
        productsManager = ManagerFactory.getInstance().getManager(HomeManager.class);
        orderManager = ManagerFactory.getInstance().getManager(BonusManager.class);

        xRecyclerView = (XRecyclerView) findViewById(R.id.order_center_recy);

        // The header is inflated on its own and the badge fields are bound from this header view
        // rather than the activity layout; the binding has to come before the setOnClickListener
        // calls below, which would otherwise act on null fields.
        headerView = View.inflate(this, R.layout.ordercenter_header, null);
        ButterKnife.bind(this, headerView);
        mIvGoBack = (ImageView) findViewById(R.id.go_top);

        mTvWait2Pay.setOnClickListener(mListener);
        mTvWait2Send.setOnClickListener(mListener);
        mTvWait2Get.setOnClickListener(mListener);
        mTvCompleted.setOnClickListener(mListener);
        mTvWait2Refues.setOnClickListener(mListener);
        mTvMore2All.setOnClickListener(mListener);

        // Two-column grid; the header is added after this setup, and pull-refresh and load-more
        // are both switched off, so the grid shows only what onStart loads.
        Utils.initXrecycleView4Grid(this, xRecyclerView, 2);

        xRecyclerView.addHeaderView(headerView);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        // Each cell shows the product name, the price with a ¥ prefix, the same price in points,
        // and the product image.
        mAdapter = new QuickAdapter<Bean4ProductItem>(this, R.layout.item_main_fragment_product, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {
                helper.setText(R.id.tv_fg_home_brief, item.productName);
                TextView tv_fg_home_bonus = helper.getView(R.id.tv_fg_home_bonus);
                tv_fg_home_bonus.setText("¥" + item.curPrice);
                TextView tv_fg_home_price = helper.getView(R.id.tv_fg_home_price);
                // curPrice must parse as a decimal string, or BigDecimal throws. The conversion
                // truncates toward zero: "12.5" gives 1250 points.
                int price = new BigDecimal(item.curPrice.trim()).movePointRight(2).intValue();
                tv_fg_home_price.setText(price + "积分");
                ImageView iv_fg_main_product = helper.getView(R.id.iv_fg_main_product);
                Utils.loadImage(Activity4OrderCenter.this.mContext, iv_fg_main_product, item.imgKey);
            }
        };

        xRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        // Back-to-top button: hides itself and jumps to the first position.
        mIvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvGoBack.setVisibility(View.INVISIBLE);
                xRecyclerView.scrollToPosition(0);
            }
        });

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions 0 and 1 hide the button and anything further down shows it; for
                // example, first visible position 5 makes it visible.
                int firstVisibleItem = ((LinearLayoutManager) xRecyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                if (firstVisibleItem < 2) {
                    mIvGoBack.setVisibility(View.GONE);
                } else {
                    mIvGoBack.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Requests ten products for page mPage sorted by click rate, showing the loading view until
     * the request returns.
     */
    final void getDatasFromNet() {
        Params4Products productListParams = new Params4Products();
        productListParams.curPage = mPage;
        productListParams.perCount = 10;
        productListParams.sort = "click_rate DESC";
        helper.showLoading("加载中");
        productsManager.getHomeProducts(Urls.PRODUCT_LIST, productListParams, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                // The error view's click retries with the same mPage, since mPage advances only on
                // success.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDatasFromNet();
                    }
                });
            }

            @Override
            public void onSucces(Res4Products responseData) {
                // Only the first page replaces the list; later pages are appended.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mPage++;
                helper.restore();
                // A null productList still advances mPage and restores the view, but leaves the
                // grid unchanged.
                if (responseData.productList != null) {
                    mDatas.addAll(responseData.productList);
                    mAdapter.notifyDataSetChanged();
                    xRecyclerView.noMoreLoading();
                }
            }
        });
    }

    private void getOrderTypeCount() {
        Map<String, String> params = new GetParamsBuilder().setUserType(1).build();
        orderManager.queryOrderCount(params, new BaseActiDatasListener() {
            @Override
            public void onSucces(Object object) {
                // The listener is raw-typed, so the response is cast here; any other response type
                // would throw ClassCastException.
                Res4OrderCount res = (Res4OrderCount) object;
                if (res.orderCountList != null) {
                    orderCountTypeList.addAll(res.orderCountList);
                    for (Bean4Order item : orderCountTypeList) {
                        // States 10, 30, 40 and 50 map to wait-to-pay, wait-to-send, wait-to-get
                        // and completed; any other state is skipped. A count above zero becomes a
                        // text badge (a count of 3 shows "3"), and zero or less hides the badge.
                        switch (item.orderState) {
                            case 10:
                                mNeedPayCount = item.count;
                                if (mNeedPayCount > 0) {
                                    mTvWait2Pay.showTextBadge(mNeedPayCount + "");
                                } else {
                                    mTvWait2Pay.hiddenBadge();
                                }
                                break;
                            case 30:
                                mSendGoodsCount = item.count;
                                if (mSendGoodsCount > 0) {
                                    mTvWait2Send.showTextBadge(mSendGoodsCount + "");
                                } else {
                                    mTvWait2Send.hiddenBadge();
                                }
                                break;
                            case 40:
                                mNeedGetGoodsCount = item.count;
                                if (mNeedGetGoodsCount > 0) {
                                    mTvWait2Get.showTextBadge(mNeedGetGoodsCount + "");
                                } else {
                                    mTvWait2Get.hiddenBadge();
                                }
                                break;
                            // Completed only hides its badge at zero or below and never shows a
                            // number.
                            case 50:
                                mHaveFinishCount = item.count;
                                if (mHaveFinishCount <= 0) {
                                    mTvCompleted.hiddenBadge();
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Shows a toast naming the tapped position.
        Utils.showToast(Activity4OrderCenter.this, "商品" + position);
    }

    /***************************
     * 头部按钮点击事件Listener
     **************************/

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each header button opens one order screen: all-orders opens with 0 and wait-to-pay
            // with 1, and the after-sale button has no matching launch code in onCreate.
            switch (v.getId()) {
                case R.id.a4oc_head_wait2Pay:
                    Activity4AllOrderCenterNew.getInstance(Activity4OrderCenter.this, 1);
                    break;
                case R.id.a4oc_head_wait2Send:
                    Activity4NeedDeliverGoods.getInstance(Activity4OrderCenter.this);
                    break;
                case R.id.a4oc_head_wait2Get:
                    Activity4NeedGetGoods.getInstance(Activity4OrderCenter.this);
                    break;
                case R.id.a4oc_head_completed:
                    Activity4OrderFinish.getInstance(Activity4OrderCenter.this);
                    break;
                case R.id.a4oc_head_wait2Refues:
                    Activity4Order2AfterSale.getInstance(Activity4OrderCenter.this);
                    break;
                case R.id.a4oc_head_more2All:
                    Activity4AllOrderCenterNew.getInstance(Activity4OrderCenter.this, 0);
                    break;
            }
        }
    };

}
