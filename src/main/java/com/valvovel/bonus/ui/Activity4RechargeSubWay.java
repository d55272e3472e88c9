/*
 * Drives a card top-up screen. It loads face values into a selectable grid, tracks an optional
 * coupon and turns the chosen value into an order. onCreate binds the views, then initView reads
 * the launch intent and wires the managers, adapter and listeners before initData fetches the
 * values. onResume refreshes the pending-order banner and, while no coupon is held, the coupon
 * hint. selectPosition, mPrice and flowNo are kept in step with the selected grid entry, and
 * getTotalPic derives the payable amount from mPrice and useCoupons. The pay button runs
 * toRechargeSZT, which either opens a payment screen or, for a zero total, creates the card order
 * itself and finishes in mIsztCallBack.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4SZTValueList;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.bean.params.Params4SZTSetOrderInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.response.Res4SZTVauleList;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.Constants;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.GridView4Flow;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4RechargeSubWay extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the login screen started from toRechargeSZT. A RESULT_OK return with this
     * code retries the recharge in onActivityResult.
     */
    public static final int RequestCode_SubWay = 138;// 地铁充值
    public static final int RequestCode_SubWay_Use = 139;
    private final static String TAG = Activity4RechargeSubWay.class.getSimpleName();
    private static final int REQUEST_OPEN_READ_PHONE = 99;
    /**
     * The views below are assigned by the generated ViewBinder during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    @Bind(R.id.recharge_subway_gv)
    GridView4Flow mGridView;
    @Bind(R.id.recharge_subway_btn_next)
    TextView btn_next;
    @Bind(R.id.tv_coupons_des)
    TextView tvCouponsDes;
    @Bind(R.id.rl_coupons_used)
    RelativeLayout rlCouponsUsed;
    @Bind(R.id.tv_coupons_money)
    TextView tvCouponsMoney;
    @Bind(R.id.recharge_subway_tv_help)
    TextView tv_use_help;
    @Bind(R.id.recharge_subway_tv_helpcenter)
    TextView tv_helpcenter;
    @Bind(R.id.subway_tv_szt_msg)
    TextView tv_sztNum;
    /**
     * Re-read from stored user info at the start of each recharge attempt; null means no logged-in
     * user.
     */
    Bean4UserInfo userInfo = null;
    /**
     * Built only on the zero-total path. The order callback reuses it to report a failed order.
     */
    IsztOrderInfo order4Params;
    private BonusManager bonusManager;
    private PayManager payManager;
    private String orderId;
    private CommonAdapter<Bean4SZTValueList> adapter;
    private List<Bean4SZTValueList> mData = new ArrayList<>();
    private String mPrice;
    /**
     * Index in mData of the highlighted entry. The grid click handler compares taps against it so
     * the current choice is ignored.
     */
    private int selectPosition = 0;
    private boolean isFromCoupons;
    private CouponManager couponManager;
    private CouponManager couponManagerAlt;
    /**
     * Coupon applied to this order, taken from the launch intent or the coupon picker. Null means
     * full price, and resetCoupons returns it to null after each order outcome.
     */
    private Bean4MyCoupons useCoupons;
    /**
     * Coupons from the last fetch whose city list holds exactly one entry equal to the city
     * literal. Its size decides whether the coupon row opens the picker or the binding screen.
     */
    private ArrayList<Bean4MyCoupons> enableCoupons = new ArrayList<>();
    private final static int RequestCode_Coupons = 225;// 选择或绑定优惠券
    private final static String ISFORMCOUPONS = "isFromCoupons";
    /**
     * Id of useCoupons, or empty when no coupon is applied; it is handed to the coupon list
     * screen.
     */
    private String mCouponsId = "";
    private String flowNo;
    private final static String TAG_Bean4MyCoupons = "Bean4MyCoupons";
    private boolean isLoginResult = false;
    private final static int SELECE_COUPONS_TO_LOGIN = 250;
    /**
     * Pending order count from the server, -1 until the first reply. Above 1 the banner opens the
     * order list instead of a single order.
     */
    private int szt_Count = -1;
    private String szt_orderId = null;
    private boolean isGoOrder = false;

    /**
     * Opens the screen with the coupon flag false, so initView reads no coupon.
     */
    public static void getInstance(Context mContext) {
        Intent intent = new Intent(mContext, Activity4RechargeSubWay.class);
        intent.putExtra(ISFORMCOUPONS, false);
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen with a coupon preselected. initView reads it back, and initData moves the
     * selection to the face value equal to the coupon's value.
     */
    public static void getInstance(Context mContext, Bean4MyCoupons bean) {
        Intent intent = new Intent(mContext, Activity4RechargeSubWay.class);
        intent.putExtra(ISFORMCOUPONS, true);
        intent.putExtra(TAG_Bean4MyCoupons, bean);
        mContext.startActivity(intent);
    }

    /**
     * initView must run before initData, because it creates bonusManager and the adapter that the
     * data callback uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_subway_new);
        ButterKnife.bind(this);
        actionBarTitle.setText("深圳通充值");
        actionbarImageHelp.setVisibility(View.GONE);
        actionBarRightTextRemainMoney.setVisibility(View.VISIBLE);
        actionBarRightTextRemainMoney.setOnClickListener(this);
        actionBarLeftArrow.setOnClickListener(this);
        tv_helpcenter.setOnClickListener(this);
        initView();
        initData();
    }

    /**
     * Runs after onCreate and again on every return to the screen, so the pending-order banner is
     * fetched each time. The coupon hint is reloaded only when no coupon is applied, because
     * loadCouponsData writes tvCouponsDes and would replace the deduction label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initSztCount();
        if (useCoupons == null) {
            loadCouponsData();
        }

        MyMobclickAgent.onPageStartT(Activity4RechargeSubWay.this, "深圳通");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(Activity4RechargeSubWay.this, "深圳通");
    }

    /**
     * Reads the pending-order summary as a comma-separated value: the count first, then an
     * optional order id. For "2,A1" the count is 2 and the id A1. For "0" the id keeps its earlier
     * value and the banner is hidden. Non-200 replies leave the banner as it was.
     */
    private void initSztCount() {
        showLoadingDialog();
        couponManager.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {

            @Override
            public void onSucces(Res4SZTOrderCount res) {
                dismissLoadingDialog();
                if (res.code == 200) {
                    // A count field that is not an integer makes parseInt throw here, before the
                    // banner is touched.
                    String[] ss = res.value.split(",");
                    szt_Count = Integer.parseInt(ss[0]);
                    if (ss.length == 2) {
                        szt_orderId = ss[1];
                    }
                    tv_sztNum.setText("您有" + szt_Count + "笔待充值订单哦，点击前往充值");
                    if (szt_Count > 0) {
                        tv_sztNum.setVisibility(View.VISIBLE);
                    } else {
                        tv_sztNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Loads the face values and selects the first one. If a coupon came in with the intent, the
     * selection then moves to the entry whose price string equals the coupon value. For example,
     * value 50 matches price "50" but not "50.00". The description lines from the reply are joined
     * one per line into the usage help.
     */
    private void initData() {
        mData.clear();
        showLoadingDialog();
        bonusManager.querySZTValueList(new BaseActiDatasListener<Res4SZTVauleList>() {
            @Override
            public void onSucces(Res4SZTVauleList res) {
                dismissLoadingDialog();
                if (res.code == 200) {
                    mData.addAll(res.cardList);
                    mData.get(0).isSelected = true;
                    selectPosition = 0;
                    mPrice = mData.get(0).price;
                    flowNo = mData.get(0).code;
                    adapter.notifyDataSetChanged();

                    // Without a coupon the button shows the first entry's full price.
                    genNowPayMoney(btn_next, mData.get(0).price);
                    StringBuilder sbUseDes = new StringBuilder();
                    if (res.descList != null) {
                        for (int i = 0; i < res.descList.size(); i++) {
                            sbUseDes.append(res.descList.get(i) + "\n");
                        }
                        tv_use_help.setText(sbUseDes);
                    }
                    if (useCoupons != null) {
                        // The int coupon value becomes a string so it can be compared with the
                        // price strings.
                        String couponPrice = useCoupons.value + "";
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).price.equals(couponPrice)) {
                                // The old highlight is cleared before the new one is set, so only
                                // one entry stays selected.
                                mData.get(selectPosition).isSelected = false;
                                mData.get(i).isSelected = true;
                                selectPosition = i;
                                mPrice = mData.get(i).price;
                                flowNo = mData.get(i).code;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        tvCouponsDes.setVisibility(View.VISIBLE);
                        tvCouponsDes.setText("抵扣");
                        Utils.genPrice(tvCouponsMoney, useCoupons.value);
                        // Replaces the full-price text set above with the price after the coupon
                        // deduction.
                        genNowPayMoney(btn_next, getTotalPic());
                    }
                } else {
                    showToast(res.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }
        });

    }

    /**
     * Sets only the coupon hint and never applies a coupon. It shows "请选择" when no user is stored,
     * when the fetch fails, or when any matching coupon exists. It shows "请绑定" when the fetch
     * succeeds with none. The check of stored user info keeps logged-out users from sending the
     * request at all.
     */
    private void loadCouponsData() {
        // 先从本地取默认是否登陆
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo == null) {
            setDesText("请选择");
            return;
        }
        // Coupons are requested for trade code G8000. This differs from the Z8007 code sent with
        // the recharge itself.
        couponManagerAlt.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {

            @Override
            public void onSucces(Res4MyCoupons res) {
                setDesText("请绑定");
                // The list is rebuilt from scratch on each reply, so coupons from earlier fetches
                // do not linger.
                enableCoupons.clear();
                if (res != null && res.enableList != null) {
                    for (Bean4MyCoupons couponsBean : res.enableList) {
                        // Only coupons limited to exactly one city equal to this literal count.
                        // Multi-city and city-less coupons are skipped.
                        if (couponsBean.couponCity != null && couponsBean.couponCity.length == 1
                                && "深圳".equals(couponsBean.couponCity[0])) {
                            enableCoupons.add(couponsBean);
                        }
                    }
                    if (enableCoupons.size() > 0) {
                        setDesText("请选择");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                setDesText("请选择");
            }
        });
    }

    private void initView() {

        // The coupon extra is read only when the launch flag is set, so a coupon extra without the
        // flag is ignored.
        Intent intent = getIntent();
        isFromCoupons = intent.getBooleanExtra(ISFORMCOUPONS, false);
        if (isFromCoupons) {
            useCoupons = (Bean4MyCoupons) intent.getSerializableExtra(TAG_Bean4MyCoupons);
            if (useCoupons != null) {
                mCouponsId = useCoupons.id;
            }
        }
        // Refreshes the global display flags in Constants from stored settings each time the
        // screen is created.
        Constants.isShowguaguaka = Utils.getGuaguaCardFlag(mContext);
        Constants.isShowSubwaybuy = Utils.getBuyCardFlag(mContext);

        // The managers must exist before initData and onResume send requests through them.
        payManager = ManagerFactory.getInstance().getManager(PayManager.class);
        couponManager = ManagerFactory.getInstance().getManager(CouponManager.class);
        bonusManager = ManagerFactory.getInstance().getManager(BonusManager.class);
        couponManagerAlt = ManagerFactory.getInstance().getManager(CouponManager.class);

        actionbarImageHelp.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rlCouponsUsed.setOnClickListener(this);
        tv_sztNum.setOnClickListener(this);
        // Each cell shows its price plus "元" and takes its colour and background from the item's
        // isSelected flag. Only a redraw through notifyDataSetChanged makes a selection change
        // visible.
        adapter = new CommonAdapter<Bean4SZTValueList>(this, mData, R.layout.item_subway_recharge) {

            @Override
            public void convert(ViewHolder helper, Bean4SZTValueList item) {
                View convertView = helper.getConvertView();
                if (item.price != null) {
                    helper.setText(R.id.item_subway_tv_name, item.price + "元");
                }
                if (item.isSelected) {
                    helper.setTextColor(R.id.item_subway_tv_name, getResources().getColor(R.color.color_red));
                    convertView.setBackgroundResource(R.drawable.szt_item_bg);
                } else {
                    helper.setTextColor(R.id.item_subway_tv_name, getResources().getColor(R.color.fonts_nomal));
                    convertView.setBackgroundResource(R.drawable.subway_item_bg_noselected);
                }

            }
        };

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the current selection changes nothing and skips the redraw.
                if (selectPosition == position) {
                    return;
                }
                selectPosition = position;
                // Every flag is cleared, not just the one at the old index, so the grid ends with
                // exactly one selected entry.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isSelected = false;
                }
                mData.get(position).isSelected = true;
                mPrice = mData.get(position).price;
                flowNo = mData.get(position).code;
                // The payable amount is recomputed with the applied coupon, if there is one.
                genNowPayMoney(btn_next, getTotalPic());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles clicks for every view this activity registered itself on. The action-bar back arrow,
     * like the device back key, returns to the main activity and finishes this one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left_back:
                Utils.openMainActivity(Activity4RechargeSubWay.this);
                this.finish();
                break;
            case R.id.tv_actionbar_right_remainmoney:
                Activity4SZTRechargeNFC.getInstance(this, 1, null, "");
                break;
            case R.id.recharge_subway_btn_next:
                // 充值
                if (RepeatClickUtils.isFastDoubleClick())
                    Log.d(TAG, "0.8秒内重复点击");
                else {
                    toRechargeSZT();
                }
                break;
            case R.id.recharge_subway_tv_helpcenter://帮助中心
                Bean4Webview bean = new Bean4Webview();
                // The help page address is built from the configured h5Url base.
                bean.url = UrlConfig.h5Url + "/h5-hybrid/html/sztHelp.html";
                bean.title = "深圳通充值";
                Activity4Webview2SZT.getInstance(mContext, bean);
                break;
            case R.id.rl_coupons_used:
                // With an eligible coupon, or one already applied, the user picks from the list;
                // otherwise the binding screen opens. Both screens report back under
                // RequestCode_Coupons.
                if (enableCoupons.size() > 0 || useCoupons != null) {
                    Activity4MyCoupons.getInstance(this, mCouponsId, RequestCode_Coupons);
                } else {
                    Activity4BindingCoupons.getInstance(this, RequestCode_Coupons, 100);
                }
                break;
            case R.id.subway_tv_szt_msg:
                if (szt_Count > 1) {
                    // 当有多个时，跳转至列表页
                    Activity4AllOrderCenterNew.getInstance(mContext, 2);
                } else {
                    // With one pending order, the stored szt_orderId opens that order directly. It
                    // is still null if the summary carried no id.
                    Activity4Orderdetail2.getInstance(this, szt_orderId, "vitual");
                }
                isGoOrder = true;
                break;
        }

    }

    /**
     * Checks the login, then checks that a face value is chosen, then submits the top-up request.
     * Without a login it starts the login screen for a result and returns, and onActivityResult
     * calls this method again on success. On a 200 reply that carries order ids, a payable total
     * of "0" takes the in-app card order path, and any other total opens the payment screen with
     * those ids.
     */
    private void toRechargeSZT() {
        userInfo = Utils.getUserInfo(this);
        if (userInfo == null) {
            Activity4Login.getInstance4Result(this, true, RequestCode_SubWay);
            return;
        }
        if (TextUtils.isEmpty(flowNo)) {
            showToast("请选择面值");
            return;
        }

        // The stored login record supplies the receiver mobile only when it exists; otherwise the
        // field is left unset.
        Bean4LoginNameAndPsd bean = Utils.getLoginNameAndPsd(mContext);

        Params4RechargeSZT params = new Params4RechargeSZT();
        params.tradeCode = "Z8007";
        params.userName = userInfo.userName;

        // The coupon id and value are sent in the request's cityName and countyName fields.
        if (useCoupons != null) {
            params.cityName = useCoupons.id;
            params.countyName = useCoupons.value + "";
        }
        // totalSum is the amount after the coupon, while sellerComment names the full face value
        // mPrice.
        params.totalSum = getTotalPic();
        params.sellerComment = "深圳通充值" + mPrice + "元";
        if (bean != null) {
            params.receiverMobile = bean.phoneNum;
        }
        params.flowno = flowNo;

        showLoadingDialog();
        bonusManager.rechargeSZT2(params, new BaseActiDatasListener<Res4Trade>() {

            @Override
            public void onSucces(Res4Trade res) {
                if (res.code == 200) {
                    // A 200 reply with an empty or null id list does nothing further, and the
                    // loading dialog stays open.
                    if (res.orderIdList != null && !res.orderIdList.isEmpty()) {// 支付
                        orderId = res.orderIdList.get(0);
                        // An exact string match. getTotalPic returns "0" whenever the coupon
                        // covers the price, for example price 20 with coupon 30.
                        if (getTotalPic().equals("0")) {
                            // Payment info is requested with channel "0" and no score or cash
                            // exchange before the card order is created.
                            Params4PayInfo params4RechargeSZT = new Params4PayInfo();
                            params4RechargeSZT.payChannel = "0";
                            params4RechargeSZT.orderIdList.addAll(res.orderIdList);
                            params4RechargeSZT.exchangeScore = "0";
                            params4RechargeSZT.exchangeCash = "0";
                            payManager.getPayInfo(params4RechargeSZT, new BaseActiDatasListener<Res4PayInfo>() {
                                @Override
                                public void onSucces(Res4PayInfo result) {
                                    if (result != null && result.code == 200) {
                                        order4Params = new IsztOrderInfo();
                                        order4Params.setAppSign("YOUR_APP_SIGN");
                                        order4Params.setMemberNum("YOUR_MEMBER_NUM");
                                        order4Params.setMobile("13800000000");
                                        order4Params.setOutOrder(orderId);
                                        // The card order amount uses the full face value, not the
                                        // discounted total. mPrice is scaled by 100 through
                                        // Utils.getMultiplyResult and then truncated to int.
                                        String orderAmount = Utils.getMultiplyResult(mPrice, 100);
                                        order4Params.setOrderAmount((int) Double.parseDouble(orderAmount));//订单金额，单位：分
                                        order4Params.setNotifyUrl("http://proxy.example/buyer/order/updateOrderStatus");
                                        // The result arrives later in mIsztCallBack, which
                                        // dismisses the loading dialog, so the dialog stays up
                                        // until then.
                                        OrderFactory.newInstance().createOrder(mIsztCallBack, order4Params, mContext);
                                    } else {
                                        dismissLoadingDialog();
                                        showPayFailDialog();
                                        Utils.clearSuccessOrderId();
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    dismissLoadingDialog();
                                    showPayFailDialog();
                                }
                            });
                        } else {
                            // The coupon is cleared locally once the payment screen is launched,
                            // so coming back here shows full price.
                            dismissLoadingDialog();
                            Activity4SZTPay.getInstance(Activity4RechargeSubWay.this, res.orderIdList, getTotalPic(),
                                    mPrice);
                            if (useCoupons != null) {
                                resetCoupons();
                            }
                        }
                    }
                } else {
                    dismissLoadingDialog();
                    showToast(res.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }
        });
    }

    /**
     * Drops the applied coupon and returns the screen to full price. The hint is reloaded, the
     * deduction text cleared and the button recomputed from mPrice alone.
     */
    public void resetCoupons() {
        useCoupons = null;
        mCouponsId = "";
        loadCouponsData();
        tvCouponsMoney.setText("");
        genNowPayMoney(btn_next, getTotalPic());
    }

    /**
     * Only RESULT_OK results are handled; any other result code leaves the state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode_SubWay:
                    toRechargeSZT();
                    break;
                case RequestCode_Coupons:
                    // A null coupon in the result counts as deselection and resets the screen to
                    // full price.
                    useCoupons = (Bean4MyCoupons) data.getSerializableExtra("usecoupons");
                    if (useCoupons != null) {
                        mCouponsId = useCoupons.id;
                        tvCouponsDes.setText("抵扣");
                        tvCouponsDes.setVisibility(View.VISIBLE);
                        int couponsValue = useCoupons.value;
                        // Returns before the amount is updated when no face value has loaded yet.
                        // The deduction label is already shown by then.
                        if (mPrice == null) {
                            return;
                        }
                        // When the coupon exceeds the chosen price, the selection jumps to the
                        // entry priced at the coupon value. For price 20 and coupon 50 it moves to
                        // a "50" entry if one exists. The loop has no break, so the last match
                        // wins.
                        if (Integer.parseInt(mPrice) < couponsValue) {// 金额小于优惠券额度
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).price.equals(couponsValue + "")) {
                                    showToast("您选择的" + couponsValue + "元充值券可抵扣" + couponsValue + "元哦~");
                                    mData.get(selectPosition).isSelected = false;
                                    mData.get(i).isSelected = true;
                                    selectPosition = i;
                                    mPrice = mData.get(i).price;
                                    flowNo = mData.get(i).code;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        Utils.genPrice(tvCouponsMoney, useCoupons.value);
                        genNowPayMoney(btn_next, getTotalPic());
                    } else {
                        resetCoupons();
                    }
                    break;
            }
        }
    }

    /**
     * Formats money to two decimals inside a spanned label with a larger white amount. Null or
     * empty money is shown as 0, so "30" renders "¥ 30.00  立即支付" and null renders "¥ 0.00  立即支付".
     */
    public void genNowPayMoney(TextView tvPrice, String money) {
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String totalMoney = df.format(Double.parseDouble(money)).toString();
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(this, tvPrice);
        simplifySpanBuild.appendNormalText("¥ ");
        SpecialTextUnit specialTextUnit = new SpecialTextUnit(totalMoney).setTextSize(20).setGravity(2)
                .setSpecialTextColor(Color.WHITE);
        simplifySpanBuild.appendSpecialUnit(specialTextUnit);
        simplifySpanBuild.appendNormalText("  立即支付");
        tvPrice.setText(simplifySpanBuild.build());
    }

    /**
     * With no coupon it returns mPrice unchanged, which may be null before the values load.
     * Otherwise it returns the difference from Utils.getSubtractResult, truncated to int and
     * floored at zero. Price "50" with coupon 20 gives "30"; with coupon 100 it gives "0".
     */
    public String getTotalPic() {

        if (useCoupons != null) {
            int payPrice = (int) Utils.getSubtractResult(mPrice, useCoupons.value + "");
            if (payPrice < 0) {
                return "0";
            }
            return payPrice + "";

        } else {
            return mPrice;
        }
    }

    /**
     * Back leaves for the main activity instead of the previous screen. Other keys also return
     * false, passing the event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.openMainActivity(Activity4RechargeSubWay.this);
            this.finish();
        }
        return false;
    }

    /**
     * 支付失败
     */
    private void showPayFailDialog() {
        // The only button opens the order center and clears any applied coupon; the cancel button
        // is hidden.
        final Dialog4ConfirmNew dialog4Confirm = new Dialog4ConfirmNew.Builder(mContext, 30).setTitle("支付失败")
                .setMessage("系统繁忙，请稍后重试~")
                .setSureButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Activity4AllOrderCenterNew.getInstance(mContext, 1);
                        if (useCoupons != null) {
                            resetCoupons();
                        }
                    }
                })
                .setcancelBtnGone(true).create();
        dialog4Confirm.show();

    }

    /**
     * Receives the card library's results for orders created in toRechargeSZT. createOrderResult
     * acts on them, rechargeProgress only logs, and the other callbacks take no action.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void checkCardResult(boolean b, CardInfoBase cardInfoBase) {

        }


        /**
         * 创建订单结果的回调函数
         *
         * @param b             创建订单的结果，true表示成功，false表示失败
         * @param sztOrderInfo 订单的基础信息类
         */
        @Override
        public void createOrderResult(final boolean b, final IsztOrderInfo sztOrderInfo) {
            // A null order info is reported as a failure, using the order4Params built before the
            // call.
            if (sztOrderInfo == null) {
                dismissLoadingDialog();
                Activity4SZTPaySuccess.getInstance(mContext, false, order4Params, orderId, true);
                if (useCoupons != null) {
                    resetCoupons();
                }
                return;
            }
            Logger.t("创建成功返回的参数").e("status:"+b+"  OrderNo:"+sztOrderInfo.getOrderNo()+"  OrderMoney:"+sztOrderInfo.getOrderMoney()+"  OrderTime:"+sztOrderInfo.getOrderTime()+"  OrderAmount:"+sztOrderInfo.getOrderAmount());
            // On success, the library's order details are saved to the backend before the result
            // screen opens. The success screen opens whether the save returns 200, another code or
            // an error; the outcome is only logged.
            if (b) {
                LogF.d(TAG, "生成订单成功");
                //生成订单成功
                Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
                final Params4SZTSetOrderInfo bean = new Params4SZTSetOrderInfo();
                bean.memberNum = sztOrderInfo.getMemberNum();
                bean.mobile = "13800000000";
                bean.outOrder = orderId;
                // Like the order itself, the saved amount is the full face value scaled by 100,
                // not the discounted total.
                String orderAmount = Utils.getMultiplyResult(mPrice, 100);
                bean.orderAmount = (int) Double.parseDouble(orderAmount);
                bean.orderNo = sztOrderInfo.getOrderNo();
                bean.orderTime = sztOrderInfo.getOrderTime();
                bean.orderMoney = sztOrderInfo.getOrderMoney();
                bean.notifyUrl = "http://proxy.example/buyer/order/updateOrderStatus";
                bean.orderState = 1;
                if (userInfo != null) {
                    bean.userId = userInfo.userId;
                }
                bonusManager.setSZTOrderInfo(bean, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        LogF.d(TAG, "网络超时，请重试");
                        Activity4SZTPaySuccess.getInstance(mContext, true, sztOrderInfo, orderId, true);
                        if (useCoupons != null) {
                            resetCoupons();
                        }

                    }

                    @Override
                    public void onSucces(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        if (baseResponse.code == 200) {
                            LogF.d(TAG, "保存成功");
                        } else {
                            LogF.d(TAG, "保存失败 code:" + baseResponse.code);
                        }
                        Activity4SZTPaySuccess.getInstance(mContext, true, sztOrderInfo, orderId, true);
                        if (useCoupons != null) {
                            resetCoupons();
                        }
                    }
                });
            } else {
                // For a failed order the failure screen gets the locally built order4Params, and
                // the library's message is only logged.
                dismissLoadingDialog();
                String msg = "";
                if(sztOrderInfo != null){
                    msg = sztOrderInfo.getMsg();
                }
                Activity4SZTPaySuccess.getInstance(mContext, false, order4Params, orderId, true);
                if (useCoupons != null) {
                    resetCoupons();
                }
                LogF.d(TAG,"生成订单失败 ==msg :" + msg);
            }
        }

        /**
         * 调用接口函数进行充值时，会通过进度回调函数实时返回充值的进度
         *
         * @param i 进度
         */
        @Override
        public void rechargeProgress(int i) {
            Log.i("充值进度", i + "===");

        }

        @Override
        public void rechargeResult(int i, long l) {
            // No result code has a case, so every value falls through to default and nothing
            // happens.
            switch (i) {
                default:
                    break;
            }
        }

    };

    /**
     * Colours all of the given text with fonts_red_new and sets it as the coupon hint, replacing
     * any earlier label such as the deduction text.
     */
    private void setDesText(String string) {
        SpannableString spanString = new SpannableString(string);
        // ColorSpan 可以来对字体颜色进行修改
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.fonts_red_new));
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCouponsDes.setText(spanString);
    }
}
