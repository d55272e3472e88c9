/*
 * Runs the checkout page for one or more orders: it shows the price, offers to offset it with the
 * user's points at 100 points per unit of money, lets the user pick a payment channel and starts
 * payment. onCreate reads order ids, price and trade code from the launch bundle. onResume then
 * loads either the single order's detail or the points balance. computePointsAndCash turns the
 * balance into exchangeScore, exchangeCash, the amount due and mPayChannel. submitPayNow sends
 * that shared state to PayManager and hands the reply to the channel's SDK or web page. Outcomes
 * return through mHandler or onActivityResult and end on the success page or the order list.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestpay.app.PaymentTask;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.pay.ali.PayResult;
import com.valvovel.bonus.pay.weixin.Util4Weixin;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4PayInfoYiPay;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Start it only through a getInstance method: onCreate reads every extra from the nested bundle
 * those methods build, and fails when that bundle is missing.
 */
@Deprecated
public class Activity4PayBillNew extends BaseActivity {

    private static final String TAG = Activity4PayBillNew.class.getSimpleName();
    /**
     * Bundle key for the order id list, shared by both getInstance methods and onCreate; the other
     * keys are literal strings.
     */
    private static final String OrderList_Flag = "OrderList_Flag";
    /**
     * mHandler acts only on messages whose what equals this value and ignores any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set by ButterKnife.bind in onCreate through the view binder. Each image shows one channel's
     * selected state, and its RelativeLayout row takes the taps.
     */
    @Bind(R.id.rb_zhifubao)
    ImageView mRbAlipay;
    @Bind(R.id.rl_rb_zhifubao)
    RelativeLayout rlRbAlipay;
    @Bind(R.id.rb_wechat)
    ImageView mRbChat;
    @Bind(R.id.rl_rb_wechat)
    RelativeLayout rlRbChat;
    @Bind(R.id.rb_yidonghebao)
    ImageView mRbMove;
    @Bind(R.id.rl_rb_yidonghebao)
    RelativeLayout rlRbMove;
    @Bind(R.id.rb_icbc)
    ImageView mRbICBC;
    @Bind(R.id.rl_rb_icbc)
    RelativeLayout rlRbICBC;
    @Bind(R.id.rb_yipay)
    ImageView mRbyiPay;
    @Bind(R.id.rl_rb_yipay)
    RelativeLayout rlRbyiPay;
    /**
     * Pay button. Its clicks reach onClick, which chooses between the points confirmation dialog
     * and paying at once.
     */
    @Bind(R.id.paybill_btn_payment)
    Button btn_pay;
    @Bind(R.id.tv_allscore)
    TextView tvExchangeScore;                    /*兑换成的积分*/
    @Bind(R.id.tv_changeMoney)
    TextView mTvScoreChange2Cash;                /*积分兑换成多少钱*/
    @Bind(R.id.tv_need_money)
    TextView mTvRealPayTextView;                /*还需要支付多少钱*/
    @Bind(R.id.tv_totalPrice)
    TextView mTvOrderClosingMoney;                /*订单应付金额*/
    /**
     * Shows the points earned by paying, computed in noSZTinit as the whole part of the price.
     */
    @Bind(R.id.tv_get_score)
    TextView mAfterPay4GetScore;
    /**
     * Row holding the earned-points text, hidden for a fixed set of trade codes.
     */
    @Bind(R.id.ll_give_points)
    LinearLayout llGivePoints;

    /**
     * Title of the points row. It switches to the already-used wording when the order detail
     * reports points already applied.
     */
    @Bind(R.id.paybill_tv_userfulpoints_title)
    TextView paybill_tv_userfulpoints_title;

