/*
 * Shows a product detail screen: a top fragment inside a custom scroll view, an H5 detail page in
 * a WebView below it, and a bottom bar of add-to-cart, buy-now and countdown buttons. Product data
 * and activity state arrive from outside through setProductBaseInfo and the EventBus handlers,
 * which decide which bottom buttons show and may start a per-second countdown. Tapping a purchase
 * button opens Dialog4AddCart, whose tag clicks build a sku key string and trigger stock queries
 * through ShopCartManager.queryStoreAlt; each reply updates price, stock text, quantity limits and
 * the shared params4AddCart. Submitting then either posts the cart request or builds a one-item
 * order and opens the order screen. The stock and enable/disable methods write to views taken from
 * the dialog, so popAddShopCartDlg must have run before them; EventBus registration in onCreate is
 * undone in onDestroy.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.AddressChangeEvent;
import com.valvovel.bonus.state.CodeTimestamp;
import com.valvovel.bonus.state.CountdownEndEvent;
import com.valvovel.bonus.state.CloseDetailEvent;
import com.valvovel.bonus.adapter.SimpleAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ProductInfo;
import com.valvovel.bonus.bean.Bean4ProductInfo2Sku;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.Bean4skuNum;
import com.valvovel.bonus.bean.params.Params4AddCart;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.bean.params.Params4QueryStore2Single;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4ProductTop;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CartCount;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4ProductBaseInfo;
import com.valvovel.bonus.response.Res4QueryStore;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.ScrollViewListener;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.Dialog4AddCart;
import com.valvovel.bonus.views.MoreMenuBuilder;
import com.valvovel.bonus.views.MyScrollView;
import com.valvovel.bonus.views.SubAddEditView;
import com.valvovel.bonus.views.flowlayout.FlowLayout;
import com.valvovel.bonus.views.flowlayout.TagFlowLayout;
import com.valvovel.bonus.views.flowlayout.TagView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.GridHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */

