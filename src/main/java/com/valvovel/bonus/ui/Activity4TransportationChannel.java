/*
 * Shows the user's usable travel coupons and turns a tapped coupon into a recharge order. After a
 * login check, it loads an ad banner and the supported-city list, then the coupon list, which
 * updateView sorts and titles before the QuickAdapter renders it. Tapping a row records
 * mSelectedItem and mCouponsId, and initWindow routes the coupon by its cities. It can go to a
 * city picker, a Shenzhen or Beijing card recharge, or a limit check followed by Alipay binding
 * and a trade-confirmation screen. toRechargeSZT places the order and, for Shenzhen cards, hands
 * it to OrderFactory, whose mIsztCallBack saves the result and opens the outcome screen.
 * mCouponsId is reset on many paths so the highlighted row clears.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4BandZFB;
import com.valvovel.bonus.bean.params.Params4CheckLimit;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.bean.params.Params4SZTSetOrderInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.pay.ali.AuthResult;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4BandZFB;
import com.valvovel.bonus.response.Res4IsBandZFB;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.response.Res4SupportCity;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.Constants;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.Dialog4CouponsSelectCity;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the click listener for the action-bar arrow, the help icon and the ad image, which
 * initView wires to this.
 */
public class Activity4TransportationChannel extends BaseActivity implements View.OnClickListener {
    private static final String TAG = Activity4TransportationChannel.class.getSimpleName();
    /**
     * Request code passed to the login screen when no user is stored at creation.
     */
    public static final int RequestCode_Coupons = 1994;
    /**
     * Wraps the coupon list view to switch it among loading, error, empty and restored states.
     */
    private LoadViewHelper helper;
    @Bind(R.id.listview_cities)
    XRecyclerView mCouponsListview;
    @Bind(R.id.ll_coupons_empty)
    LinearLayout mLlCouponsEmpty;
    @Bind(R.id.img_channel_ad)
    ImageView mImgChannelAd;
    @Bind(R.id.tv_binding_coupons)
    TextView mTvBindingCoupons;
    @Bind(R.id.tv_exchange_coupons)
    TextView mTvExchangeCoupons;
    @Bind(R.id.activity_transportation_channel)
    RelativeLayout mActivityTransportationChannel;
    @Bind(R.id.transportation_tv_szt_msg)
    TextView tv_sztNum;
    @Bind(R.id.transportation_ll_szt_msg)
    LinearLayout ll_sztCount;

    private PayManager mMana4Pay;
    private HomeManager mMana4Products;
    private CouponManager mMana4MyCoupons;
    private BonusManager mMana4OrderList;