    /**
     * True once the order detail shows points already applied. The pay button then skips the
     * deduction dialog.
     */
    private boolean isHavePayed;
    private IWXAPI api;//    微信支付
    /**
     * Points balance from the server. computePointsAndCash treats 100 points as one unit of money,
     * and a balance of zero as no points to offer.
     */
    private int mAllScore;//  用户全部积分
    private boolean isOpen;//   积分抵扣开关状态
    /**
     * Channel code sent to the server, which submitPayNow also uses to pick a flow. The rows set
     * "7", "6", "9", "11" or "13", and "0" means points cover the whole price. "9" is the default,
     * and null means no channel is chosen.
     */
    private String mPayChannel = "9";
    /**
     * Amount due as a decimal string, replaced by the server's closingPrice when the order detail
     * has one. It is parsed as a float or double in many places, so it must always hold a number.
     */
    private String mClosingMoney = "0";
    private double mTempScore;
    /**
     * Kept as text. It stays null until the order detail or computePointsAndCash sets it, and
     * submitDailog treats null as 0.
     */
    private String exchangeScore;  //   兑换成多少积分
    private String exchangeCash;     //  积分抵扣的金额
    /**
     * Set after handing the user to an outside payment flow, so that onResume does not reload and
     * recompute when the user comes back. It is never set back to false.
     */
    private boolean isCheckOtherPay = false;
    /**
     * Order ids being paid. Exactly one id makes onResume load that order's detail; any other
     * count, zero included, goes straight to the points balance.
     */
    private ArrayList<String> orderList;
    private PayManager mana4Pay;
    private PaymentTask mPaymentTask;
    private BonusManager payMana;
    private PointsManager pointMana;
    /**
     * Trade code from the launcher. equals is called on it in noSZTinit and goToSuccessPage, so it
     * must not be null.
     */
    private String tradeCode;
    /**
     * Passed unchanged to the result and web pages.
     */
    private boolean isOrder;

    /**
     * Not bound by the binder: noSZTinit looks these two up with findViewById, and both toggle the
     * points switch.
     */
    private ImageView mSwitchButton;    /*积分*/
    private RelativeLayout rlSwitchButton;
    private BonusManager mMana4OrderList;

    /**
     * Filled only by isSZTinit.
     */
    private TextView mTvTotalIntegral;
    private TextView mTvNeedIntegral;
    private RelativeLayout mRlUseIntegralItem;
    private LinearLayout mLlNoIntegralItem;



    /**
     * @param orderList 订单ID
     * @param price     应付总金额
     * @param tradeCode 订单类型
     */
    public static void getInstance(Context context, ArrayList<String> orderList,
                                   String price, boolean isOrder, String tradeCode) {
        // Nests all extras in a Bundle stored under "bundle", the key onCreate reads them from.
        Intent intent = new Intent(context, Activity4PayBillNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderList_Flag, orderList);
        bundle.putString("price", price);
        bundle.putBoolean("isOrder", isOrder);
        bundle.putString("tradeCode", tradeCode);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    /**
     * @param orderList   订单ID
     * @param price       应付总金额
     * @param tradeCode   订单类型
     */
    public static void getInstance(Activity activity, ArrayList<String> orderList, String price,
                                   boolean isOrder, String tradeCode, int requestCode) {
        // Same extras, but started for a result; goToSuccessPage reports RESULT_OK to the caller
        // before finishing.
        Intent intent = new Intent(activity, Activity4PayBillNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderList_Flag, orderList);
        bundle.putString("price", price);
        bundle.putBoolean("isOrder", isOrder);
        bundle.putString("tradeCode", tradeCode);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters here. bind runs before noSZTinit because that method writes to bound views.
     * tradeCode and mClosingMoney are read before it because it parses them. Loading order or
     * points data waits for onResume, which runs after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill_new);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isOrder = bundle.getBoolean("isOrder");
        tradeCode = bundle.getString("tradeCode");
        orderList = bundle.getStringArrayList(OrderList_Flag);
        // Replaces the field's "0" default. A launch without "price" leaves null here, and the
        // parsing in noSZTinit throws.
        mClosingMoney = bundle.getString("price");
        actionBarTitle.setText("支付");
        noSZTinit();
        // pointMana is needed by getAllScore, which first runs from onResume.
        payMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        pointMana = ManagerFactory.getInstance().getManager(PointsManager.class);
        initClick();
    }

