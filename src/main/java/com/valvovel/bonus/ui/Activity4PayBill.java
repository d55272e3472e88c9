/*
 * Shows the payment screen for one or more orders. It splits the order total between the user's
 * points and a cash payment, lets the user pick a payment channel, and asks the server for payment
 * data for that channel. onCreate reads the order ids and price from the bundle written by
 * getInstance. onResume then loads either the stored point split of a single order
 * (getOrderDetail) or the user's point balance (getAllScore, then updateView, then
 * computePointsAndCash). These steps and the points switch set the shared fields exchangeScore,
 * exchangeCash, mClosingMoney and mPayChannel, which submitPayNow sends; Alipay results return
 * through mHandler.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.pay.ali.PayResult;
import com.valvovel.bonus.pay.weixin.Util4Weixin;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.Dialog4Confirm;
import com.valvovel.bonus.views.EasySwitchButton;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class Activity4PayBill extends BaseActivity {
    private static final String TAG = "Activity4PayBill";
    /**
     * Bundle key for the order id list, written by getInstance and read back in onCreate.
     */
    private static final String OrderList_Flag = "OrderList_Flag";
    /**
     * The only msg.what value that mHandler acts on; any other message is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.rb_zhifubao)
    RadioButton mRbAlipay;
    @Bind(R.id.rb_wechat)
    RadioButton mRbChat;
    @Bind(R.id.rb_yidonghebao)
    RadioButton mRbMove;
    @Bind(R.id.paybill_btn_payment)
    Button btn_pay;
    @Bind(R.id.tv_allscore)
    TextView tvExchangeScore;
    @Bind(R.id.tv_changeMoney)
    TextView mTvScoreChange2Cash;//积分兑换的钱
    @Bind(R.id.tv_need_money)//还需要支付的钱
            TextView mTvRealPayTextView;
    @Bind(R.id.tv_totalPrice)
    TextView mTvOrderClosingMoney;//订单总金额对应的钱
    @Bind(R.id.tv_get_score)
    TextView mAfterPay4GetScore;//支付后,所得积分
    @Bind(R.id.ll_pay)
    LinearLayout mLLPay;
    @Bind(R.id.rg_button)
    RadioGroup radioGroup;
    IWXAPI api;
    /**
     * Looked up by findViewById in onCreate rather than bound by ButterKnife. Its listener keeps
     * mUsePoints in step with the switch.
     */
    EasySwitchButton mSwitchButton;
    ArrayList<String> orderList;
    private PointsManager pointMana;//查看分币结果，兑现接口
    private BonusManager payMana;//订单列表相关接口
    private BonusManager mMana4OrderList;
    /**
     * Set only in updateView from the points response. A value of 0 zeroes the split in
     * computePointsAndCash and disables the switch.
     */
    private int mAllScore;//用户当前所有的积分
    private double mTempScore;//临时分数值
    boolean isOrder;
    /**
     * Starts true so the first balance load applies points before the user has touched the switch.
     */
    private boolean mUsePoints = true;//是否使用积分

    /**
     * Packs the arguments into a nested Bundle stored under "bundle". onCreate reads this with
     * getBundleExtra, so the keys here and there must stay the same. price must be a numeric
     * string, because onCreate passes it to Float.parseFloat.
     */
    public static void getInstance(Context context, ArrayList<String> orderIdList, String price, boolean isOrder) {
        Intent intent = new Intent(context, Activity4PayBill.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderList_Flag, orderIdList);
        bundle.putString("price", price);
        bundle.putBoolean("isOrder", isOrder);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        ButterKnife.bind(this);
        // The nested bundle is required: starting this activity without it makes the getBoolean
        // call below throw a NullPointerException.
        Bundle bundleObj = getIntent().getBundleExtra("bundle");
        isOrder = bundleObj.getBoolean("isOrder");
        LogF.d("isorder", "         isorder ==" + isOrder);

        actionBarTitle.setText("支付");

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");


        orderList = (ArrayList<String>) bundleObj.getStringArrayList(OrderList_Flag);
        // Later parsed with Float.parseFloat and floored to get the points earned, so "12.80"
        // shows 12. A non-numeric price throws NumberFormatException here in onCreate.
        mClosingMoney = bundleObj.getString("price");
        LogF.d(TAG, "################################################---bbbbbbbbbbbbbbbbb---------------->" + mClosingMoney);

        //支付成功后，可以赚取的积分
        mAfterPay4GetScore.setText("" + (int) Math.floor(Float.parseFloat(mClosingMoney)));
        mSwitchButton = (EasySwitchButton) findViewById(R.id.messagecenter_switch);
        Utils.genMoneyNumber(mTvOrderClosingMoney, mClosingMoney + "");
        // mMana4OrderList is the instance that getOrderDetail queries; pointMana serves
        // getAllScore.
        payMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        pointMana = ManagerFactory.getInstance().getManager(PointsManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);


        initClick();

        // Turning the switch on recomputes the split from mAllScore. Turning it off drops points
        // entirely, so the full price is due.
        mSwitchButton.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {

            @Override
            public void onChecked(View v, boolean isChecked) {
                mUsePoints = isChecked;
                if (isChecked) {
                    computePointsAndCash();
                } else {
                    // mPayChannel is cleared because computePointsAndCash may have set it to "0"
                    // (points cover everything), which must not be submitted once points are off.
                    // Radio buttons are reset and re-enabled only when the total is nonzero; for a
                    // zero total they keep their current state.
                    exchangeScore = "0";
                    exchangeCash = "0";
                    mPayChannel = null;
                    Utils.genMoneyNumber(mTvRealPayTextView, mClosingMoney + "");//不使用积分时需支付全额
                    tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
                    mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));
                    if (Float.parseFloat(mClosingMoney) != 0) {
                        mRbAlipay.setChecked(false);
                        mRbChat.setChecked(false);
                        mRbMove.setChecked(false);
                        mRbAlipay.setEnabled(true);
                        mRbChat.setEnabled(true);
                        mRbMove.setEnabled(true);
                        radioGroup.clearCheck();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the web or WeChat payment screens, so the
        // figures reload each time. A single order uses its stored split; several orders go
        // straight to the balance.
        if (orderList.size() == 1) {
            getOrderDetail(orderList.get(0));
        } else {
            getAllScore();
        }

    }

    //支付的是单个订单时，展示订单详情中已有的积分拆分结果
    private void getOrderDetail(String orderId) {
        // The dialog is dismissed in this callback only on error or when the server split has a
        // positive score. Every other path leaves it showing for getAllScore's callbacks to
        // dismiss.
        showLoadingDialog();
        Params4OrderDetail params = new Params4OrderDetail();
        params.orderId = orderId;
        mMana4OrderList.queryOrderDetail(params, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call err, Exception e) {
                Log.d(TAG, "onError() called with: " + "var1 = [" + err + "], var2 = [" + e + "]");
                dismissLoadingDialog();
                showToast("数据加载失败");
                // On error there is no fallback to getAllScore, so the split fields stay as they
                // were and the switch is disabled.
                mSwitchButton.setEnableComponet(false);
            }

            @Override
            public void onSucces(Res4OrderDetail res4OrderDetail) {
                if (res4OrderDetail.code == 200) {
                    //将兑换的积分数在此处存起来
                    if (res4OrderDetail.exchangeScore != null) {
                        // The server's split and closingPrice replace the local values.
                        // submitPayNow then sends exactly what the order already records instead
                        // of a recomputed split.
                        exchangeScore = res4OrderDetail.exchangeScore;
                        exchangeCash = res4OrderDetail.exchangeCash;
                        LogF.d(TAG, "################################################---5555555555555---------------->" + exchangeCash);
                        mClosingMoney = res4OrderDetail.closingPrice;
                        LogF.d(TAG, "################################################---aaaaaaaaaaaaa---------------->" + mClosingMoney);

                        Utils.genMoneyNumber(mTvOrderClosingMoney, mClosingMoney + "");
                        tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
                        mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));
                        try {
                            // NumberFormat.parse returns a Long when the text has no fractional
                            // part, so "1500.00" is shown as "1500". On a ParseException the view
                            // keeps its previous text.
                            tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Utils.genMoneyNumber(mTvScoreChange2Cash, exchangeCash + "");//分币兑现抵扣的钱

                        Utils.genMoneyNumber(mTvRealPayTextView, Utils.getSubtractResult(mClosingMoney, exchangeCash) + "");
                        // Disabled first and re-enabled only in the positive-score branch below.
                        mSwitchButton.setEnableComponet(false);
                        if (Float.parseFloat(res4OrderDetail.exchangeScore) > 0) {
                            dismissLoadingDialog();
                            // The component is shown enabled but the view itself is disabled, so
                            // the user sees the existing split but cannot toggle it.
                            mSwitchButton.setEnableComponet(true);
                            mSwitchButton.setEnabled(false);
                            // Compares the two results as strings. When they are equal, the
                            // recorded points cover the whole closing price, so no external
                            // channel is offered and "0" becomes the channel.
                            if (Utils.getAddResult(res4OrderDetail.exchangeScore, "0.00").equals(Utils.getMultiplyResult(res4OrderDetail.closingPrice, "100"))) {
                                mRbAlipay.setChecked(false);
                                mRbChat.setChecked(false);
                                mRbMove.setChecked(false);
                                mRbAlipay.setEnabled(false);
                                mRbChat.setEnabled(false);
                                mRbMove.setEnabled(false);
                                radioGroup.clearCheck();
                                mPayChannel = "0";
                            }
                            tvExchangeScore.setTextColor(getResources().getColor(R.color.font_red));
                            mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.font_red));

                        } else {
                            // A zero score, a null score or a non-200 code all fall back to
                            // computing a split from the user's current balance.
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


    //获取积分信息，包括积分可兑换的真实金额，用户当前可用的积分等等数据
    final void getAllScore() {
        // Both outcomes dismiss the loading dialog, and a non-200 code is handled like a network
        // error.
        pointMana.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onError(Call err, Exception e) {
                LogF.d(TAG, e.toString());
                dismissLoadingDialog();
                mSwitchButton.setEnableComponet(false);
                showToast("数据加载失败");
            }

            @Override
            public void onSucces(Res4Points res4Points) {
                dismissLoadingDialog();
                if (res4Points.code == 200) {
                    updateView(res4Points);
                } else {
                    mSwitchButton.setEnableComponet(false);
                    showToast("数据加载失败");
                }
            }
        });
    }

    /**
     * Points to spend and their cash value, kept as strings. Both stay null until getOrderDetail,
     * computePointsAndCash or the switch sets them, and submitPayNow sends them unchanged.
     */
    String exchangeScore;//支付积分
    String exchangeCash;//支付积分对应的现金
    /**
     * Replaced in onCreate from the bundle, and again by getOrderDetail when the server records a
     * split.
     */
    String mClosingMoney = "0";//订单的总金额

    /**
     * Caps the points used at the order total and updates the three amount views. It may also lock
     * the radio buttons when points alone pay for the order.
     */
    public void computePointsAndCash() {
        // With no points the split is "0"/"0", the full price is due, and the switch is disabled.
        if (mAllScore == 0) {
            //如果积分为0，那么置为0即可
            exchangeScore = "0";
            exchangeCash = "0";
            tvExchangeScore.setTextColor(getResources().getColor(R.color.fonts_gray));
            mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.fonts_gray));
            mSwitchButton.setEnableComponet(false);
            try {
                tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Utils.genMoneyNumber(mTvScoreChange2Cash, exchangeCash + "");//分币兑现抵扣的钱

            Utils.genMoneyNumber(mTvRealPayTextView, mClosingMoney + "");
            return;
        }


        mSwitchButton.setEnableComponet(true);
        // Points are divided by 100 before comparing with the price. For example, 1500 points
        // against "12.00" gives 15.0 > 12.0, so only the price's worth is used (exchangeCash =
        // "12.00") and 0 is left to pay.
        if (mAllScore / 100f > Float.parseFloat(mClosingMoney)) {//如果积分超过实际支付的，以实际支付的积分换算
            exchangeScore = Utils.getMultiplyResult(mClosingMoney, 100);
            exchangeCash = mClosingMoney;
            LogF.d(TAG, "################################################---11111111111---------------->" + exchangeCash);

            Utils.genMoneyNumber(mTvRealPayTextView, 0 + "");
        } else {
            //所有积分可用，不够的部分需要其他方式支付
            exchangeScore = "" + mAllScore;
//            使用积分的实际钱
            exchangeCash = Utils.getDividerResult(mAllScore + "", "100");
            LogF.d(TAG, "################################################---22222222222---------------->" + exchangeCash);
            // Example: 800 points against "12.00" gives 8.0, which is not above 12.0, so all 800
            // points are used and needPay is the price minus exchangeCash, about 4.
            double needPay = Utils.getSubtractResult(mClosingMoney + "", exchangeCash);
            LogF.d(TAG, "################################################---2222222222needPay---------------->" + needPay);

            Utils.genMoneyNumber(mTvRealPayTextView, "" + needPay);//实际需要支付的钱
        }

        // Catches both branches. 1200 points on "12.00" takes the else branch (12.0 is not > 12.0)
        // yet still covers the price. Disabling and clearing the radio buttons keeps submitPayNow
        // from overriding the "0" channel.
        if (Double.parseDouble(exchangeCash) == Double.parseDouble(mClosingMoney)) {//如果分币兑现的钱与订单金额相等
            mRbAlipay.setEnabled(false);
            mRbChat.setEnabled(false);
            mRbMove.setEnabled(false);
            mRbAlipay.setChecked(false);
            mRbChat.setChecked(false);
            mRbMove.setChecked(false);
            radioGroup.clearCheck();
            mPayChannel = "0";
        }
        tvExchangeScore.setTextColor(getResources().getColor(R.color.font_red));
        mTvScoreChange2Cash.setTextColor(getResources().getColor(R.color.font_red));//积分兑现的钱
        try {
            tvExchangeScore.setText("" + NumberFormat.getInstance().parse(exchangeScore));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.genMoneyNumber(mTvScoreChange2Cash, exchangeCash + "");

    }

    /**
     * A null response is ignored. The balance is always stored and the switch state refreshed, but
     * the split is recomputed only while points are switched on.
     */
    public void updateView(Res4Points res4Points) {
        if (res4Points != null) {
            mAllScore = res4Points.amount;
            if (mUsePoints) {
                computePointsAndCash();//计算分币结果
            }
            updateCheckBoxStatus();//更新开关状态
        }
    }

    // 使用积分开关状态更新
    private void updateCheckBoxStatus() {
        // The switch can only be used when the balance is nonzero.
        if (mAllScore == 0) {//说明积分为0,则直接不可使用
            mSwitchButton.setEnableComponet(false);
        } else {
            mSwitchButton.setEnableComponet(true);
        }
    }

    private void initClick() {
        // The toolbar back arrow goes through the same leave confirmation as the hardware back
        // key.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirmation. The method returns false for every key and never
        // calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdialog();
        }
        return false;
    }

    /**
     * The cancel button keeps the user on this screen. Confirming finishes this activity and opens
     * the order centre.
     */
    final void showdialog() {
        Dialog4Confirm.Builder builder = new Dialog4Confirm.Builder(this);
        builder.setTitle("确认要离开吗？");
        builder.setMessage("下单后48小时，订单将会取消，请尽快完成支付");
        builder.setStr_cancel("继续支付");
        builder.setSureButton("确认离开", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Activity4AllOrderCenter.getInstance(Activity4PayBill.this, 1);
            }
        });
        builder.create().show();
    }


    /**
     * The listed ids match the four listeners wired by the ViewBinder. A radio button only records
     * its channel string; payment starts only from the pay button.
     */
    @OnClick({R.id.rb_yidonghebao, R.id.rb_wechat, R.id.rb_zhifubao, R.id.paybill_btn_payment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_yidonghebao:

                mPayChannel = "6";
                break;
            case R.id.rb_wechat:
                mPayChannel = "9";
                break;
            case R.id.rb_zhifubao:
                mPayChannel = "7";
                break;
            case R.id.paybill_btn_payment:
                submitPayNow();
                break;
        }
    }

    String mPayChannel;

    /**
     * A checked radio button overrides any stored channel. If none is checked, the earlier
     * mPayChannel stays, which is how the "0" channel set for a points-only payment gets through.
     */
    private void submitPayNow() {
        if (mRbAlipay.isChecked()) {
            mPayChannel = "7";
        } else if (mRbChat.isChecked()) {
            mPayChannel = "9";
        } else if (mRbMove.isChecked()) {
            mPayChannel = "6";
        }
        if (TextUtils.isEmpty(mPayChannel)) {
            showToast("请选择支付方式");
        } else {
            // The WeChat client is checked before any request is sent, so a missing or outdated
            // client never reaches the server.
            if (mPayChannel.equals("9")) {//如果是微信支付，首先检查微信客户端版本等环境
                if (!api.isWXAppInstalled()) {
                    showToast("暂未安装微信客户端");
                    return;
                }
                if (!api.isWXAppSupportAPI()) {
                    showToast("请更新微信客户端");
                    return;
                }
            }
            PayManager payManager = ManagerFactory.getInstance().getManager(PayManager.class);
            Params4PayInfo params = new Params4PayInfo();
            params.payChannel = mPayChannel;
            params.orderIdList.addAll(orderList);
            params.exchangeScore = exchangeScore;
            DecimalFormat df = new DecimalFormat("0.00");
            params.exchangeCash = exchangeCash + "";
            LogF.d(TAG, "################################################---333333333333333333---------------->" + exchangeCash);

            if (TextUtils.isEmpty(params.payChannel)) {
                showToast("请选择支付方式");
            } else {
                // One loading dialog covers the request; every branch's callbacks dismiss it on
                // both success and error.
                showLoadingDialog();
                // Alipay data goes to Utils4AliPay.payIt together with mHandler. The outcome is
                // handled in handleMessage, which stores the success record only when the status
                // is "9000".
                if (params.payChannel.equals("7")) {//支付宝支付
                    payManager.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                        @Override
                        public void onError(Call err, Exception e) {
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.temps_network_timeout));
                            Log.d(TAG, "onError() called with: " + "var1 = [" + err + "], var2 = [" + e + "]");
                        }

                        @Override
                        public void onSucces(Res4PayInfo bean4PayInfo) {
                            dismissLoadingDialog();
                            if (bean4PayInfo != null && bean4PayInfo.code == 200 && bean4PayInfo.payUrl != null) {
                                Utils4AliPay.payIt(Activity4PayBill.this, mHandler, bean4PayInfo.payUrl);
                            } else {
                                showToast("获取支付信息失败");
                                // Utils.clearSuccessOrderId is called on each failed request,
                                // while the success paths store a record through
                                // Utils.setSuccessOrderPrice.
                                Utils.clearSuccessOrderId();
                            }
                        }
                    });
                } else if (params.payChannel.equals("6")) {//和包网页支付
                    // The success record is stored before the web page opens, because this
                    // activity sees no result from it; onResume reloads the figures when the user
                    // comes back.
                    payManager.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                        @Override
                        public void onError(Call err, Exception e) {
                            Log.d(TAG, "onError() called with: " + "var1 = [" + err + "], var2 = [" + e + "]");
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(Res4PayInfo bean4PayInfo) {
                            dismissLoadingDialog();
                            if (bean4PayInfo != null && bean4PayInfo.code == 200 && bean4PayInfo.payUrl != null) {
                                Bean4Webview obj = new Bean4Webview();
                                obj.title = "和包支付";
                                obj.url = bean4PayInfo.payUrl.action_submit;
                                Bean4SuccOrderInfo info = new Bean4SuccOrderInfo();
                                info.closingPrice = mClosingMoney;
                                info.orderIds = orderList;
                                Utils.setSuccessOrderPrice(info);
                                Activity4PayWebView.getInstance(mContext, obj);
                            } else {
                                showToast("获取支付信息失败");
                                Utils.clearSuccessOrderId();
                            }
                        }
                    });
                } else if (params.payChannel.equals("9")) {//微信支付
                    // WeChat payment is started first, and the success record is stored right
                    // after, without waiting for a payment result in this class.
                    payManager.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                        @Override
                        public void onError(Call err, Exception e) {
                            Log.d(TAG, "onError() called with: " + "var1 = [" + err + "], var2 = [" + e + "]");
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(Res4PayInfo bean4PayInfo) {
                            dismissLoadingDialog();
                            if (bean4PayInfo != null && bean4PayInfo.code == 200 && bean4PayInfo.payUrl != null) {
                                Util4Weixin.payIt(mContext, api, bean4PayInfo.payUrl);

                                Bean4SuccOrderInfo info = new Bean4SuccOrderInfo();
                                info.closingPrice = mClosingMoney;
                                info.orderIds = orderList;
                                Utils.setSuccessOrderPrice(info);
                            } else {
                                showToast("获取支付信息失败");
                                Utils.clearSuccessOrderId();
                            }
                        }
                    });
                } else if (params.payChannel.equals("0")) {

                    // Points-only payment sends no external channel data, so a code of 200 alone
                    // counts as paid. The user then goes to the success screen and this activity
                    // finishes.
                    payManager.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                        @Override
                        public void onError(Call err, Exception e) {
                            dismissLoadingDialog();
                            Log.d(TAG, "onError() called with: " + "var1 = [" + err + "], var2 = [" + e + "]");
                            showToast(getResources().getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(Res4PayInfo bean4PayInfo) {
                            dismissLoadingDialog();
                            if (bean4PayInfo != null && bean4PayInfo.code == 200) {
                                Bean4SuccOrderInfo info = new Bean4SuccOrderInfo();
                                info.closingPrice = mClosingMoney;
                                info.orderIds = orderList;
                                Utils.setSuccessOrderPrice(info);
                                Activity4PaySuccess.getInstance(Activity4PayBill.this, isOrder);
                                finish();
                            } else {
                                showToast("支付失败");
                                Utils.clearSuccessOrderId();
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Created with the no-argument Handler constructor on the thread that builds the activity. For
     * SDK_PAY_FLAG, msg.obj must be a String, since it is cast before parsing.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Utils.showToast(mContext, "支付成功");

                        // Stores the same success record as the other channels, opens the success
                        // screen and closes this one.
                        Bean4SuccOrderInfo info = new Bean4SuccOrderInfo();
                        info.closingPrice = Activity4PayBill.this.mClosingMoney;
                        info.orderIds = Activity4PayBill.this.orderList;
                        Utils.setSuccessOrderPrice(info);
                        Activity4PaySuccess.getInstance(mContext, isOrder);
                        Activity4PayBill.this.finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending and failed results leave this screen open, so the user can
                            // choose a channel and submit again.
                            Utils.showToast(mContext, "支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Utils.showToast(mContext, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