    private Bean4QueryAd mBean4QueryAd;
    /**
     * Last coupon response. updateView sorts its enableList in place, and refreshData removes
     * spent coupons from it.
     */
    private Res4MyCoupons myCouponsAllData;
    private QuickAdapter<Bean4MyCoupons> mAdapter;
    /**
     * Backing list owned by mAdapter. It is cleared and refilled rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<Bean4MyCoupons> mDatas = new ArrayList<>();

    /**
     * Id of the highlighted coupon row. convert selects a row's right panel only when that row's
     * id equals this value.
     */
    private String mCouponsId;
    /**
     * Face value of the coupon being ordered, as a string. toRechargeSZT sets it, and the order
     * callback scales it to the order amount.
     */
    private String mPrice;
    /**
     * Supported cities from the server, minus the nationwide entry. It stays empty if the server
     * returns none.
     */
    private List<Bean4SupportCity> mBean4SupportCities = new ArrayList<>();
    /**
     * City the next recharge targets, set by initWindow's single-city match or by the picker.
     * turn2TradeConfimation and the order methods read its name and code.
     */
    private Bean4SupportCity mSelectCity;
    Bean4UserInfo userInfo = null;
    /**
     * While this is true, onResume leaves the coupon load to enquiriesCity. Any coupon response,
     * success or error, clears it.
     */
    private boolean isFirst = true;//是否是第一次进入页面
    /**
     * Pending card-order count from initSztCount. It stays -1 until the first successful response.
     */
    private int szt_Count = -1;
    /**
     * Order id taken from the second comma field of the pending-order response. It is left
     * unchanged when the response carries only a count.
     */
    private String szt_orderId = null;

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4TransportationChannel.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transportation_channel);
        // ButterKnife must bind before initView, which reads the bound views. initView's own
        // listener on mImgChannelAd then replaces the one the binder set.
        ButterKnife.bind(this);
        // initView runs before the login check, so the managers, helper and adapter exist even
        // when the screen is about to close.
        initView();
        userInfo = Utils.getUserInfo(this);
        if (userInfo == null) {
            // Without a stored user, the screen opens login for a result under RequestCode_Coupons
            // and closes itself, skipping all loading.
            Activity4Login.getInstance4Result(this, true, RequestCode_Coupons);
            finish();
            return;
        }
        initData();
    }

    /**
     * init szt data
     */
    private void initSztCount() {
        // Fetches the count of pending card-recharge orders and shows the banner that leads to
        // them. onResume calls this on every return to the screen.
        showLoadingDialog();
        //get szt  info
        mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4SZTOrderCount bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    // The value is either "count" or "count,orderId". For example, "2,A7" gives
                    // szt_Count 2 and szt_orderId "A7", while "0" gives a count of 0 and hides the
                    // banner.
                    String[] value_arr = bean.value.split(",");
                    szt_Count = Integer.parseInt(value_arr[0]);
                    if (value_arr.length == 2) {
                        szt_orderId = value_arr[1];
                    }
                    tv_sztNum.setText("您有" + szt_Count + "笔待充值订单哦，点击前往充值");
                    if (szt_Count > 0) {
                        ll_sztCount.setVisibility(View.VISIBLE);
                    } else {
                        ll_sztCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Starts the banner request and the city request together. The coupon list loads only after
     * the city request succeeds.
     */
    private void initData() {
        getBannerAd();
        enquiriesCity();
    }

    @Override
    protected void onResume() {
        // Clears any highlighted row on return, for example from a recharge screen that the row's
        // tap opened.
        mCouponsId = "";
        mAdapter.notifyDataSetChanged();
        // The first visit loads coupons through enquiriesCity. Later visits reload them here, so
        // coupons spent elsewhere drop out.
        if (!isFirst) {
            loadData();
        }
        initSztCount();
        super.onResume();
        MyMobclickAgent.onPageStartT(this, "券管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "券管理");
    }

    /**
     * 广告位
     */
    private void getBannerAd() {
        // The slot id and the second number are passed to getAds as they stand.
        int slotId = 91;
        mMana4Products.getAds(slotId, 23, new BaseActiDatasListener<Res4QueryAd>() {

            @Override
            public void onError(Call call, Exception e) {
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4QueryAd bean) {
                if (bean.code == 200) {
                    // advert banner list
                    if (bean.AdvertSlotImageList != null && bean.AdvertSlotImageList.size() > 0) {
                        // Picks the first image whose isOnline is 1. If none qualifies,
                        // mBean4QueryAd stays null and tapping the ad does nothing.
                        for (int pos = 0; pos < bean.AdvertSlotImageList.size(); pos++) {
                            if (bean.AdvertSlotImageList.get(pos).isOnline == 1) {
                                mBean4QueryAd = bean.AdvertSlotImageList.get(pos);
                                break;
                            }
                        }
                        if (mBean4QueryAd != null) {
                            Utils.loadImage(mContext, mImgChannelAd, mBean4QueryAd.imgKey);
                        }
                    }
                } else {
                    Log.w(TAG, "onSucces() called with: bean = [" + bean.toString() + "]");
                }
            }
        });
    }

    /**
     * 加载卡券
     */
    private void loadData() {
        // The spinner is skipped on the first load because enquiriesCity has already shown it.
        if (!isFirst) {
            helper.showLoading();
        }
        // Resets the highlight before the list is rebuilt.
        mCouponsId = "-1";
        // Only coupons for the trade code "G8000" are requested.
        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                // isFirst is cleared on error too, so the next onResume reloads even after a
                // failed first load.
                isFirst = false;
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onSucces(final Res4MyCoupons bean) {
                isFirst = false;
                helper.restore();
                // This endpoint reports success as code 0, while the other requests in this class
                // check for 200.
                if (bean != null && bean.code == 0) {
                    myCouponsAllData = bean;
                    updateView();//加载数据
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    /**
     * enquiries city loaded
     */
    public void enquiriesCity() {
        // Shows the list spinner, which loadData's restore later clears. A retry after an error
        // runs the whole city request again.
        helper.showLoading();
        mMana4MyCoupons.getSupportCity(new BaseActiDatasListener<Res4SupportCity>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast(getResources().getString(R.string.error_network));
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enquiriesCity();
                    }
                });
            }

            @Override
            public void onSucces(final Res4SupportCity bean) {
                // A code 200 response always leads to loadData. Only a non-empty city list
                // replaces mBean4SupportCities.
                if (bean != null && bean.code == 200) {
                    List<Bean4SupportCity> beans = bean.list;
                    if (beans != null && beans.size() > 0) {
                        // Only the first "全国" entry is removed.
                        for (int pos = 0; pos < beans.size(); pos++) {
                            if (beans.get(pos).name.equals("全国")) {
                                beans.remove(pos);
                                break;
                            }
                        }
                        mBean4SupportCities = beans;
                    }
                    loadData();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enquiriesCity();
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds mDatas from myCouponsAllData: it sorts enableList, copies it, and sets each
     * coupon's display title from its cities.
     */
    private void updateView() {
        mDatas.clear();
        // A missing response or a missing list shows the empty state instead of the list.
        if (myCouponsAllData == null || myCouponsAllData.enableList == null) {
            helper.setEmpty4MyCouponsText("您当前没有可用的券哦~");
            helper.showEmpty4MyCoupons(false);
            return;
        }
        // 按绑定时间从新到旧排序，没有绑定时间的排在最后
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final List<Bean4MyCoupons> free = myCouponsAllData.enableList;
        // Both times are parsed with the same pattern. A ParseException makes the pair compare as
        // equal, which leaves their relative order to the sort.
        Collections.sort(free, new Comparator<Bean4MyCoupons>() {
            @Override
            public int compare(Bean4MyCoupons o1, Bean4MyCoupons o2) {
                if (TextUtils.isEmpty(o1.bindingTime)) {
                    return TextUtils.isEmpty(o2.bindingTime) ? 0 : 1;
                }
                if (TextUtils.isEmpty(o2.bindingTime)) {
                    return -1;
                }
                try {
                    Date date1 = sdf.parse(o1.bindingTime);
                    Date date2 = sdf.parse(o2.bindingTime);
                    if (date2.getTime() - date1.getTime() == 0) {
                        return 0;
                    }
                    // The sign of the millisecond gap is compared rather than cast to int, so a
                    // large gap cannot overflow the result.
                    return date2.getTime() - date1.getTime() > 0 ? 1 : -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // The copy is shallow, so the titles set below are also written onto the coupons inside
        // myCouponsAllData.
        mDatas.addAll(free);
        for (int i = 0; i < mDatas.size(); i++) {
            Bean4MyCoupons data = mDatas.get(i);

            String couponName = "";
            // A sole "全国" or a sole "深圳" gets a fixed name. Any other list is joined with "、", so
            // ["北京","上海"] becomes "北京、上海可用地铁出行券" and a sole "北京" becomes "北京可用地铁出行券".
            if (data.couponCity.length == 1 && data.couponCity[0].equals("全国")) {
                couponName = "通用地铁出行券";
            } else if (data.couponCity.length == 1 && data.couponCity[0].equals("深圳")) {
                couponName = "深圳公交地铁出行券";
            } else {
                String tempName = "";
                for (int j = 0; j < data.couponCity.length; j++) {
                    if (TextUtils.isEmpty(tempName)) {
                        tempName = data.couponCity[j];
                    } else {
                        tempName += "、" + data.couponCity[j];
                    }
                }
                couponName = tempName + "可用地铁出行券";
            }

            data.title = couponName;
        }
        // The adapter is notified only when rows exist. Otherwise the empty state is shown.
        if (mDatas.size() > 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            helper.setEmpty4MyCouponsText("您当前没有可用的券哦~");
            helper.showEmpty4MyCoupons(false);
        }
    }

    /**
     * Wires the action bar, fetches the four managers and builds the adapter over mDatas. The
     * managers must be set here before initData and onResume call them.
     */
    private void initView() {
        actionBarTitle.setText("出行券");
        actionBarLeftArrow.setOnClickListener(this);
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);
        mImgChannelAd.setOnClickListener(this);
        mMana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        mMana4Products = ManagerFactory.getInstance().getManager(HomeManager.class);
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        helper = new LoadViewHelper(mCouponsListview);
        Utils.initXrecycleView(mContext, mCouponsListview);
        // Each row shows the face value, the date part of the start and end times, and the title
        // computed in updateView.
        mAdapter = new QuickAdapter<Bean4MyCoupons>(this, R.layout.item_coupons_usable, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4MyCoupons item) {
                TextView tv_money = (TextView) helper.getView(R.id.tv_money);
                genPrice(tv_money, item.value);
                helper.setVisible(R.id.tv_showuse, true);
                // Only the text before the first space of each time is shown, so a value like "day
                // hh:mm:ss" displays as "day".
                String[] starttimes = item.startTime.split(" ");
                String[] endtimes = item.endTime.split(" ");
                helper.setText(R.id.tv_time, starttimes[0] + " 至 " + endtimes[0]);
                RelativeLayout rl_left = (RelativeLayout) helper.getView(R.id.rl_coupons_money_bg);
                RelativeLayout rl_right = (RelativeLayout) helper.getView(R.id.rl_coupons_des_bg);
                rl_left.setSelected(true);
                // Only the row whose id matches mCouponsId gets its right panel selected, which
                // marks the coupon being processed.
                if (TextUtils.equals(mCouponsId, item.id)) {
                    rl_right.setSelected(true);
                } else {
                    rl_right.setSelected(false);
                }
                helper.setText(R.id.tv_coupons_des, item.title);
            }
        };
        // The list has no pull-to-refresh or paging, because the whole list comes from one
        // request.
        mCouponsListview.setPullRefreshEnabled(false);
        mCouponsListview.setLoadingMoreEnabled(false);
        mCouponsListview.setFootViewInvisible();
        mCouponsListview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is kept because later callbacks look up the coupon by its index in
                // mDatas.
                mSelectedItem = position;
                mCouponsId = mDatas.get(position).id;
                mAdapter.notifyDataSetChanged();
                initWindow();
            }
        });

    }

    /**
     * Index into mDatas of the last tapped coupon. It is read after asynchronous steps, so mDatas
     * must not be rebuilt in between for it to name the same coupon.
     */
    private int mSelectedItem;

    /**
     * Routes the tapped coupon by its city list. Single-city coupons go to a matching flow, and
     * multi-city coupons go to the picker limited to their cities.
     */
    private void initWindow() {
        if (mBean4SupportCities == null) {
            return;
        }
        Bean4MyCoupons item = mDatas.get(mSelectedItem);
        String[] cities = item.couponCity;
        // An empty couponCity goes to the multiple-city branch and opens an empty picker.
        // enquiriesCity removed "全国" from mBean4SupportCities, so a nationwide coupon
        // finds no match here and mSelectCity stays null until the user picks a city.
        if (cities.length == 1) {
            // single city
            String couponCity = cities[0];
            mSelectCity = null;
            for (int pos = 0; pos < mBean4SupportCities.size(); pos++) {
                Bean4SupportCity bean4sub = mBean4SupportCities.get(pos);
                if (couponCity.equals(bean4sub.name)) {
                    mSelectCity = bean4sub;
                    break;
                }
            }
            // A single city outside the supported list stops here with the highlight cleared. "全国"
            // and "深圳" are exempt because each has its own branch.
            if (null == mSelectCity && !couponCity.equals("全国") && !couponCity.equals("深圳")) {
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (couponCity.equals("全国")) {
                //显示城市选择弹窗
                showCityWindow(item, mBean4SupportCities);
            } else if (couponCity.equals("北京")) {
                // When Constants.isShowguaguaka is set, Beijing goes to Activity4FlowChart instead
                // of the exchange dialog.
                if (Constants.isShowguaguaka) {
                    dismissLoadingDialog();
                    Activity4FlowChart.getInstance(mContext, mSelectCity, mDatas.get(mSelectedItem));
                    return;
                }
                // to 北京
                initGUAGUAKA(item);
            } else if (couponCity.equals("深圳")) {
                //显示深圳购买地铁界面
                Activity4RechargeSubWay.getInstance(mContext, item);
            } else {
                // 校验充值限制
                checkLimit(item.value);
            }
        } else {
            // multiple city
            List<Bean4SupportCity> temps = new ArrayList<>();
            // Keeps the coupon's city order and drops any city the server does not list.
            for (int i = 0; i < cities.length; i++) {
                String couponCity = cities[i];
                for (int pos = 0; pos < mBean4SupportCities.size(); pos++) {
                    Bean4SupportCity bean4sub = mBean4SupportCities.get(pos);
                    if (couponCity.equals(mBean4SupportCities.get(pos).name)) {
                        temps.add(bean4sub);
                        break;
                    }
                }
            }
            //显示城市选择弹窗
            showCityWindow(item, temps);
        }

    }

    /**
     * 检查券是否符合充值条件
     */
    private void checkLimit(int value) {
        // Asks the server whether the coupon's face value can be recharged. The highlight clears
        // whatever the answer is.
        showLoadingDialog();
        Params4CheckLimit limit = new Params4CheckLimit();
        limit.value = value + "";
        mMana4MyCoupons.checkSubwayLimit(limit, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(BaseResponse bean) {
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
                if (bean.code == 200) {
                    // When Constants.isShowSubwaybuy is set, an allowed coupon goes to
                    // Activity4FlowChart. Otherwise the Alipay binding check follows, with the
                    // loading dialog kept open.
                    if (Constants.isShowSubwaybuy) {
                        dismissLoadingDialog();
                        // 购买地铁
                        Activity4FlowChart.getInstance(mContext, mSelectCity, mDatas.get(mSelectedItem));
                    } else {
                        checkBandZFB();
                    }
                } else {
                    dismissLoadingDialog();
                    // The server's desc is shown as the reason for the refusal.
                    showDialog(bean.desc);
                }
            }
        });
    }

    /**
     * Shows a single-button notice whose button also clears the highlight.
     */
    private void showDialog(String desc) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setTitle(desc);
        builder.setcancelBtnGone(true);
        builder.setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }

    /**
     * 包含多个城市的选择弹窗
     */
    private void showCityWindow(final Bean4MyCoupons bean4MyCoupons, List<Bean4SupportCity> netDatas) {
        // Builds the picker over netDatas with Shenzhen and Beijing placed first, and routes the
        // chosen city by its topUpType.
        Dialog4CouponsSelectCity.Builder builder = new Dialog4CouponsSelectCity.Builder(mContext);
        Bean4SupportCity bean4sz = new Bean4SupportCity();//深圳地铁
        Bean4SupportCity bean4bj = new Bean4SupportCity();//北京一卡通
        // Finds the Shenzhen and Beijing entries by name. If either is absent, the fresh beans
        // created above are what the contains checks below use.
        for (Bean4SupportCity item : mBean4SupportCities) {
            if (item.name.equals("深圳")) {
                bean4sz = item;
            }
            if (item.name.equals("北京")) {
                bean4bj = item;
            }
        }

        // Beijing is moved to the front first and Shenzhen after it, so Shenzhen ends up first and
        // Beijing second. When netDatas is mBean4SupportCities itself, this reorders that shared
        // list.
        if (netDatas.contains(bean4bj)) {
            netDatas.remove(bean4bj);
            netDatas.add(0, bean4bj);
        }
        if (netDatas.contains(bean4sz)) {
            netDatas.remove(bean4sz);
            netDatas.add(0, bean4sz);
        }
        builder.setData(netDatas);
        builder.setSelectCityListener(new Dialog4CouponsSelectCity.SelectCityListener() {
            @Override
            public void onSelectCity(Bean4SupportCity cityItem, int position) {
                // Dismissing fires the dismiss listener set below, so the highlight clears before
                // the chosen flow starts.
                mDialogCity.dismiss();
                mSelectCity = cityItem;
                // topUpType：1 深圳通，3 北京一卡通
                if (1 == cityItem.topUpType) {
                    initSZT(bean4MyCoupons);
                } else if (3 == cityItem.topUpType) {
                    // Same Beijing switch as in initWindow.
                    if (Constants.isShowguaguaka) {
                        dismissLoadingDialog();
                        Activity4FlowChart.getInstance(mContext, mSelectCity, mDatas.get(mSelectedItem));
                        return;
                    }
                    initGUAGUAKA(bean4MyCoupons);
                } else {
                    // to do pay coupons
                    checkLimit(bean4MyCoupons.value);
                }
            }
        });
        mDialogCity = builder.create();
        mDialogCity.show();
        // Any dismissal, by a selection or by backing out, clears the highlight.
        mDialogCity.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 深圳通充值
     */
    private void initSZT(Bean4MyCoupons bean4MyCoupons) {
        // Confirms a Shenzhen card recharge. Only the confirm button places the order, with card
        // type 1.
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        String[] messages = {
                "您确认使用",
                bean4MyCoupons.value + "元" + bean4MyCoupons.title,
                "充值？"
        };
        // The colors pair with the messages by index. Only the middle part, the amount and title,
        // gets R.color.fonts_red_new.
        int[] colors = {-1,
                R.color.fonts_red_new,
                -1};
        Utils.spanText(builder.getTitelView(), messages, colors, null);
        builder.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        }).setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends mSelectCity.code as the province name, where mSelectCity is the
                        // city just picked.
                        toRechargeSZT(bean4MyCoupons, mSelectCity.code, 1);
                    }
                }
        ).create().show();
    }

    /**
     * 北京一卡通充值
     */
    private void initGUAGUAKA(final Bean4MyCoupons bean4MyCoupons) {
        int value = bean4MyCoupons.value;
        // Only these five face values can be exchanged one for one. A coupon worth 30, for
        // example, gets the notice dialog instead.
        if (value == 5 || value == 10 || value == 20 || value == 50 || value == 100) {
            Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
            builder.setTitle("将为您兑换" + value + "元北京一卡通充值券")
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCouponsId = "";
                            mAdapter.notifyDataSetChanged();
                        }
                    }).setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCouponsId = "";
                    mAdapter.notifyDataSetChanged();
                    // Places the order with card type 3 after clearing the highlight.
                    toRechargeSZT(bean4MyCoupons, mSelectCity.code, 3);
                }
            }).create().show();
        } else {
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
            builder.setTitle("当前仅支持等额兑换5元、10元、20元、50元、100元的北京一卡通充值券哦~")
                    .setcancelBtnGone(true)
                    .setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCouponsId = "";
                            mAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
        }

    }


    /**
     * 校验支付宝账户
     */
    private void checkBandZFB() {
        // Checks whether an Alipay account is bound. A bound account goes straight to
        // confirmation; otherwise authorization starts and mHandler continues the flow.
        showLoadingDialog();
        mMana4MyCoupons.checkBandZFB2(new BaseActiDatasListener<Res4IsBandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4IsBandZFB bean) {
                LogF.d(TAG, "checkBandZFB onSucces() called with: bean = [" + bean + "]");
                if (bean != null && bean.code == 200) {
                    // The bound account's name is stored on the selected coupon as its nickname
                    // for the confirmation screen.
                    if (bean.isExist.equals("1")) {
                        dismissLoadingDialog();
                        mDatas.get(mSelectedItem).nickname = bean.name;
                        turn2TradeConfimation();
                    } else {
                        // The loading dialog stays up here. mHandler dismisses it on authorization
                        // failure, and bandZFB dismisses it when binding completes.
                        Utils4AliPay.authV2(Activity4TransportationChannel.this, mHandler);
                    }
                } else {
                    dismissLoadingDialog();
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * 绑定支付宝
     */
    private void bandZFB(String thirdId, String authCode) {
        // Binds the Alipay user id and auth code passed from mHandler, adding the saved login
        // phone number when one exists.
        Bean4LoginNameAndPsd info = Utils.getLoginNameAndPsd(mContext);
        Params4BandZFB bandZFB = new Params4BandZFB();
        bandZFB.thirdId = thirdId;
        bandZFB.authCode = authCode;
        if (info != null) {
            bandZFB.mobile = info.phoneNum;
        }
        showLoadingDialog();
        mMana4MyCoupons.bandZFB2(bandZFB, new BaseActiDatasListener<Res4BandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4BandZFB bean) {
                LogF.d(TAG, "bandZFB  onSucces() called with: bean = [" + bean + "]");
                dismissLoadingDialog();
                if (bean != null && bean.code == 200) {
                    dismissLoadingDialog();
                    // As in checkBandZFB, the account name becomes the selected coupon's nickname
                    // before confirmation.
                    mDatas.get(mSelectedItem).nickname = bean.name;
                    turn2TradeConfimation();
                } else {
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * goto deposit confirmation
     */
    private void turn2TradeConfimation() {
        // Builds the confirmation payload from the selected coupon and mSelectCity, so both must
        // be set before this runs.
        dismissLoadingDialog();
        Bean4EnsureSubwayBC bc = new Bean4EnsureSubwayBC();
        bc.money = mDatas.get(mSelectedItem).value;
        bc.cardId = mDatas.get(mSelectedItem).id;
        bc.nickName = mDatas.get(mSelectedItem).nickname;
        bc.cityname = mSelectCity.name;
        bc.cityid = mSelectCity.code;
        Activity4RTradeConfirmation.getInstance(mContext, bc);
    }

    /**
     * Opens an ad's jump target. Product links open the product screen, links containing
     * "sztRecharge" are ignored, and all others open a web view with an app marker.
     */
    public void openAdvertWeb(String jump, String title) {
        if (TextUtils.isEmpty(jump)) {
            return;
        }
        Bean4Webview data = new Bean4Webview();
        data.url = jump;
        // TO ecoupons resource detail
        if (data.url.contains("data-detail.html")) {
            int length = data.url.length();
            // The goods id is everything after the first "=", so "data-detail.html?id=42" gives
            // "42".
            int eqDot = data.url.indexOf("=");
            String goodsId = data.url.substring(eqDot + 1, length);
            Activity4ProductDetail.getInstance(mContext, goodsId);
        } else if (data.url.contains("sztRecharge")) {
            // sztRecharge 链接不做处理
        } else {
            // Adds the marker as a new query or as an extra parameter: "page" becomes
            // "page?app=app" and "page?x=1" becomes "page?x=1&app=app".
            if (!data.url.contains("?")) {
                data.url += "?app=app";
            } else {
                data.url += "&app=app";
            }
            data.title = title;
            Activity4Webview.getInstance(mContext, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left_back:
                // Back returns to the main screen rather than the previous one. onKeyDown does the
                // same for the hardware key.
                Utils.openMainActivity(this);
                finish();
                break;
            case R.id.iv_actionbar_right_help:
                Activity4QuanHelperCenter.getInstance(mContext);
                break;
            case R.id.img_channel_ad:
                // Reached through this activity's listener, which initView set after the binder's,
                // so the ad opens through the same method either way.
                onViewClicked();
                break;
        }
    }


    @OnClick(R.id.img_channel_ad)
    public void onViewClicked() {
        // With no ad loaded, the tap does nothing.
        if (mBean4QueryAd != null) {
            openAdvertWeb(mBean4QueryAd.jump,
                    getString(R.string.activity_valvovel));
        }
    }

    /**
     * deposit price generate
     */
    private void genPrice(TextView tv, int price) {
        // Renders the price followed by a "元" unit at text size 14.
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(tv.getContext(), tv);
        spanBuild.appendNormalText(price + "").
                appendSpecialUnit(new SpecialTextUnit("元")
                        .setGravity(3)
                        .setTextSize(14));
        tv.setText(spanBuild.build());
    }

    /**
     * 绑券、兑换券及待充值订单提示的点击
     */
    @OnClick({R.id.tv_binding_coupons, R.id.tv_exchange_coupons, R.id.transportation_ll_szt_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_binding_coupons:
                Activity4BindingCoupons.getInstance(mContext, false);
                break;
            case R.id.tv_exchange_coupons:
                Bean4Webview data = new Bean4Webview();
                data.title = "";
                // The page path is appended to ApiUrls.h5Url.
                data.url = ApiUrls.h5Url+"/m-shop/html/getmoreIntegral.html";
                Activity4Webview2SZT.getInstance(mContext, data);
                break;
            case R.id.transportation_ll_szt_msg:
                // More than one pending order opens the order center. Otherwise the detail of
                // szt_orderId opens directly.
                if (szt_Count > 1) {
                    Activity4AllOrderCenterNew.getInstance(mContext, 2);
                } else {
                    Activity4Orderdetail2.getInstance(this, szt_orderId, "vitual");
                }
                break;

            default:
                break;
        }

    }

    /**
     * Removes the first coupon whose id matches item and rebuilds the list, so myCouponsAllData
     * must already be loaded. It runs after a successful order so the spent coupon disappears
     * without a reload.
     */
    public void refreshData(Bean4MyCoupons item) {
        for (int i = 0; i < myCouponsAllData.enableList.size(); i++) {
            if (myCouponsAllData.enableList.get(i).id.equals(item.id)) {
                myCouponsAllData.enableList.remove(i);
                break;
            }
        }
        updateView();
    }

    /**
     * Id of the order just created, read by the order callback and the result screens.
     */
    private String orderId;

    /**
     * 出行券充值下单：buyCardType 1 深圳通，3 北京一卡通
     */
    private void toRechargeSZT(final Bean4MyCoupons useCoupons,
                               final String provinceName, final int buyCardType) {
        // Re-reads the user, since this runs long after onCreate.
        userInfo = Utils.getUserInfo(this);
        Bean4LoginNameAndPsd info = Utils.getLoginNameAndPsd(mContext);
        Params4RechargeSZT param4RechargeSZT = new Params4RechargeSZT();
        if (userInfo != null) {
            param4RechargeSZT.userName = userInfo.userName;
        }
        if (useCoupons != null) {
            // The request reuses address-style fields: the coupon id goes in cityName, the face
            // value in countyName, the city code in provinceName and the card type in
            // receiverAddress.
            mPrice = useCoupons.value + "";
            param4RechargeSZT.cityName = useCoupons.id;
            param4RechargeSZT.countyName = mPrice;
        }
        param4RechargeSZT.provinceName = provinceName;
        param4RechargeSZT.receiverAddress = buyCardType;
        // totalSum reads useCoupons outside the null check above, so callers must pass a coupon.
        param4RechargeSZT.totalSum = useCoupons.value + "";
        //深圳通
        if (buyCardType == 1) {
            // Card type picks the trade code and the seller comment. Any type other than 1 is
            // treated as Beijing.
            param4RechargeSZT.sellerComment = "深圳通充值" + useCoupons.value + "元";
            param4RechargeSZT.tradeCode = "Z8008";
        } else {
            //北京一卡通
            param4RechargeSZT.sellerComment = "北京一卡通充值券" + useCoupons.value + "元";
            param4RechargeSZT.tradeCode = "Z8011";
        }
        if (info != null) {
            param4RechargeSZT.receiverMobile = info.phoneNum;
        }

        showLoadingDialog();
        // For Shenzhen orders the loading dialog stays open through OrderFactory.createOrder, and
        // mIsztCallBack closes it.
        mMana4OrderList.rechargeSZT2(param4RechargeSZT, new BaseActiDatasListener<Res4Trade>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(final Res4Trade bean) {
                if (bean == null) {
                    dismissLoadingDialog();
                    return;
                }
                if (bean.code == 200) {
                    // The coupon is dropped from the list as soon as the server accepts the order,
                    // before the card order is created.
                    refreshData(useCoupons);
                    if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {
                        // Only the first order id is used.
                        orderId = bean.orderIdList.get(0);
                        if (buyCardType == 3) {
                            //北京一卡通提交成功
                            dismissLoadingDialog();
                            Activity4JYResult.getInstance(mContext, "", 2, true, orderId);
                            return;
                        }
                        // The card order carries orderId as its outer order and the face value
                        // scaled by 100 through Utils.getMultiplyResult, truncated to int.
                        order4Params = new IsztOrderInfo();
                        order4Params.setAppSign("YOUR_APP_SIGN");
                        order4Params.setMemberNum("YOUR_MEMBER_NUM");
                        order4Params.setMobile("13800000000");
                        order4Params.setOutOrder(orderId);
                        String money = Utils.getMultiplyResult(mPrice, 100);
                        order4Params.setOrderAmount((int) Double.parseDouble(money));
                        order4Params.setNotifyUrl("http://proxy.shop.example/buyer/order/updateOrderStatus");
                        // The result arrives at mIsztCallBack, which reads orderId, mPrice and
                        // order4Params.
                        OrderFactory.newInstance().createOrder(mIsztCallBack, order4Params, mContext);
                    } else {
                        dismissLoadingDialog();
                    }
                } else if (bean.code == 500) {
                    dismissLoadingDialog();
                    if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {
                        orderId = bean.orderIdList.get(0);
                        if (buyCardType == 3) {
                            //北京一卡通提交失败
                            dismissLoadingDialog();
                            Activity4JYResult.getInstance(mContext, "", 2, false, orderId);
                        } else {
                            showToast(bean.desc);
                        }
                    } else {
                        showToast(bean.desc);
                    }
                } else {
                    dismissLoadingDialog();
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * The picker is kept so its selection listener can dismiss it.
     */
    private Dialog4CouponsSelectCity mDialogCity;
    /**
     * Last card-order request, reused for the failure screen when the card order returns no info.
     */
    IsztOrderInfo order4Params;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝授权结果
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Continues only when both the status and the result code have the expected
                    // values. Anything else closes the dialog and shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is "&"-separated key=value pairs, so "auth_code=A&user_id=U"
                        // yields auth_code "A" and user_id "U". A missing key stays an empty
                        // string.
                        String[] arr = authResult.getResult().split("&");
                        String user_id = "";
                        String auth_code = "";
                        for (int i = 0; i < arr.length; i++) {
                            String temp = arr[i].toString();
                            if (temp.startsWith("auth_code")) {
                                auth_code = StringUtils.substringAfter(temp, "=");
                            } else if (temp.startsWith("user_id")) {
                                user_id = StringUtils.substringAfter(temp, "=");
                            }
                        }
                        // 绑定支付宝
                        bandZFB(user_id, auth_code);
                        LogF.d("zhifubao", "---------------->" + "    user_id" + user_id);
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Receives the card-order outcome from OrderFactory.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void createOrderResult(boolean status, IsztOrderInfo orderInfo) {
            // Missing order info is reported as a failure, showing the request held in
            // order4Params.
            if (orderInfo == null) {
                dismissLoadingDialog();
                Activity4SZTPaySuccess.getInstance(mContext, false, order4Params, orderId, false);
                return;
            }
            Logger.t("创建成功返回的参数").e("status:" + status + "  OrderNo:" + orderInfo.getOrderNo() + "  OrderMoney:" + orderInfo.getOrderMoney() + "  OrderTime:" + orderInfo.getOrderTime() + "  OrderAmount:" + orderInfo.getOrderAmount());
            if (status) {
                LogF.d(TAG, "生成订单成功");
                Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
                //接下来就是要调用我的保存订单接口了。
                Params4SZTSetOrderInfo params4SZTSetOrderInfo = new Params4SZTSetOrderInfo();
                // Mirrors the created order to the server with orderState 1, using the same scaled
                // amount as the request.
                params4SZTSetOrderInfo.memberNum = orderInfo.getMemberNum();
                params4SZTSetOrderInfo.mobile = "13800000000";
                params4SZTSetOrderInfo.outOrder = orderId;
                double price = Double.parseDouble(Utils.getMultiplyResult(mPrice, 100));
                params4SZTSetOrderInfo.orderAmount = (int) price;
                params4SZTSetOrderInfo.orderNo = orderInfo.getOrderNo();
                params4SZTSetOrderInfo.orderTime = orderInfo.getOrderTime();
                params4SZTSetOrderInfo.orderMoney = orderInfo.getOrderMoney();
                params4SZTSetOrderInfo.notifyUrl = "http://proxy.shop.example/buyer/order/updateOrderStatus";
                params4SZTSetOrderInfo.orderState = 1;
                if (userInfo != null) {
                    params4SZTSetOrderInfo.userId = userInfo.userId;
                }
                mMana4OrderList.setSZTOrderInfo(params4SZTSetOrderInfo, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        LogF.d(TAG, "网络超时，请重试");
                        // The save's outcome is only logged. On error or success alike, the screen
                        // opens with status true.
                        Activity4SZTPaySuccess.getInstance(mContext, true, orderInfo, orderId, false);
                    }

                    @Override
                    public void onSucces(BaseResponse bean) {
                        dismissLoadingDialog();
                        if (bean.code == 200) {
                            LogF.d(TAG, "保存成功");
                        } else {
                            LogF.d(TAG, "保存失败 code:" + bean.code);
                        }
                        Activity4SZTPaySuccess.getInstance(mContext, true, orderInfo, orderId, false);
                    }
                });
            } else {
                dismissLoadingDialog();
                String msg = orderInfo != null ? orderInfo.getMsg() : "";
                // On failure the screen shows the request rather than the returned info.
                Activity4SZTPaySuccess.getInstance(mContext, false, order4Params, orderId, false);
                LogF.d(TAG, "生成订单失败 ==" + "msg :" + msg);
            }

        }

        // Card-check and recharge results are not acted on, and progress is only logged.
        @Override
        public void checkCardResult(boolean status, CardInfoBase baseCard) {
        }

        @Override
        public void rechargeResult(int type, long amount) {
            switch (type) {
                default:
                    break;
            }
        }

        @Override
        public void rechargeProgress(int progress) {
            Log.i("充值进度", progress + "===");
        }
    };

    /**
     * The back key goes to the main screen and finishes this one. The method returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Utils.openMainActivity(this);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

}