    /**
     * Alternate layout: hides the ll_pay block, shows ll_szt_page with the total, and presets
     * mPayChannel to "0" so submitPayNow takes the points-only request.
     */
    private void isSZTinit() {
        findViewById(R.id.ll_pay).setVisibility(View.GONE);
        findViewById(R.id.ll_szt_page).setVisibility(View.VISIBLE);

        TextView tv_szt_all_money = (TextView) findViewById(R.id.tv_szt_all_money);
        mTvTotalIntegral = (TextView) findViewById(R.id.tv_all_integral);
        mTvNeedIntegral = (TextView) findViewById(R.id.tv_use_integral_des);
        TextView tv_get_more_integral = (TextView) findViewById(R.id.tv_get_more_integral);

        mLlNoIntegralItem = (LinearLayout) findViewById(R.id.ll_no_integral_item);
        mRlUseIntegralItem = (RelativeLayout) findViewById(R.id.rl_use_integral_item);

        mPayChannel = "0";
        tv_get_more_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("获得更多积分");
            }
        });
        Utils.genPrice(tv_szt_all_money, mClosingMoney);
    }

    private void noSZTinit() {
        /*微信支付注册*/
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
        // Registers the app id with the WeChat API object before submitPayNow uses it to check the
        // installed client and send the pay request.
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // The earned-points row is hidden for these six trade codes and shown for any other.
        if (tradeCode.equals("Z8003") || tradeCode.equals("Z8004") ||
                tradeCode.equals("Z8005") || tradeCode.equals("Z8006") ||
                tradeCode.equals("Z8007") || tradeCode.equals("Z0010")) {
            llGivePoints.setVisibility(View.GONE);
        } else {
            llGivePoints.setVisibility(View.VISIBLE);
        }
        // Points earned are the price rounded down: for example "12.80" parses to 12.8, floors to
        // 12.0 and displays as 12.
        int points = (int) Math.floor(Float.parseFloat(mClosingMoney));
        mAfterPay4GetScore.setText("" + points);
        mSwitchButton = (ImageView) findViewById(R.id.messagecenter_switch);
        rlSwitchButton = (RelativeLayout) findViewById(R.id.rl_messagecenter_switch);
        // The row and the switch image both toggle; isSelectIntegral returns early when the state
        // would not change.
        rlSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectIntegral(!isOpen);
            }
        });
        mSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 选择了积分
                isSelectIntegral(!isOpen);
            }
        });

        // One PaymentTask per page, used only by the "13" channel in submitPayNow.
        mPaymentTask = new PaymentTask(this);
        Utils.genPrice(mTvOrderClosingMoney, Float.parseFloat(mClosingMoney));
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

    }

    /**
     * @param isSelectIntegral 是否选择了积分
     */
    private void isSelectIntegral(boolean isSelectIntegral) {
        // Asking for the current state does nothing. Turning on delegates to computePointsAndCash.
        // Turning off clears the deduction and shows the full price as still due.
        if (isOpen == isSelectIntegral) {
            return;
        }
        isOpen = isSelectIntegral;
        if (isOpen) {
            mSwitchButton.setImageResource(R.drawable.paybillselected);
            computePointsAndCash();
        } else {
            mSwitchButton.setImageResource(R.drawable.paybillunclick);
            exchangeScore = "0";
            exchangeCash = "0";
            // Cleared first so that a zero price leaves no channel chosen, and submitPayNow then
            // asks the user to pick one. A non-zero price reselects "9" below.
            mPayChannel = null;
            Utils.genPrice(mTvRealPayTextView, Float.parseFloat(mClosingMoney));
            tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
            mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));

            // 金额为0时不选择支付通道
            if (Float.parseFloat(mClosingMoney) != 0) {
                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillselected);//微信支付
                mPayChannel = "9";
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);

                // Re-enables rows that hideRadio may have disabled when points covered the whole
                // price.
                showRadio();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped after an outside payment handoff, so the figures shown before leaving stay as
        // they were.
        if (!isCheckOtherPay) {
            // Only a single order has its own deduction record to fetch, and getOrderDetail falls
            // back to getAllScore when that record holds none.
            if (orderList.size() == 1) {
                getOrderDetail(orderList.get(0));
            } else {
                getAllScore();
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String id) {

        // Dismissed in onError, in the already-used branch, or by the getAllScore callback that
        // the other branches start.
        showLoadingDialog();
        Params4OrderDetail params = new Params4OrderDetail();
        params.orderId = id;
        mMana4OrderList.queryOrderDetail(params, new BaseActiDatasListener<Res4OrderDetail>() {

            // A failed detail request does not try the points balance; the switch is simply shown
            // as off.
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                dismissLoadingDialog();
                showToast("数据加载失败");
                mSwitchButton.setImageResource(R.drawable.paybillunclick);
                isOpen = false;
            }

            @Override
            public void onSucces(Res4OrderDetail bean) {

                // A code other than 200, or a 200 without exchangeScore, falls back to the plain
                // points balance.
                if (bean.code == 200) {

                    if (bean.exchangeScore != null) {
                        exchangeScore = bean.exchangeScore;
                        exchangeCash = bean.exchangeCash;
                        LogF.d(TAG, "################################################---5555555555555---------------->" + exchangeCash);
                        // From here on, the server's closingPrice is the amount that every later
                        // calculation and the success page use.
                        mClosingMoney = bean.closingPrice;
                        LogF.d(TAG, "################################################---aaaaaaaaaaaaa---------------->" + mClosingMoney);
                        Utils.genPrice(mTvOrderClosingMoney, Float.parseFloat(mClosingMoney));
                        tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
                        mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));
                        // NumberFormat parses the server's score text into a Number, dropping a
                        // whole fraction: "1200.00" shows as 1200 in a locale that uses a dot as
                        // decimal separator. A parse failure leaves the previous text.
                        try {
                            tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Utils.genPrice(mTvScoreChange2Cash, Float.parseFloat(exchangeCash));

                        // Amount still due: closingPrice "20.00" minus exchangeCash "5.00" gives
                        // 15.0.
                        double needPay = Utils.getSubtractResult(mClosingMoney, exchangeCash);
                        Utils.genPrice(mTvRealPayTextView, Float.parseFloat("" + needPay));

                        // The switch defaults to off; only the branch below, for points already
                        // used, turns it on.
                        mSwitchButton.setImageResource(R.drawable.paybillunclick);
                        isOpen = false;

                        // 此处判断是否使用过聚分享积分
                        if (Float.parseFloat(bean.exchangeScore) > 0) {
                            // Points were already deducted on this order. The switch is locked on
                            // and hidden, WeChat is preselected, and isHavePayed makes the pay
                            // button skip the confirmation.
                            dismissLoadingDialog();
                            isHavePayed = true;
                            mSwitchButton.setImageResource(R.drawable.paybillselected);
                            isOpen = true;
                            mSwitchButton.setEnabled(false);
                            mSwitchButton.setVisibility(View.GONE);
                            paybill_tv_userfulpoints_title.setText("已使用聚分享积分");
                            rlSwitchButton.setEnabled(false);

                            mRbAlipay.setImageResource(R.drawable.paybillunclick);
                            mRbChat.setImageResource(R.drawable.paybillselected);//微信支付
                            mPayChannel = "9";
                            mRbMove.setImageResource(R.drawable.paybillunclick);
                            mRbICBC.setImageResource(R.drawable.paybillunclick);
                            mRbyiPay.setImageResource(R.drawable.paybillunclick);
                            showRadio();

                            // 积分全额抵扣时无需其他支付方式
                            String exchangeScore = Utils.getAddResult(bean.exchangeScore, "0.00");
                            // The local exchangeScore hides the field. Full coverage is found by
                            // comparing two results as text, points against price times 100, so it
                            // matches only when Utils formats both alike. A match disables all
                            // channels and selects "0".
                            String moleculeStage2 = Utils.getMultiplyResult(bean.closingPrice, "100");
                            if (exchangeScore.equals(moleculeStage2)) {
                                hideRadio();
                                mPayChannel = "0";
                            }

                            tvExchangeScore.setTextColor(getResources().getColor(R.color.font_red));
                            mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.font_red));
                        } else {
                            mSwitchButton.setVisibility(View.VISIBLE);
                            paybill_tv_userfulpoints_title.setText("可使用聚分享积分");
                            getAllScore();
                        }
                    } else {
                        getAllScore();
                    }
                } else {
                    getAllScore();
                }


            }
        });
    }

    /**
     * Greys out and disables every channel icon and row, so no tap can change mPayChannel while
     * points cover the whole price.
     */
    private void hideRadio() {
        mRbAlipay.setImageResource(R.drawable.paybillunenable);
        mRbChat.setImageResource(R.drawable.paybillunenable);
        mRbICBC.setImageResource(R.drawable.paybillunenable);
        mRbyiPay.setImageResource(R.drawable.paybillunenable);
        mRbMove.setImageResource(R.drawable.paybillunenable);

        mRbAlipay.setEnabled(false);
        rlRbAlipay.setEnabled(false);
        mRbChat.setEnabled(false);
        rlRbChat.setEnabled(false);
        mRbICBC.setEnabled(false);
        rlRbICBC.setEnabled(false);
        mRbyiPay.setEnabled(false);
        rlRbyiPay.setEnabled(false);
        mRbMove.setEnabled(false);
        rlRbMove.setEnabled(false);
    }

    /**
     * Only re-enables the rows and leaves the greyed images in place; callers set the icons
     * themselves.
     */
    private void showRadio() {
        mRbAlipay.setEnabled(true);
        rlRbAlipay.setEnabled(true);
        mRbChat.setEnabled(true);
        rlRbChat.setEnabled(true);
        mRbICBC.setEnabled(true);
        rlRbICBC.setEnabled(true);
        mRbyiPay.setEnabled(true);
        rlRbyiPay.setEnabled(true);
        mRbMove.setEnabled(true);
        rlRbMove.setEnabled(true);
    }

    /**
     * 获取用户全部积分
     */
    private void getAllScore() {
        // From getOrderDetail this runs while its loading dialog is shown; from onResume it runs
        // with none. Every callback dismisses the dialog. A 200 reply goes to updateView; anything
        // else turns the switch off.
        pointMana.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onSucces(Res4Points bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    updateView(bean);
                } else {
                    mSwitchButton.setImageResource(R.drawable.paybillunclick);
                    isOpen = false;
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, e.toString());
                dismissLoadingDialog();
                mSwitchButton.setImageResource(R.drawable.paybillunclick);
                isOpen = false;
                showToast("数据加载失败");
            }
        });
    }

    /**
     * Three cases. A zero price counts as fully covered: score and cash equal the price and
     * channel "0" is set. A zero balance disables the switch, preselects "9" and leaves the full
     * price due. Otherwise the code uses as many points as the price needs, up to the whole
     * balance. When called from the switch before the balance has loaded, mAllScore is still 0, so
     * the second case runs.
     */
    public void computePointsAndCash() {// 计算可抵扣的积分与金额
        // A price of "0.00" also counts as zero, because the comparison is numeric.
        if (Double.parseDouble(mClosingMoney) == 0) {
            mSwitchButton.setImageResource(R.drawable.paybillselected);
            isOpen = true;
            exchangeScore = Utils.getMultiplyResult(mClosingMoney, 100);
            exchangeCash = mClosingMoney;
            LogF.d(TAG, "################################################---11111111111---------------->" + exchangeCash);
            Utils.genPrice(mTvRealPayTextView, Float.parseFloat("0"));

            if (Double.parseDouble(exchangeCash) == Double.parseDouble(mClosingMoney)) {
                hideRadio();
                mPayChannel = "0";
            }

            tvExchangeScore.setTextColor(getResources().getColor(R.color.font_red));
            mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.font_red));
            try {
                tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Utils.genPrice(mTvScoreChange2Cash, Float.parseFloat(exchangeCash));
        } else {
            if (mAllScore == 0) {
                exchangeScore = "0";
                exchangeCash = "0";
                tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
                mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));

                // Nothing here re-enables the switch views, so with a zero balance the switch
                // cannot be turned on again during this visit. updateCheckBoxStatus reads this
                // enabled state.
                mSwitchButton.setImageResource(R.drawable.paybillunenable);
                mSwitchButton.setEnabled(false);
                rlSwitchButton.setEnabled(false);
                isOpen = false;

                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillselected);//微信支付
                mPayChannel = "9";
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);
                showRadio();

                try {
                    tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Utils.genPrice(mTvScoreChange2Cash, Float.parseFloat(exchangeCash));
                Utils.genPrice(mTvRealPayTextView, Float.parseFloat("" + mClosingMoney));

            } else {
                mSwitchButton.setImageResource(R.drawable.paybillselected);
                isOpen = true;
                // Strictly greater. A balance of 2500 against "20.00" takes this branch, while
                // exactly 2000 falls to the else branch.
                if (mAllScore / 100f > Float.parseFloat(mClosingMoney)) {
                    // Only the points matching the price are used: "20.00" gives 2000 points and
                    // 20.00 cash. mPayChannel keeps its value until the full-coverage check below
                    // sets "0".
                    exchangeScore = Utils.getMultiplyResult(mClosingMoney, 100);
                    exchangeCash = mClosingMoney;
                    LogF.d(TAG, "################################################---11111111111---------------->" + exchangeCash);
                    Utils.genPrice(mTvRealPayTextView, Float.parseFloat("0"));
                } else {
                    mRbAlipay.setImageResource(R.drawable.paybillunclick);
                    mRbChat.setImageResource(R.drawable.paybillselected);//微信支付
                    mPayChannel = "9";
                    mRbMove.setImageResource(R.drawable.paybillunclick);
                    mRbICBC.setImageResource(R.drawable.paybillunclick);
                    mRbyiPay.setImageResource(R.drawable.paybillunclick);

                    showRadio();
                    // Uses the whole balance: 1250 points against "20.00" give exchangeCash 12.5
                    // and leave 7.5 due.
                    exchangeScore = "" + mAllScore;
                    exchangeCash = Utils.getDividerResult("" + mAllScore, "100");
                    LogF.d(TAG, "################################################---22222222222---------------->" + exchangeCash);

                    double needPay = Utils.getSubtractResult("" + mClosingMoney, exchangeCash);

                    LogF.d(TAG, "################################################---2222222222needPay---------------->" + needPay);

                    Utils.genPrice(mTvRealPayTextView, Float.parseFloat("" + needPay));
                }

                // Catches a balance exactly equal to the price. With 2000 points against "20.00",
                // cash 20 equals the price, so the channels are disabled and "0" is used.
                if (Double.parseDouble(exchangeCash) == Double.parseDouble(mClosingMoney)) {
                    hideRadio();
                    mPayChannel = "0";
                }

                tvExchangeScore.setTextColor(getResources().getColor(R.color.font_red));
                mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.font_red));

                try {
                    tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Utils.genPrice(mTvScoreChange2Cash, Float.parseFloat(exchangeCash));
            }
        }
    }

    /**
     * A null reply is ignored. The balance is stored before computePointsAndCash reads it, and
     * updateCheckBoxStatus then sets the switch image.
     */
    public void updateView(Res4Points bean) {
        if (bean != null) {
            mAllScore = bean.amount;
            computePointsAndCash();
            updateCheckBoxStatus();
        }
    }

    /**
     * Turns the switch on for a zero price or any non-zero balance. For a zero balance, the image
     * depends on whether computePointsAndCash disabled the switch.
     */
    private void updateCheckBoxStatus() {
        if (Double.parseDouble(mClosingMoney) == 0) {
            mSwitchButton.setImageResource(R.drawable.paybillselected);
            isOpen = true;
            return;
        }
        if (mAllScore != 0) {
            mSwitchButton.setImageResource(R.drawable.paybillselected);
            isOpen = true;
        } else {
            if (mSwitchButton.isEnabled()) {
                mSwitchButton.setImageResource(R.drawable.paybillunclick);
            } else {
                mSwitchButton.setImageResource(R.drawable.paybillunenable);
            }
            isOpen = false;
        }
    }

    /**
     * The toolbar back arrow asks for confirmation instead of leaving at once.
     */
    private void initClick() {
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
    }

    /**
     * Back opens the leave dialog without calling super; other keys are not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showdialog();
                break;
        }
        return false;
    }

    /**
     * Confirming finishes this page and opens Activity4AllOrderCenterNew through getInstance(this,
     * 1).
     */
    private void showdialog() {
        Dialog4ConfirmNew.Builder builer = new Dialog4ConfirmNew.Builder(this);
        Dialog4ConfirmNew dialog = builer.setTitle("确认要离开吗？")
                .setMessage("只差一步完成购买")
                .setStr_cancel("继续支付")
                .setSureButton("确认离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        Activity4AllOrderCenterNew.getInstance(Activity4PayBillNew.this, 1);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * A row sets mPayChannel to its code and shows only its own icon as selected. Rows disabled by
     * hideRadio never reach here. The pay button is guarded by RepeatClickUtils on top of the
     * debounced listener.
     */
    @OnClick({R.id.rl_rb_zhifubao, R.id.rl_rb_wechat, R.id.rl_rb_yidonghebao, R.id.rl_rb_icbc, R.id.rl_rb_yipay, R.id.paybill_btn_payment})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_rb_zhifubao:
                mPayChannel = "7";
                mRbAlipay.setImageResource(R.drawable.paybillselected);
                mRbChat.setImageResource(R.drawable.paybillunclick);
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);
                break;
            case R.id.rl_rb_wechat:
                mPayChannel = "9";
                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillselected);
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);
                break;
            case R.id.rl_rb_yidonghebao:
                mPayChannel = "6";
                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillunclick);
                mRbMove.setImageResource(R.drawable.paybillselected);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);
                break;
            case R.id.rl_rb_yipay:
                mPayChannel = "13";
                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillunclick);
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillunclick);
                mRbyiPay.setImageResource(R.drawable.paybillselected);
                break;
            case R.id.rl_rb_icbc:
                mPayChannel = "11";
                mRbAlipay.setImageResource(R.drawable.paybillunclick);
                mRbChat.setImageResource(R.drawable.paybillunclick);
                mRbMove.setImageResource(R.drawable.paybillunclick);
                mRbICBC.setImageResource(R.drawable.paybillselected);
                mRbyiPay.setImageResource(R.drawable.paybillunclick);
                break;

            case R.id.paybill_btn_payment:
                if (!RepeatClickUtils.isFastDoubleClick()) {//防止快速点击
                    // With points already deducted on the order there is nothing to confirm, so
                    // payment starts directly.
                    if (isHavePayed) {
                        submitPayNow();
                    } else {
                        submitDailog();
                    }
                } else {
                    Log.d(TAG, "0.8秒内重复点击");
                    return;
                }
                break;
        }
    }

    private void submitDailog() {
        // The score text is truncated to whole points, so "1250.00" becomes 1250. Null or empty
        // counts as 0 and skips the dialog.
        int yue_score = TextUtils.isEmpty(exchangeScore) ? 0 : (int) Double.parseDouble(exchangeScore);

        if (yue_score > 0) {
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this, 20);

            String title = "将使用" + yue_score + "积分进行抵扣";

            builder.setTitle(title).setMessage("确认后积分将自动从账户中扣除")
                    .setStr_cancel("取消")
                    .setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitPayNow();
                        }
                    })
                    .create().show();
        } else {
            submitPayNow();
        }
    }

    private void submitPayNow() {
        // A null or empty channel stops here with a prompt, for example after turning points off
        // at a zero price.
        if (TextUtils.isEmpty(mPayChannel)) {
            super.showToast("请选择支付方式");
            return;
        }
        // WeChat needs an installed client that supports the API; if either check fails, the
        // method returns before any request is made.
        if (mPayChannel.equals("9")) {//微信
            if (!api.isWXAppInstalled()) {
                showToast("暂未安装微信客户端");
                return;
            } else if (!api.isWXAppSupportAPI()) {
                showToast("请更新微信客户端");
                return;
            }
        }

        mana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        // All order ids go in one request, together with the points and cash offset currently
        // computed.
        Params4PayInfo params = new Params4PayInfo();
        params.payChannel = mPayChannel;
        params.orderIdList.addAll(orderList);
        params.exchangeScore = exchangeScore;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        params.exchangeCash = "" + exchangeCash;
        LogF.d(TAG, "################################################---333333333333333333---------------->" + exchangeCash);
        if (TextUtils.isEmpty(mPayChannel)) {
            showToast("请选择支付方式");
            return;
        }

        // Each channel's success and error callbacks dismiss this dialog.
        showLoadingDialog();
        // Every branch logs an analytics event and asks the server for payment data. Branches that
        // hand off to an outside flow set isCheckOtherPay.
        if (params.payChannel.equals("7")) {//支付宝
            MyMobclickAgent.onEventU(mContext, "14003002");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onSucces(Res4PayInfo bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.code == 200 && bean.payUrl != null) {
                        isCheckOtherPay = true;  // 返回本页时不在onResume中重新加载
                        // mHandler is passed along, and its SDK_PAY_FLAG case handles the Alipay
                        // result string.
                        Utils4AliPay.payIt(Activity4PayBillNew.this, mHandler, bean.payUrl);
                    } else {
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                }
            });
        } else if (params.payChannel.equals("6")) {//和包支付
            MyMobclickAgent.onEventU(mContext, "14003003");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onSucces(Res4PayInfo bean) {
                    Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                    dismissLoadingDialog();
                    if (bean != null && bean.code == 200 && bean.payUrl != null) {
                        // Channel "6" pays in a web view opened on payUrl.action_submit. Price and
                        // ids are saved with Utils.setSuccessOrderPrice before leaving this page.
                        Bean4Webview bean4Webview = new Bean4Webview();
                        bean4Webview.title = "和包支付";
                        bean4Webview.url = bean.payUrl.action_submit;
                        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                        bean4SuccOrderInfo.closingPrice = mClosingMoney;
                        bean4SuccOrderInfo.orderIds = orderList;
                        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                        isCheckOtherPay = true;// 在经过网址访问跳回来后页面时，判断用
                        Activity4PayWebView.getInstance(mContext, bean4Webview, isOrder, tradeCode);
                    } else {
                        MyMobclickAgent.onEventU(mContext, "14004001");
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }
            });
        } else if (params.payChannel.equals("9")) {// 微信
            MyMobclickAgent.onEventU(mContext, "14003001");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onSucces(Res4PayInfo bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.code == 200 && bean.payUrl != null) {
                        // Sent through the api registered in noSZTinit. Price, ids and trade code
                        // are saved with Utils.setSuccessOrderPrice.
                        Util4Weixin.payIt(mContext, api, bean.payUrl);
                        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                        bean4SuccOrderInfo.closingPrice = mClosingMoney;
                        bean4SuccOrderInfo.orderIds = orderList;
                        bean4SuccOrderInfo.tradeCode = tradeCode;
                        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                        isCheckOtherPay = true;
                    } else {
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }

            });
        } else if (params.payChannel.equals("0")) {//积分全抵扣
            MyMobclickAgent.onEventU(mContext, "14001001");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onSucces(Res4PayInfo bean) {
                    dismissLoadingDialog();
                    // Points alone pay the order, so a 200 reply goes straight to the success page
                    // with no outside step.
                    if (bean != null && bean.code == 200) {
                        goToSuccessPage();
                    } else {
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                        MyMobclickAgent.onEventU(mContext, "14004001");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }
            });
        } else if (params.payChannel.equals("11")) {// 工行支付
            MyMobclickAgent.onEventU(mContext, "14003004");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onSucces(final Res4PayInfo bean) {
                    Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                    dismissLoadingDialog();
                    if (bean != null && bean.code == 200) {
                        // The card channel needs both bean.action and payUrl.jsonRequestData. The
                        // page opens on action with the body "jsonRequestData=" followed by that
                        // data.
                        if (bean == null || bean.payUrl == null || TextUtils.isEmpty(bean.action) || TextUtils.isEmpty(bean.payUrl.jsonRequestData)) {
                            showToast("支付参数不合法");
                            return;
                        }
                        Log.e(TAG, " bean.payUrl  = " + bean.payUrl);
                        Log.e(TAG, " bean.payUrl.jsonRequestData  = " + bean.payUrl.jsonRequestData);
                        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                        bean4SuccOrderInfo.closingPrice = mClosingMoney;
                        bean4SuccOrderInfo.orderIds = orderList;
                        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                        String msg = "jsonRequestData=" + bean.payUrl.jsonRequestData;
                        isCheckOtherPay = true;
                        Activity4WebviewHtml.getInstance(mContext, "一网通银行卡支付", bean.action, msg, isOrder, tradeCode);
                    } else {
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                        MyMobclickAgent.onEventU(mContext, "14004001");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }
            });

        } else if (params.payChannel.equals("13")) {//翼支付
            MyMobclickAgent.onEventU(mContext, "14003005");
            // Channel "13" uses its own request and reply type, and PaymentTask.pay receives
            // payUrl from that reply.
            mana4Pay.getPayInfoYiPay(params, new BaseActiDatasListener<Res4PayInfoYiPay>() {
                @Override
                public void onSucces(Res4PayInfoYiPay bean) {
                    Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                    if (bean != null && bean.code == 200) {
                        dismissLoadingDialog();
                        mPaymentTask.pay(bean.payUrl);
                        isCheckOtherPay = true;
                    } else {
                        dismissLoadingDialog();
                        showToast(bean.desc);
                        Utils.clearSuccessOrderId();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }
            });
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread. Status "9000" opens the success page. "8000" only shows a pending toast and stays.
     * Any other status counts as cancelled and goes to the order list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                        Utils.showToast(mContext, "支付成功");
                        goToSuccessPage();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
                            Utils.showToast(mContext, "支付结果确认中");
                        } else { // 其他状态按支付取消处理
                            MyMobclickAgent.onEventU(mContext, "14004001");
                            Utils.showToast(mContext, "支付已取消");
                            goToOrderListPage();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent returns before any navigation, even when the result code is a
        // cancel.
        if (data == null) {
            return;
        }
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        String stringExtra = data.getStringExtra("result");
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = "";
        }
        String format = String.format("resultCode:%s;result：%s", resultCode, stringExtra);
        // RESULT_OK opens the success page. RESULT_CANCELED and codes 1 and 512 go to the order
        // list. Other codes keep the page open.
        if (RESULT_OK == resultCode) {
            goToSuccessPage();
        } else if (resultCode == RESULT_CANCELED) {
            MyMobclickAgent.onEventU(mContext, "14004001");
            goToOrderListPage();
        } else if (1 == resultCode) {
            goToOrderListPage();
        } else if (512 == resultCode) {
            goToOrderListPage();
        }
    }

    /**
     * Saves price and ids again. It opens Activity4RechargeSubWaySuccess for trade code "Z8007"
     * and Activity4PaySuccess otherwise, then reports RESULT_OK to a caller that used
     * startActivityForResult, and finishes.
     */
    public void goToSuccessPage() {
        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
        bean4SuccOrderInfo.closingPrice = mClosingMoney;
        bean4SuccOrderInfo.orderIds = orderList;
        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
        if (tradeCode.equals("Z8007")) {
            Activity4RechargeSubWaySuccess.getInstance(mContext);
        } else {
            Activity4PaySuccess.getInstance(mContext, isOrder, tradeCode);
        }
        // setResult must come before finish for the result to reach the caller.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Always shows the cancelled toast, including for result codes 1 and 512, then finishes and
     * opens the order center.
     */
    public void goToOrderListPage() {
        Utils.showToast(mContext, "支付已取消");
        finish();
        Activity4AllOrderCenterNew.getInstance(this, 1);
    }

}