public class Activity4ProductDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key: getInstance writes the product id under it and onCreate reads it back into
     * productId.
     */
    public static String PRODUCT_ID = "PRODUCT_ID";
    public static String ISMIAOSHA = "ISMIAOSHA";
    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    private String productId;
    private static String TAG = Activity4ProductDetail.class.getSimpleName();
    @Bind(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @Bind(R.id.rl_more)
    RelativeLayout ivSetting;
    @Bind(R.id.iv_setting_btn)
    ImageView ivSettingBtn;
    @Bind(R.id.product_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.product_detail_rl_title)//模糊标题栏
            LinearLayout mRlTitle;
    @Bind(R.id.product_detail_iv_back)//模糊标题栏返回键
            ImageView mIvBack;
    @Bind(R.id.product_detail_iv_actionbar_right_help)//标题栏更多
            ImageView mIvMore;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.ll_bar_product)
    LinearLayout llBarProduct;
    @Bind(R.id.rl_shopcar)
    RelativeLayout rlShopcar;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tvBuyItNow_djs)
    TextView tvBuyItNowDjs;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_share_title)
    ImageView ivShareTitle;
    private static int requestCode4OpenProduct = 100;
    /**
     * Starts as an empty response so the field is not null before setProductBaseInfo replaces it;
     * popAddShopCartDlg and goShare still return early while its productInfo is null.
     */
    public Res4ProductBaseInfo mRes4ProductBaseInfo = new Res4ProductBaseInfo();
    private Fragment4ProductTop mFragment; // 商品详情顶部和中部动画切换的fragment
    private BridgeWebView mWebView; // 商品详情底部的H5页面

    private LinearLayout ll_bottom; // 底部的layout
    /**
     * One request object shared by both purchase paths, filled in pieces: productId and price in
     * popAddShopCartDlg, price, productId, storehouseId and weight from each stock reply, and
     * count, area and skuNum in add4Shopcart.
     */
    public Params4AddCart params4AddCart = new Params4AddCart();
    /**
     * Keyed by sku group index; each value is "keyId-valueId" for the chosen tag, and the map is
     * later joined in index order 0..n-1 with ':' to form the sku key sent to the server.
     */
    private Map<Integer, String> map4SkuValues = new HashMap<>();
    /**
     * Parallel to map4SkuValues with the display name of each chosen value, joined with ';' into
     * skuNameStr.
     */
    private Map<Integer, String> map4SkuNames = new HashMap<>();
    /**
     * Stays 0 until the province picker returns a storehouse id; sent as provinceId in every stock
     * query.
     */
    public int mProvinceId = 0;
    public String mAddress = "广东省";
    /**
     * Last known stock for the selected sku, starting at 50; quantity steppers cap at the smaller
     * of 10 and this value, and a zero-stock reply sets it to 1.
     */
    private int mStoreCount = 50;
    /**
     * While false, getData4QueryState returns without querying; the tag-click handler sets it to
     * true only once every group has a value.
     */
    private boolean isAllSelected = true; // 是否所有规格均选中
    private String showContent = "请选择";
    /**
     * Raw stock count from the last reply, used as the stepper limit for products without spec
     * groups.
     */
    public int mCount = 50;
    public String mCartPrice = "";
    public int mSetNum = 1; //服务上传的实际购买数量
    private int mSetNum4Temp = 1; //为临时变量，选择规格后改变加减, 并在加入购物车中赋值给mSetNum, 最终在加入购物车中作为实际数量进行提交
    private int intExtra;
    /**
     * 四个按钮
     */
    private TextView tv4Addcart, mTvBuyItNow, tv_wuhuo, tv_xiangsi;

    public String mSkuNumTemp; // 规格id

    private float radio; // 滑动的透明度值
    /**
     * 规格加入购物车弹出框
     */
    private Dialog4AddCart mDialog4AddCart;

    private SubAddEditView mViewAdd;
    private ImageView mIvGoTop;

    private TextView mTvShow;
    private TextView mTvShowNums;
    private TextView mTvSubmit;
    private TextView mTvPrice;
    private TextView mTvStock;
    private TextView mTvAddress;

    private LinearLayout mLyProEnable;
    private LinearLayout mLyProNotEnable;
    private int mScrollY;
    @Bind(R.id.rl_title_area)
    RelativeLayout view4Title;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void getInstance(Context context, String productId) {
        Intent intent = new Intent(context, Activity4ProductDetail.class);
        intent.putExtra(PRODUCT_ID, productId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(CloseDetailEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address(AddressChangeEvent event) {
        mFragment.queryAddressData(mRes4ProductBaseInfo);
    }

    // 获取倒计时的值，开启定时器
    long leftTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(CodeTimestamp timestamp) {
        int flag = timestamp.code;
        Log.d("zhao", "flag=" + flag);
        if (flag == 1) {
            // 有活动
            if (leftTime <= 0) {
                llBuy.setVisibility(View.GONE);
                tvBuyItNowDjs.setVisibility(View.VISIBLE);
                leftTime = timestamp.timestamp;
                daojishi();// 开启倒计时
            }
        } else if (flag == 2) {
            // 已经开始，未结束
            llBuy.setVisibility(View.GONE);
            tvBuyItNowDjs.setVisibility(View.VISIBLE);
            tvBuyItNowDjs.setText("立即抢购");
        } else if (flag == 3) {
            //已经结束
            llBuy.setVisibility(View.VISIBLE);
            tvBuyItNowDjs.setVisibility(View.GONE);
        } else {
            Log.d("zhao","3活动还没开始或者结束了");
            llBuy.setVisibility(View.VISIBLE);
            tvBuyItNowDjs.setVisibility(View.GONE);
        }
        // 加入购物车不显示
        if (flag == 2) {
            isShow10 = false;
        } else {
            isShow10 = true;
        }
    }

    // 倒计时
    final Handler handler = new Handler();

    /**
     * Builds a fresh end-of-countdown handler and tick runnable on each call. It shows the current
     * value at once and schedules the first tick one second later; each tick subtracts one and
     * reposts itself while time remains. Example: leftTime 3 shows 距开抢00：03, then 00：02 and 00：01,
     * and on the third tick it reaches 0 and sends message 1.
     */
    public void daojishi() {
        Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Message 1 marks the end: it clears leftTime, drops any pending tick, shows the
                // rush-buy text and posts CountdownEndEvent to other subscribers.
                if (msg.what == 1) {
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    tvBuyItNowDjs.setText("立即抢购");
                    EventBus.getDefault().post(new CountdownEndEvent());
                }
                super.handleMessage(msg);
            }

        };
        update_thread = new Runnable() {
            public void run() {
                leftTime = leftTime - 1;
                Log.d("zhaozll", "leftTime=" + leftTime);
                if (leftTime > 0) {
                    // The button stays disabled while time remains, so it cannot be tapped before
                    // the sale opens.
                    tvBuyItNowDjs.setEnabled(false);
                    String str = formatLongToTimeStr(leftTime);
                    tvBuyItNowDjs.setText(str);
                    handler.postDelayed(this, 1000);
                } else {
                    tvBuyItNowDjs.setEnabled(true);
                    Message message = new Message();
                    message.what = 1;
                    handler2.sendMessage(message);
                }
            }
        };
        // A non-positive start value skips the timer and goes straight to the end message.
        if (leftTime > 0) {
            tvBuyItNowDjs.setEnabled(false);
            /**
             * 转换成日期
             */
            String str = formatLongToTimeStr(leftTime);
            tvBuyItNowDjs.setText(str);
            handler.postDelayed(update_thread, 1000);
        } else {
            tvBuyItNowDjs.setEnabled(true);
            Message message = new Message();
            message.what = 1;
            handler2.sendMessage(message);
        }

    }

    Runnable update_thread;

    /**
     * Formats seconds as 距开抢MM：SS, or 距开抢H：MM：SS from one hour up, with minutes and seconds
     * zero-padded and a full-width colon. For
     * example, 125 gives "距开抢02：05" and 9 gives "距开抢00：09".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // The Long is unboxed, so a null argument fails here, and intValue keeps only the low 32
        // bits. Example: 3725 gives minute 62 and second 5, then hour 1 and minute 2, producing
        // 距开抢1：02：05 with the hour left unpadded.
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = minute + "";
        String strSecond = second + "";
        strtime = "距开抢" + ((hour > 0) ? hour + "：" : "") + ((minute < 10) ? "0" + minute : strtime) + "："
                + ((second < 10) ? "0" + second : strSecond);
        return strtime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before any bound field such as llBarProduct
        // is touched below.
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        MyMobclickAgent.onEventU(mContext, "11001000");
        llBarProduct.setVisibility(View.VISIBLE);
        // The spacer bar is sized to the status-bar height so content sits below the transparent
        // status bar set in setStatusBar.
        int statusHeight = ScreenUtils.getStatusHeight(this);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llBarProduct.getLayoutParams();
        linearParams.height = statusHeight;
        llBarProduct.setLayoutParams(linearParams);
        /* 返回顶部的圆形icon */
        mIvGoTop = (ImageView) findViewById(R.id.product_detail_go_top);
        mIvGoTop.setOnClickListener(this);
        mMana4ShopCar = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        productId = getIntent().getStringExtra(PRODUCT_ID);
        actionBarTitle.setText("商品详情");
        actionbarView.setVisibility(View.VISIBLE);
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        // The fragment must exist before the scroll listener below runs, since every scroll event
        // reads its banner height.
        mFragment = Fragment4ProductTop.newInstance(productId);
        mWebView = (BridgeWebView) findViewById(R.id.slidedetails_behind);
        params4AddCart.count = 1;
        tv4Addcart = (TextView) findViewById(R.id.add2shopcart);
        mTvBuyItNow = (TextView) findViewById(R.id.tvBuyItNow);
        tv_wuhuo = (TextView) findViewById(R.id.tv_wuhuo);
        tv_xiangsi = (TextView) findViewById(R.id.tv_xiangsi);
        ll_bottom = (LinearLayout) findViewById(R.id.bottom_product_detail_ll);
        // Puts the top fragment into the front container; commit is asynchronous, so the fragment
        // attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.slidedetails_front, mFragment).commit();
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                height = mFragment.getBannerHeight();
                // 滑过banner高度后显示标题栏
                mScrollY = Math.abs(y);
                if (mScrollY != 0) {
                    float scrollRatio = (float) mScrollY / (height - llBarProduct.getHeight());
                    LogF.d("radio", scrollRatio + "");
                    if (scrollRatio >= 1) {
                        setShowTitle(true);
                    } else {
                        setShowTitle(false);
                    }
                }

            }
        });
        initProductDetail();
        initOnclickListener();
    }

    /**
     * Switches between a solid white title with dark status icons (mRlTitle shown, rl hidden) and
     * the transparent overlay state used over the banner.
     */
    public void setShowTitle(boolean isShow) {
        if (isShow) {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(
                    this, getResources().getColor(
                            R.color.white), 0);
            mRlTitle.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else {
            StatusBarUtil.setDarkMode(this);
            StatusBarUtil.setTransparentForImageView(this, null);
            mRlTitle.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Banner height refreshed from the fragment on every scroll event.
     */
    int height; // 顶部高度

    /**
     * 初始化点击事件
     */
    private void initOnclickListener() {
        ivBackBtn.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivCartCount.setOnClickListener(this);
        // All three purchase buttons use one rule: if isSelectSku is set they go straight to
        // add4Shopcart with a loading dialog, otherwise they open the spec dialog. Add-to-cart
        // passes false for buy-now, and the other two pass true.
        tv4Addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectSku) {
                    isFromSku = false;
                    showLoadingDialog();
                    add4Shopcart(false);
                } else {
                    popAddShopCartDlg(false, false);
                }

            }
        });
        mTvBuyItNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectSku) {
                    isFromSku = false;
                    showLoadingDialog();
                    add4Shopcart(true);
                } else {
                    popAddShopCartDlg(true, false);
                }

            }
        });
        tvBuyItNowDjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectSku) {
                    isFromSku = false;
                    showLoadingDialog();
                    add4Shopcart(true);
                } else {
                    popAddShopCartDlg(true, false);
                }

            }
        });
        tv_xiangsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the similar-products list for this product's subjectId.
                Activity4ProductResult.getInstance(mContext, 0, "相似商品", mRes4ProductBaseInfo.productInfo.subjectId, false);
            }
        });
    }

    /**
     * Opens the spec and quantity dialog. It copies the spec groups, seeds productId and price
     * (the last queried price, else minCurPrice), shows the dialog with its callbacks, and merges
     * any values the dialog preselected. It then starts a first stock query with the joined sku
     * key, or "" when nothing is chosen, and finally reads the dialog's views into fields. The
     * query callback writes to mTvStock, mTvSubmit and mViewAdd, so these must be assigned before
     * the reply arrives.
     */
    public void popAddShopCartDlg(final boolean isBuyNow, boolean isFromSku) {
        if (mRes4ProductBaseInfo == null || mRes4ProductBaseInfo.productInfo == null) {
            return;
        }
        this.isFromSku = isFromSku;
        // Copy of the spec groups; it is empty when the template has no list, and sku.size() < 1
        // is used throughout to mean a product without specs. skuTemplate itself is assumed
        // non-null.
        final List<Bean4ProductInfo2Sku> sku = new ArrayList<Bean4ProductInfo2Sku>();
        if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku != null) {
            sku.addAll(mRes4ProductBaseInfo.productInfo.skuTemplate.sku);
        }
        params4AddCart.productId = mRes4ProductBaseInfo.productInfo.productId;

        if (TextUtils.isEmpty(mCartPrice)) {
            params4AddCart.price = mRes4ProductBaseInfo.minCurPrice;
        } else {
            params4AddCart.price = mCartPrice;
        }
        mDialog4AddCart = new Dialog4AddCart(mFragment.getMsPrice(), mFragment.getIsCanBuyMiaoSha(), isShow10, this, mFragment.getSkuStr(), mRes4ProductBaseInfo, new SubAddEditView.OnRefreshListener() {
            @Override
            public void onSub(View v, int sum) {
                if (sum == 1) {
                } else {
                    if (mStoreCount == 0) {
                        mViewAdd.setText(--sum, 1);
                    } else if (mFragment.getIsCanBuyMiaoSha()) {
                        mViewAdd.setText(1, 1);
                    } else {
                        mViewAdd.setText(--sum, 10 > mStoreCount ? mStoreCount : 10);
                    }
                    // 此处用来更新购买数量信息
                    mSetNum4Temp = sum;
                    mSetNum = mSetNum4Temp;
                    if (sku.size() < 1) {
                        mTvShow.setText("已选择" + mSetNum + "件");
                    }
                    mTvShowNums.setText(mSetNum + "件");
                }
            }

            @Override
            public void onEdit(View v, int sum) {
            }

            @Override
            public void onAdd(View v, int sum) {
                // A value of 10 is ignored, and zero stock blocks any increase. For products
                // without specs the stock limit comes from mCount. The stepper then rises by one
                // up to maxCount = min(10, stock), or shows a toast at the limit. Example: sum 3,
                // stock 5 gives maxCount 5 and shows 4; sum 5 with the same stock gives the
                // "已经最多啦！" toast.
                if (sum == 10) {

                } else {
                    if (mStoreCount == 0 || mCount == 0) {
                        return;
                    }
                    if (sku.size() < 1) {
                        mStoreCount = mCount;
                    }
                    int maxCount = 10 > mStoreCount ? mStoreCount : 10;
                    if (sum < maxCount) {
                        if (mFragment.getIsCanBuyMiaoSha()) {
                            mViewAdd.setText(1, 1);
                        } else {
                            mViewAdd.setText(++sum, maxCount);
                        }
                        mSetNum4Temp = maxCount <= sum ? maxCount : sum;
                        mSetNum = mSetNum4Temp;
                        if (sku.size() < 1) {
                            mTvShow.setText("已选择" + mSetNum4Temp + "件");
                        }
                        mTvShowNums.setText(mSetNum + "件");
                    } else {
                        if (maxCount == 10) {
                            showToast("限购10件~");
                        } else {
                            showToast("已经最多啦！");
                        }
                    }


                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers a static callback on the province picker before starting it. On return
                // the callback updates the address text, mAddress and mProvinceId, then re-queries
                // stock for the current sku key ("" without one); that query does nothing while
                // isAllSelected is false.
                Activity4SelectProductProvince province = new Activity4SelectProductProvince();
                Intent intent = new Intent(Activity4ProductDetail.this,
                        province.getClass());
                intent.putExtra("product", mTvAddress.getText().toString());
                Activity4SelectProductProvince.setOnRefreshListener(new Activity4SelectProductProvince.OnRefreshProvince() {
                    @Override
                    public void onRefreshProvinceName(String name, int storeHouseId) {
                        mTvAddress.setText(name);
                        mAddress = name;
                        mProvinceId = storeHouseId;
                        if (!TextUtils.isEmpty(mSkuNumTemp)) {
                            getData4QueryState(mSkuNumTemp);
                        } else {
                            getData4QueryState("");
                        }
                    }
                });
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a price and product id, a chosen sku key whenever spec groups
                // exist, and a logged-in user; only then is the stepper count committed and
                // add4Shopcart called with the dialog's buy-now flag.
                LogF.d(TAG, sku + "  " + params4AddCart);
                if (params4AddCart.price == null || params4AddCart.productId == null) {
                    showToast("请先选择规格");
                    return;
                }
                // 判断是否选择了规格
                if (sku.size() > 0 && TextUtils.isEmpty(mSkuNumTemp)) {
                    showToast("请先选择规格");
                    return;
                }
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);// 未登陆的话，先去登陆
                    return;
                }
                mSetNum = mSetNum4Temp;
                add4Shopcart(mDialog4AddCart.getIsBuyNow());
            }
        }, new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The parent FlowLayout's tag holds its group index, and isChecked already
                // reflects the state after this click.
                TagView tagView = (TagView) view.getParent();
                int groupIndex = (Integer) parent.getTag();
                //选中
                if (tagView.isChecked()) {
                    mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(groupIndex).position = position;
                } else {
                    // Deselecting removes the group's entries, disables submit, resets the prompt,
                    // marks the group's position as -1, and returns false.
                    map4SkuValues.remove(groupIndex);
                    map4SkuNames.remove(groupIndex);
                    disableSubmitFunction();
                    if (sku.size() == 1) {
                        showContent = "请选择 " + sku.get(groupIndex).key.value;
                    } else if (sku.size() == 2) {
                        if (map4SkuValues.size() == 0) {
                            showContent = "请选择";
                        } else {
                            showContent = "请选择 " + sku.get(groupIndex).key.value;
                        }
                    }
                    mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(groupIndex).position = -1;
                    return false;
                }

                // Selecting stores "keyId-valueId" and the value name for this group, then hands
                // both maps to the dialog.
                String key = sku.get(groupIndex).key.id + "-" + sku.get(groupIndex).values.get(position).id;
                map4SkuValues.put(groupIndex, key);
                map4SkuNames.put(groupIndex, sku.get(groupIndex).values.get(position).value);
                mDialog4AddCart.setMap4SkuNames(map4SkuNames);
                mDialog4AddCart.setMap4SkuValues(map4SkuValues);
                // Once every group has a value, the keys are joined in group order and the
                // trailing separator is cut. Example: {0:"1-3", 1:"2-7"} gives "1-3:2-7", and
                // names red and L give "red;L". isAllSelected is set first so the stock query
                // below is not skipped.
                if (sku.size() == map4SkuValues.size()) {
                    isAllSelected = true;// 所有规格都选中
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builderParent = new StringBuilder();

                    for (int i1 = 0; i1 < sku.size(); i1++) {
                        builder.append(map4SkuValues.get(i1));
                        builder.append(":");
                        builderParent.append(map4SkuNames.get(i1));
                        builderParent.append(";");
                    }

                    String s = builder.toString();
                    String mSkuNum = s.substring(0, s.lastIndexOf(":"));

                    String temp = builderParent.toString();
                    skuNameStr = temp.substring(0, temp.lastIndexOf(";"));
                    Log.d(TAG, "mSkuNum:  " + mSkuNum + "   skskuNameStru = " + skuNameStr + " tempName=" + temp);
                    showContent = "已选择 " + skuNameStr;
                    mTvShowNums.setVisibility(View.GONE);
                    mTvShowNums.setText(mSetNum + "件");
                    mTvShow.setText(showContent);
                    getData4QueryState(mSkuNum);
                    return true;
                } else {
                    disableSubmitFunction();
                    isAllSelected = false;// 还有未选择的规格
                    // The prompt names the other group by index 0 or 1 only, so this branch
                    // expects exactly two groups.
                    if (groupIndex == 0) {
                        showContent = "请选择 " + sku.get(1).key.value;
                    } else {
                        showContent = "请选择 " + sku.get(0).key.value;
                    }
                    return false;
                }
            }
        }, new Dialog4AddCart.Bottomclick() {
            @Override
            public void addcartbottomclick(boolean isBuyNow) {
                LogF.d(TAG, sku + "  " + params4AddCart);
                if (params4AddCart.price == null || params4AddCart.productId == null) {
                    showToast("请先选择规格");
                    return;
                }
                // 判断是否选择了规格
                if (sku.size() > 0 && TextUtils.isEmpty(mSkuNumTemp)) {
                    showToast("请先选择规格");
                    return;
                }
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);// 未登陆的话，先去登陆
                    return;
                }
                mSetNum = mSetNum4Temp;
                add4Shopcart(isBuyNow);
            }

            @Override
            public void notifySetNum() {
                mSetNum4Temp = mSetNum;
                if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null
                        || mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() < 1) {// 不需要
                    showContent = "已选择" + mSetNum + "件";
                }
                mTvShow.setText(showContent);
                mFragment.onModeUpdate(showContent);
            }
        });

        // The submit listener reads this flag back through getIsBuyNow.
        mDialog4AddCart.setIsBuyNow(isBuyNow);
        // Skips showing a window for an activity that is already finishing.
        if (!isFinishing()) {
            mDialog4AddCart.show();
        }
        // Pulls in any values the dialog preselected, then rebuilds mSkuNumTemp and skuNameStr
        // with the same join as the tag handler, so the first stock query targets that sku.
        map4SkuValues.putAll(mDialog4AddCart.getMap4SkuValues());
        map4SkuNames.putAll(mDialog4AddCart.getMap4SkuNames());
        StringBuilder builder = new StringBuilder();
        StringBuilder builderParent = new StringBuilder();
        if (map4SkuValues != null && map4SkuValues.size() > 0) {
            for (int i1 = 0; i1 < sku.size(); i1++) {
                builder.append(map4SkuValues.get(i1));
                builder.append(":");
                builderParent.append(map4SkuNames.get(i1));
                builderParent.append(";");
            }
            String s = builder.toString();
            mSkuNumTemp = s.substring(0, s.lastIndexOf(":"));
            String name = builderParent.toString();
            skuNameStr = name.substring(0, name.lastIndexOf(";"));
            Log.d(TAG, "mSkuNum:  " + mSkuNumTemp + "   skskuNameStru = " + skuNameStr);
            showContent = "已选择 " + skuNameStr;
            getData4QueryState4Frist(mSkuNumTemp);
        } else {
            getData4QueryState4Frist("");
        }
        // These handles point into the dialog just created; every later stock reply and stepper
        // update writes to them.
        mTvShow = mDialog4AddCart.getShowView();
        mTvShowNums = mDialog4AddCart.getShowNumsView();
        mTvSubmit = mDialog4AddCart.getSubmitView();
        mTvPrice = mDialog4AddCart.getPriceView();
        mTvStock = mDialog4AddCart.getStockView();
        mViewAdd = mDialog4AddCart.getAddView();
        mTvAddress = mDialog4AddCart.getAddressView();
        mLyProEnable = mDialog4AddCart.getPropertyEnableView();
        mLyProNotEnable = mDialog4AddCart.getPropertyNotEnableView();
        mTvShowNums.setVisibility(View.GONE);
        // Without specs the stepper limit is mCount; with specs it is mStoreCount. Either way a
        // zero count means a limit of 1, and seckill forces quantity 1.
        if (sku.size() < 1) {// 不需要选择规格
            if (mSetNum > 0) {
                if (mCount == 0) {
                    mViewAdd.setText(mSetNum, 1);
                } else if (mFragment.getIsCanBuyMiaoSha()) {
                    mViewAdd.setText(1, 1);
                } else {
                    mViewAdd.setText(mSetNum, mCount);
                }
                showContent = "已选择" + mSetNum + "件";
            } else {
                showContent = "请选择 数量";
            }
        } else {
            if (mSetNum > 0) {
                if (mStoreCount == 0) {
                    mViewAdd.setText(mSetNum, 1);
                } else if (mFragment.getIsCanBuyMiaoSha()) {
                    mViewAdd.setText(1, 1);
                } else {
                    mViewAdd.setText(mSetNum, mStoreCount);
                }
            }
            // The prompt names the unselected groups for one or two groups; with more groups
            // showContent keeps its previous text.
            if (sku.size() == 1) {
                if (map4SkuNames != null && map4SkuNames.size() > 0) {
                    showContent = "已选择 " + skuNameStr;
                } else {
                    showContent = "请选择 " + sku.get(0).key.value;
                }
            } else if (sku.size() == 2) {
                if (map4SkuNames != null && map4SkuNames.size() > 0) {
                    showContent = "已选择 " + skuNameStr;
                } else {
                    showContent = "请选择 " + sku.get(0).key.value + " " + sku.get(1).key.value;
                }
            }
        }

        mTvShow.setText(showContent);
    }

    /**
     * The ';'-joined names of the chosen spec values; it goes into analytics and into the order
     * item.
     */
    private String skuNameStr;

    private void add4Shopcart(final boolean isBuyNow) {
        // When the dialog was opened only to choose specs, this just commits the quantity, updates
        // the summary, clears both flags and closes the dialog, with no request.
        if (isFromSku) {
            mSetNum = mSetNum4Temp;
            params4AddCart.count = mSetNum;
            if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null
                    || mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() < 1) {// 不需要
                showContent = "已选择" + mSetNum + "件";
            }
            isFromSku = false;
            isSelectSku = false;
            mTvShow.setText(showContent);
            mFragment.onModeUpdate(showContent);
            closePop();
            return;
        }
        if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null
                || mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() < 1){
            showContent = "已选择" + mSetNum + "件";
        }
        params4AddCart.count = mSetNum;
        params4AddCart.area = mRes4ProductBaseInfo.productInfo.area;
        params4AddCart.thirdPartyIdentify = mRes4ProductBaseInfo.productInfo.thirdPartyIdentify;
        // For thirdPartyIdentify 3 the sku key comes from Utils.getSkuNums4ShopCar rather than the
        // spec the user chose.
        if (mRes4ProductBaseInfo.productInfo.thirdPartyIdentify == 3) {
            params4AddCart.skuNum = Utils.getSkuNums4ShopCar(mRes4ProductBaseInfo.productInfo.productId);
        } else {
            params4AddCart.skuNum = mSkuNumTemp;
        }
        mTvShow.setText(showContent);
        mFragment.onModeUpdate(showContent);

        // Cleared so the next purchase-button tap opens the dialog again.
        isSelectSku = false;
        if (!isBuyNow) {// 加入购物车
            Map<String, String> mapV = new HashMap<String, String>();
            mapV.put("province", mAddress);
            mapV.put("goodsId", productId);
            mapV.put("sku", skuNameStr);
            MyMobclickAgent.onEventU(mContext, "11001001", mapV);
            //加入购物车
            mDialog4AddCart.loadingshow();
            // On code 200 the dialog closes and the cart badge is refreshed; any other code shows
            // the server's desc. A failed call only hides the loaders.
            mMana4ShopCar.addCartV2(params4AddCart, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    mDialog4AddCart.loadingdismiss();
                    LogF.d(TAG, "Error:" + e.toString());
                }

                @Override
                public void onSucces(BaseResponse response) {
                    dismissLoadingDialog();
                    mDialog4AddCart.loadingdismiss();
                    if (response.code == 200) {
                        closePop();
                        showToast("加入购物车成功");
                        getCartCount();
                    } else {
                        showToast(response.desc);
                    }
                }
            });
        } else {// 立即购买
            dismissLoadingDialog();
            Map<String, String> map = new HashMap<String, String>();
            map.put("province", mAddress);
            map.put("goodsId", productId);
            map.put("sku", skuNameStr);
            MyMobclickAgent.onEventU(mContext, "11001002", map);
            doBuyProductNowAction();
        }
    }

    private void doBuyProductNowAction() {
        // Builds an order with one seller and one product from the product info, params4AddCart
        // and the chosen sku. storehouseIds is first copied from the product and then replaced by
        // the storehouse id from the last stock reply. cartPrice is the seckill price when seckill
        // buying is allowed. The order screen opens only for a logged-in user, with the dialog
        // dismissed first.
        Params4BuyItNow bean = new Params4BuyItNow();
        Bean4ProductItem product = new Bean4ProductItem();
        Bean4skuNum sku = new Bean4skuNum();
        Bean4ProductInfo temp = mRes4ProductBaseInfo.productInfo;
        bean.type = "" + temp.type;
        Bean4SellerItem sellerItem = new Bean4SellerItem();
        sellerItem.sellerId = temp.sellerId;
        sellerItem.sellerName = temp.sellerName;
        sellerItem.productList = new ArrayList<>();
        product.sellerId = temp.sellerId;
        product.type = temp.type;
        product.productId = temp.productId;
        product.productName = temp.productName;
        sku.weight = params4AddCart.weight;
        sku.skuNum = mSkuNumTemp;
        product.skuNum = mSkuNumTemp;
        product.skuCount = mStoreCount;
        product.storehouseIds = temp.storehouseIds;
        LogF.d("http", product.storehouseIds + "=" + temp.storehouseIds);
        sku.skuName = skuNameStr;
        product.skuName = skuNameStr;
        Log.d("zhao", "skuNameStr=" + skuNameStr);
        product.postageId = temp.postageId;
        // Takes the first of the comma-separated image keys as the item image.
        String[] split = mRes4ProductBaseInfo.productInfo.imgKey.split(",");
        if (split.length > 0) {
            product.imgKey = split[0];
        }
        product.sku = sku;
        product.storehouseIds = "" + params4AddCart.storehouseId;
        product.curPrice = params4AddCart.price;
        if (mFragment.getIsCanBuyMiaoSha()) {
            product.cartPrice = mFragment.getMsPrice();
        } else {
            product.cartPrice = params4AddCart.price;
        }

        product.count = params4AddCart.count;

        product.activeState = temp.activeState;
        product.thirdPartyIdentify = temp.thirdPartyIdentify;
        product.thirdPartyProductId = temp.thirdPartyProductId;

        sellerItem.productList.add(product);
        bean.sellerDetailList.add(sellerItem);
        Log.d(TAG, "real -----> BEAN = " + bean.toString());
        // Type "3" turns off the order screen's dialog flag before the order is opened.
        if (bean.type.equals("3")) {
            mRes4ProductBaseInfo.isShowDialogInOrder = false;
        }
        if (Utils.getUserInfo(mContext) != null) {
            Res4CartList res4CartList = new Res4CartList();
            res4CartList.cartList.addAll(bean.sellerDetailList);
            if (mDialog4AddCart.isShowing()) {
                mDialog4AddCart.dismiss();
            }
            Activity4WriteOrderNew.getInstance(mContext, res4CartList, mRes4ProductBaseInfo.isShowDialogInOrder, mRes4ProductBaseInfo.bean4DeliverAddress, mFragment.getIsCanBuyMiaoSha(), mFragment.getSeckillId());
        } else {
            Activity4Login.getInstance(mContext);
        }

    }

    /**
     * 初始化数据，并且使webview支持js
     */
    public void initProductDetail() {
        // Enables JavaScript, zoom, wide viewport and DOM storage so the H5 detail page renders at
        // screen width.
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // js可用
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
        webSettings.setUseWideViewPort(true); // 自适应屏幕
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView instead of handing it to an external
                // browser; returning true tells the WebView the app handled it.
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    webSettings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true); // 使图片适合屏幕大小
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // webview首先会从缓存中加载数据，当没有缓存或者缓存过期的时候就会重新获取
        // The load is posted to the decor view so it runs after onCreate has finished; the URL is
        // the configured base with the product id appended.
        getWindow().getDecorView().post(new Runnable() { // 加载商品详情H5页面
            @Override
            public void run() {
                mWebView.loadUrl(UrlConfig.productDetailH5Url + productId);
            }
        });
    }

    /**
     * 虚拟商品所用的判断库存方法
     */
    private void getData4QueryStateViture() {
        // Stock check for products with no spec groups. skuNum is sent empty and skuNums is built
        // from the product id and mSetNum. The bottom bar is made visible either way. A 200 reply
        // with nonzero count shows the normal buy bar, and anything else shows the sold-out bar.
        // Both callbacks return early if the activity is finishing.
        Params4QueryStore2Single bean = new Params4QueryStore2Single();
        bean.productId = mRes4ProductBaseInfo.productInfo.productId;
        bean.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        bean.provinceId = mProvinceId;
        bean.skuNum = "";// 这一个接口不传skuNum参数，要创建订单的时候在传skuNum
        bean.thirdPartyIdentify = mRes4ProductBaseInfo.productInfo.thirdPartyIdentify;
        bean.area = mRes4ProductBaseInfo.productInfo.area;
        bean.skuNums = Utils.getSkuNums(mRes4ProductBaseInfo.productInfo.productId, mSetNum);

        mMana4ShopCar.queryStoreAlt(bean, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception e) {
                if (isFinishing())
                    return;
                ll_bottom.setVisibility(View.VISIBLE);
                // mTvSubmit stays null until the dialog has been opened once, and
                // disableSubmitFunction needs it.
                if (mTvSubmit != null)
                    disableSubmitFunction();
            }

            @Override
            public void onSucces(Res4QueryStore response) {
                if (isFinishing())
                    return;
                ll_bottom.setVisibility(View.VISIBLE);
                if (response.code == 200 && response.count != 0) { // 库存 充足
                    showCanUse();
                } else {// 库存 不足
                    showShouQing();
                }
            }
        });

    }

    public void showCanUse() {
        // Restores the normal bar: a red enabled buy button and add-to-cart, with the sold-out and
        // similar buttons hidden.
        mFragment.setStoreEnable();
        mTvBuyItNow.setVisibility(View.VISIBLE);
        mTvBuyItNow.setEnabled(true);
        mTvBuyItNow.setText("立即购买");
        mTvBuyItNow.setTextColor(Color.parseColor("#ffffff"));
        mTvBuyItNow.setBackgroundResource(R.color.btn_redlight);
        tv4Addcart.setVisibility(View.VISIBLE);
        tv_wuhuo.setVisibility(View.GONE);
        tv_xiangsi.setVisibility(View.GONE);
    }

    public void showShouQing() {
        // Replaces buy and add-to-cart with tv_wuhuo and the similar-products button, and hides
        // the countdown button.
        mFragment.normal();
        llBuy.setVisibility(View.VISIBLE);// 立即抢购就会被隐藏掉
        tvBuyItNowDjs.setVisibility(View.GONE);
        mFragment.setStoreUnEnable();
        mTvBuyItNow.setVisibility(View.GONE);
        tv_xiangsi.setVisibility(View.VISIBLE);
        tv_wuhuo.setVisibility(View.VISIBLE);
        tv4Addcart.setVisibility(View.GONE);
    }

    // 再次获取详情页数据的请求，用来获取最新库存
    private void getData4QueryState(String skuNum) {
        if (!isAllSelected) {// 规格列表中未全部选中
            return;
        }

        // Records the key in mSkuNumTemp so later purchase steps use the sku that was queried. On
        // a 200 reply, stock of 50 or more shows "库存充足" and a stepper limit of 10; 1–49 shows the
        // exact count and uses it as the limit; 0 marks it sold out, resets quantity to 1 and
        // disables submit. The reply's price, product, storehouse and weight go into
        // params4AddCart and the fragment.
        mDialog4AddCart.loadingshow();
        Params4QueryStore2Single bean = new Params4QueryStore2Single();
        bean.productId = mRes4ProductBaseInfo.productInfo.productId;
        bean.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        bean.provinceId = mProvinceId;
        bean.skuNum = skuNum;
        mSkuNumTemp = skuNum;
        bean.thirdPartyIdentify = mRes4ProductBaseInfo.productInfo.thirdPartyIdentify;
        bean.area = mRes4ProductBaseInfo.productInfo.area;
        bean.skuNums = Utils.getSkuNums(mRes4ProductBaseInfo.productInfo.productId, mSetNum);

        mMana4ShopCar.queryStoreAlt(bean, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception e) {
                if (isFinishing())
                    return;
                disableSubmitFunction();
                mDialog4AddCart.loadingdismiss();
            }

            @Override
            public void onSucces(Res4QueryStore response) {
                if (isFinishing())
                    return;
                mDialog4AddCart.loadingdismiss();
                if (response.code == 200) {
                    // Example: count 7, no seckill, mSetNum 2 shows 库存7件 and a stepper at 2 with
                    // limit 7, and mStoreCount becomes 7. For counts 11–49 this limit exceeds 10,
                    // but onAdd still caps increases at min(10, mStoreCount).
                    if (response.count >= 50) {
                        mTvStock.setText("库存充足");
                        mTvSubmit.setText("确定");
                        enableSubmitFunction();
                        showCanUse();
                    } else if (response.count == 0) {
                        mTvStock.setText("库存0件");
                        disableSubmitFunction();
                        mTvSubmit.setText("已售罄");
                        showShouQing();
                    } else {
                        showCanUse();
                        enableSubmitFunction();
                        mTvSubmit.setText("确定");
                        mTvStock.setText("库存" + response.count + "件");
                    }
                    mCount = response.count;
                    // The displayed price is the seckill price when seckill buying is allowed and
                    // one is set; otherwise it is the reply's curPrice. params4AddCart always
                    // takes curPrice.
                    if (mFragment.getIsCanBuyMiaoSha()) {
                        if (!TextUtils.isEmpty(mFragment.getMsPrice())) {
                            Utils.genMoneyNumber(mTvPrice, mFragment.getMsPrice());
                        } else {
                            Utils.genMoneyNumber(mTvPrice, response.curPrice);
                        }
                    } else {
                        Utils.genMoneyNumber(mTvPrice, response.curPrice);
                    }

                    params4AddCart.price = response.curPrice;
                    mCartPrice = response.curPrice;
                    params4AddCart.productId = response.productId;
                    params4AddCart.storehouseId = response.storehouseId;
                    params4AddCart.weight = response.weight;
                    mFragment.onUpdate(response.curPrice, response.orgPrice, response.storehouseId);
                    if (response.count >= 50) {
                        mStoreCount = response.count;
                        if (mFragment.getIsCanBuyMiaoSha()) {
                            mViewAdd.setText(1, 1);
                        } else {
                            mViewAdd.setText(mSetNum, 10);
                        }
                        enableSubmitFunction();
                    } else if (response.count >= 1) {
                        mStoreCount = response.count;
                        if (mFragment.getIsCanBuyMiaoSha()) {
                            mViewAdd.setText(1, 1);
                        } else {
                            mViewAdd.setText(mSetNum, mStoreCount);
                        }
                        enableSubmitFunction();
                    } else {
                        mStoreCount = 1;
                        mSetNum = 1;
                        params4AddCart.count = 1;
                        mViewAdd.setText(1, 1);
                        disableSubmitFunction();
                    }

                } else {
                    disableSubmitFunction();
                }
            }
        });
    }

    // 一进来首先拿第一组显示
    private void getData4QueryState4Frist(String skuNum) {
        // Same reply handling as getData4QueryState, run when the dialog opens. It has no
        // isAllSelected gate and no finishing check, and a zero count also sets the count text to
        // 0件.
        mDialog4AddCart.loadingshow();
        Params4QueryStore2Single bean = new Params4QueryStore2Single();
        bean.productId = mRes4ProductBaseInfo.productInfo.productId;
        bean.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        bean.provinceId = mProvinceId;
        bean.skuNum = skuNum;
        mSkuNumTemp = skuNum;
        bean.thirdPartyIdentify = mRes4ProductBaseInfo.productInfo.thirdPartyIdentify;
        bean.area = mRes4ProductBaseInfo.productInfo.area;
        bean.skuNums = Utils.getSkuNums(mRes4ProductBaseInfo.productInfo.productId, mSetNum);

        mMana4ShopCar.queryStoreAlt(bean, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception e) {
                disableSubmitFunction();
                mDialog4AddCart.loadingdismiss();
            }

            @Override
            public void onSucces(Res4QueryStore response) {
                mDialog4AddCart.loadingdismiss();
                if (response.code == 200) {
                    if (response.count >= 50) {
                        mTvStock.setText("库存充足");
                        enableSubmitFunction();
                        showCanUse();
                        mTvSubmit.setText("确定");
                    } else if (response.count == 0) {
                        mTvStock.setText("库存0件");
                        disableSubmitFunction();
                        showShouQing();
                        mTvSubmit.setText("已售罄");
                    } else {
                        enableSubmitFunction();
                        showCanUse();
                        mTvSubmit.setText("确定");
                        mTvStock.setText("库存" + response.count + "件");
                    }
                    mCount = response.count;

                    if (mFragment.getIsCanBuyMiaoSha()) {
                        if (!TextUtils.isEmpty(mFragment.getMsPrice())) {
                            Utils.genMoneyNumber(mTvPrice, mFragment.getMsPrice());
                        } else {
                            Utils.genMoneyNumber(mTvPrice, response.curPrice);
                        }
                    } else {
                        Utils.genMoneyNumber(mTvPrice, response.curPrice);
                    }

                    params4AddCart.price = response.curPrice;
                    mCartPrice = response.curPrice;
                    params4AddCart.productId = response.productId;
                    params4AddCart.storehouseId = response.storehouseId;
                    params4AddCart.weight = response.weight;
                    mFragment.onUpdate(response.curPrice, response.orgPrice, response.storehouseId);

                    if (response.count >= 50) {
                        mStoreCount = response.count;
                        if (mFragment.getIsCanBuyMiaoSha()) {
                            mViewAdd.setText(1, 1);
                        } else {
                            mViewAdd.setText(mSetNum, 10);
                        }
                        enableSubmitFunction();
                    } else if (response.count >= 1) {
                        mStoreCount = response.count;
                        if (mFragment.getIsCanBuyMiaoSha()) {
                            mViewAdd.setText(1, 1);
                        } else {
                            mViewAdd.setText(mSetNum, mStoreCount);
                        }
                        enableSubmitFunction();
                    } else {
                        mStoreCount = 1;
                        mSetNum = 1;
                        params4AddCart.count = 1;
                        mViewAdd.setText(1, 1);
                        disableSubmitFunction();
                        List<Bean4ProductInfo2Sku> sku = new ArrayList<Bean4ProductInfo2Sku>();
                        if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku != null) {
                            sku.addAll(mRes4ProductBaseInfo.productInfo.skuTemplate.sku);
                        }

                        mTvShowNums.setText("0件");
                    }

                } else {
                    disableSubmitFunction();
                }


            }
        });
    }

    /**
     * The only difference from enableSubmitFunction is the enabled flag; both keep submit visible
     * and hide both property layouts, and both need the dialog's views.
     */
    public void disableSubmitFunction() {
        mTvSubmit.setEnabled(false);
        mTvSubmit.setVisibility(View.VISIBLE);
        mLyProNotEnable.setVisibility(View.GONE);
        mLyProEnable.setVisibility(View.GONE);
    }

    public void enableSubmitFunction() {
        mTvSubmit.setEnabled(true);
        mTvSubmit.setVisibility(View.VISIBLE);
        mLyProNotEnable.setVisibility(View.GONE);
        mLyProEnable.setVisibility(View.GONE);
    }

    public void changeToProductDetail() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_more) {
            MoreMenuBuilder.showMoreMenuPop(this, v, new MoreMenuBuilder.OnRightMenuClick() {
                @Override
                public void openMsgCenter() {
                    if (Utils.getUserInfo(mContext) == null) {
                        Activity4Login.getInstance(mContext);
                    } else {
                        Activity4MsgCenterNew.getInstance(mContext);
                    }
                }

                @Override
                public void openTabMe() {
                    if (Utils.getUserInfo(mContext) == null) {
                        Activity4Login.getInstance(mContext);
                    } else {
                        Activity4MainEntrance.getInstance(mContext, true);
                    }

                }

                @Override
                public void openHomePage() {
                    if (Utils.getUserInfo(mContext) == null) {
                        Activity4Login.getInstance(mContext);
                    } else {
                        Activity4MainEntrance.getInstance(mContext, false);
                    }
                }
            });
        } else if (v.getId() == R.id.iv_back_btn) {
            finish();
        } else if (v.getId() == R.id.ivCartCount) {// 点击多购物车icon
            if (Utils.getUserInfo(mContext) == null) {
                viewToClick = ivCartCount;
                Activity4Login.getInstance4Result(this, 91);
            } else {
                Activity4ShopCarNew.getInstance(mContext);
            }
        } else if (v.getId() == R.id.product_detail_go_top) {
            mFragment.scrollTop();
        }
    }

    public void closePop() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialog4AddCart == null || !mDialog4AddCart.isShowing()) {
            return;
        }
        mDialog4AddCart.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns, for example after login or after
        // visiting the cart.
        getCartCount();
        MyMobclickAgent.onPageStartT(this, "商品详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "商品详情页");
    }

    private ShopCartManager mMana4ShopCar;
    CouponManager mana4MyCoupons; // 优惠券管理类对象

    public void getCartCount() {
        // Only runs for a logged-in user; failures are ignored and the badge keeps its last value.
        if (Utils.getUserInfo(mContext) != null) {
            mMana4ShopCar.getCartCount(new BaseActiDatasListener<Res4CartCount>() {
                @Override
                public void onSucces(Res4CartCount res) {
                    if (res != null && res.code == 200) {
                        updateCartNum(res.count);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                }
            });
        } else {
            return;
        }
    }

    @Bind(R.id.ivCartCount)
    BGABadgeImageView ivCartCount;

    public void updateCartNum(int count) {
        // Example: 150 shows 99+, 5 shows 5, and 0 or less hides the badge.
        if (count > 99) {
            ivCartCount.showTextBadge("99+");
        } else if (count > 0) {
            ivCartCount.showTextBadge(count + "");
        } else {
            ivCartCount.hiddenBadge();
        }
    }

    /**
     * Set only when a tap was interrupted by the login screen; cleared after replay or when login
     * is cancelled.
     */
    private View viewToClick;
    /**
     * Set by updateMsg(CodeTimestamp) and false only while the sale is running (code 2); it is
     * false before any event arrives.
     */
    boolean isShow10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result replays the pending tap whatever the request code, so a login started from
        // the cart icon finishes by opening the cart.
        if (resultCode == RESULT_OK) {
            if (null != viewToClick) {
                viewToClick.performClick();
                viewToClick = null;
            }
            if (requestCode == requestCode4OpenProduct) {
                changeToProductDetail();
            }
        } else { // 如果在登陆界面选择不登陆，需要将之前的点击事件取消掉
            viewToClick = null;
        }
    }


    public void setProductBaseInfo(Res4ProductBaseInfo res) {
        // A null reply is ignored, but productInfo is assumed non-null. activeState 300–399 counts
        // as on sale: products without specs get an immediate stock check, while others just show
        // the bottom bar and check stock when the dialog opens. Any other state shows a disabled
        // grey "商品已下架" button and hides the countdown.
        if (res == null) {
            return;
        }
        mRes4ProductBaseInfo = res;
        if (mRes4ProductBaseInfo.productInfo.activeState <= 399 && mRes4ProductBaseInfo.productInfo.activeState >= 300) {
            if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null || mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() == 0) {
                // 虚拟商品
                getData4QueryStateViture();
            } else { // 实体商品

                ll_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            tv4Addcart.setVisibility(View.GONE);
            tv_wuhuo.setVisibility(View.GONE);
            tv_xiangsi.setVisibility(View.GONE);
            mTvBuyItNow.setVisibility(View.VISIBLE);
            mTvBuyItNow.setText("商品已下架");
            mTvBuyItNow.setTextColor(Color.parseColor("#ffffff"));
            mTvBuyItNow.setBackgroundResource(R.color.color_999);
            mTvBuyItNow.setEnabled(false);
            mFragment.normal();
            llBuy.setVisibility(View.VISIBLE);// 立即抢购就会被隐藏掉
            tvBuyItNowDjs.setVisibility(View.GONE);
        }
    }

    public void hideTitle() {
        // Also toggles the base class's action bar, together with the title state from
        // setShowTitle.
        actionbarView.setVisibility(View.GONE);
        setShowTitle(false);
    }

    public void showTitle() {
        actionbarView.setVisibility(View.VISIBLE);
        setShowTitle(true);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so its window does not outlive the activity, unregisters from
        // EventBus so no more events arrive, and stops the countdown by zeroing leftTime and
        // removing the pending tick.
        super.onDestroy();
        if (null != mDialog4AddCart) {
            mDialog4AddCart.dismiss();
        }
        EventBus.getDefault().unregister(this);
        // 停止倒计时
        leftTime = 0;
        handler.removeCallbacks(update_thread);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes directly without passing the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 选择规格加入购物车
    private boolean isSelectSku;

    // 选择规格
    private boolean isFromSku;

    public void goShare() {
        // The share title uses the seckill price text when the fragment reports a seckill,
        // otherwise the product name; the link is the configured share URL with ?productId=
        // appended.
        if (mRes4ProductBaseInfo == null || mRes4ProductBaseInfo.productInfo == null) {
            return;
        }
        final Bean4Webview mBean4Share = new Bean4Webview();
        if (mFragment.getIsMiaoSha()) {
            mBean4Share.title = "快抢，" + mFragment.getMsPrice() + "元秒杀！仅限24小时";
        } else {
            mBean4Share.title = mRes4ProductBaseInfo.productInfo.productName;
        }
        mBean4Share.content = mRes4ProductBaseInfo.productInfo.productName;
        mBean4Share.image = mRes4ProductBaseInfo.image;

        mBean4Share.url = UrlConfig.shareProductDetailUrl + "?productId=" + productId;
        LogF.d("shareurl", "分享的链接： url---->" + mBean4Share.url);

        SimpleAdapter dialogPlusAdapter = new SimpleAdapter(mContext);

        // A two-column grid: position 0 shares with the true flag and any other position with
        // false; the footer's cancel text just closes the dialog.
        GridHolder holder = new GridHolder(2);
        final DialogPlus dialog = DialogPlus.newDialog(mContext).setContentHolder(holder)
                .setAdapter(dialogPlusAdapter).setHeader(R.layout.share_top).setFooter(R.layout.share_bottom).setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        if (position == 0) {
                            Utils.share2Wx4Detail(Activity4ProductDetail.this, mBean4Share, true);
                        } else {
                            Utils.share2Wx4Detail(Activity4ProductDetail.this, mBean4Share, false);
                        }
                        dialog.dismiss();
                    }
                }).create();
        View view = dialog.getFooterView();
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancelshare);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_share, R.id.iv_share_title,
            R.id.product_detail_iv_actionbar_right_help, R.id.product_detail_iv_back})
    public void onViewClicked(View view) {
        // Reached through the debounced listeners set up in the view binder. Both share icons open
        // the same share sheet, and the home-page menu entry here opens without a login check.
        switch (view.getId()) {
            case R.id.iv_share:
                goShare();
                break;
            case R.id.iv_share_title:
                goShare();
                break;
            case R.id.product_detail_iv_actionbar_right_help://右侧更多
                MoreMenuBuilder.showMoreMenuPop(mContext, view, new MoreMenuBuilder.OnRightMenuClick() {
                    @Override
                    public void openMsgCenter() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MsgCenterNew.getInstance(mContext);
                        }
                    }

                    @Override
                    public void openTabMe() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MainEntrance.getInstance(mContext, true);
                        }

                    }

                    @Override
                    public void openHomePage() {
                        Activity4MainEntrance.getInstance(mContext, false);
                    }
                });
                break;
            case R.id.product_detail_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
