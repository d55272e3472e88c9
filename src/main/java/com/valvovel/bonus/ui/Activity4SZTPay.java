/*
 * Pays for one or more shop orders with the user's points, then creates an SZT order through the
 * SZT library. The flow starts when a caller packs order IDs and amounts into a bundle via
 * getInstance. initView unpacks the bundle and getAllScore fetches the point balance to decide
 * whether the pay button is usable. A pay click sends the payment request, and on success
 * OrderFactory.createOrder is called with mIsztCallBack. createOrderResult saves the returned
 * order to the server when creation succeeds, then opens the result screen and finishes this
 * activity. Back navigation always goes through a confirmation dialog first.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.bean.params.Params4SZTSetOrderInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * SZT 订单支付界面 Activity4SZTPay
 */

public class Activity4SZTPay extends BaseActivity {


    /**
     * Bundle keys shared by both getInstance overloads and initView; a key changed on one side
     * only makes initView read null.
     */
    private static final String TAG = "Activity4SZTPay";
    private static final String OrderList_Flag = "OrderList_Flag";
    private static final String PRICE = "price";
    private static final String Bundle_Pay = "bundle";
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.szt_pay_tv_ordermoney)
    TextView tv_price;
    @Bind(R.id.szt_pay_tv_allpoints)
    TextView tv_allPoints;
    @Bind(R.id.szt_pay_tv_score)
    TextView tv_payScore;
    @Bind(R.id.szt_pay_tv_scoretomoney)
    TextView tv_scoreToMoney;
    @Bind(R.id.szt_pay_tv_getmorepoints)
    TextView tv_getMorePoints;
    @Bind(R.id.szt_pay_btn_pay)
    Button btn_pay;
    @Bind(R.id.szt_pay_rl_scoretomoney)
    LinearLayout rl_scoreToMoney;
    @Bind(R.id.szt_pay_tv_scorehint)
    TextView tv_scoreHint;
    @Bind(R.id.szt_pay_rl_hint)
    RelativeLayout rl_hint;
    /**
     * Used only to save the created SZT order info in createOrderResult.
     */
    private BonusManager mana4OrderList;
    private ArrayList<String> orderList;
    /**
     * Overwritten in initView by the price from the bundle, so the "0" only stands until onCreate
     * runs.
     */
    private String mClosingMoney = "0";
    private static final String RechargeMoney = "rechargemoney";
    private LoadViewHelper mHelper;
    private BonusManager mMana4OrderList;
    private int mAllScore;
    private PointsManager pointMana;
    /**
     * Set in getAllScore from the order price; exchangeCash is set only when the point balance
     * covers the whole price, which is also the only case where the pay button is enabled.
     */
    private String exchangeScore;
    private String exchangeCash;
    private PayManager mana4Pay;
    /**
     * Holds an ID only when exactly one order was passed in; with several orders it stays null and
     * is passed as null to notifyDelete and the result screen.
     */
    private String orderId;
    private Dialog4ConfirmNew dialog4ConfirmNew;
    private String rechargeMoney;
    /**
     * Built after a successful payment and handed to the result screen when SZT order creation
     * fails or returns no order.
     */
    IsztOrderInfo order4Params;


    /**
     * Opens the screen without expecting a result; the other overload uses startActivityForResult
     * so its caller can receive the RESULT_OK set after payment succeeds.
     */
    public static void getInstance(Context context, ArrayList<String> array, String closingMoney, String rechargeMoney) {
        Intent intent = new Intent(context, Activity4SZTPay.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderList_Flag, array);
        bundle.putString(PRICE, closingMoney);
        bundle.putString(RechargeMoney, rechargeMoney);
        intent.putExtra(Bundle_Pay, bundle);
        context.startActivity(intent);
    }

    /**
     * @param activity
     * @param array        订单
     * @param closingMony
     * @param requestCode
     */
    public static void getInstance(Activity activity, ArrayList<String> array, String closingMony, String
            rechargeMoney, int requestCode) {
        // Packs the same bundle as the overload above, under the same keys.
        Intent intent = new Intent(activity, Activity4SZTPay.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderList_Flag, array);
        bundle.putString(PRICE, closingMony);
        bundle.putString(RechargeMoney, rechargeMoney);
        intent.putExtra(Bundle_Pay, bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4szt_pay);
        // Must run before initView, which writes to tv_price and ll_content right away.
        ButterKnife.bind(this);
        actionBarTitle.setText("订单支付");
        initView();
    }

    /**
     * Reads the bundle, looks up the managers, shows the price, then covers the content with a
     * loading view until getAllScore returns.
     */
    private void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Bundle_Pay);

        rechargeMoney = bundle.getString(RechargeMoney);
        LogF.d("rechargeMoney", "实际价格：" + rechargeMoney);

        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        pointMana = ManagerFactory.getInstance().getManager(PointsManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        orderList = bundle.getStringArrayList(OrderList_Flag);
        mClosingMoney = bundle.getString(PRICE);
        // mClosingMoney has to be a numeric string; Float.parseFloat throws on null or on text
        // that is not a number.
        Utils.genPrice(tv_price, Float.parseFloat(mClosingMoney));
        if (orderList.size() == 1) {
            orderId = orderList.get(0);
        }
        mHelper = new LoadViewHelper(ll_content);
        mHelper.showLoading();
        getAllScore();

        // The back arrow does not close the screen directly; it opens the same leave confirmation
        // as the hardware back key.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
    }

    /**
     * Each error path offers a retry that calls this method again, so the user can repeat the
     * request until it succeeds.
     */
    private void getAllScore() {
        pointMana.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onError(Call call, Exception e) {
                mHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllScore();
                    }
                });
            }

            @Override
            public void onSucces(Res4Points data) {

                // The loading view is removed before the code is checked; a non-200 code replaces
                // it with the error view instead.
                mHelper.restore();
                if (data.code == 200) {
                    mAllScore = data.amount;
                    tv_allPoints.setText(mAllScore + "");
                    //此处为用户所有积分数，需要换算成钱。key ： mClosingMoney
                    //换算公式 页面上所有积分数 / 100 》 mClosingMoney
                    //(判断积分是否满足所需积分) 返回参数需要 积分数目 ：exchangeScore  money ： exchangeCash
                    exchangeScore = (int) (Double.parseDouble(Utils.getMultiplyResult(mClosingMoney, 100))) + "";
                    // Points convert to money at 100 points per unit, e.g. a balance of 1500 gives
                    // 15.0, which covers a price of 12.5 and takes the branch below.
                    float mPointToMoney = mAllScore / 100.0F;
                    if (mPointToMoney >= Float.parseFloat(mClosingMoney)) {
                        rl_hint.setVisibility(View.GONE);
                        btn_pay.setEnabled(true);
                        // The whole price is covered by points, so the cash part equals the full
                        // price.
                        exchangeCash = mClosingMoney;
                        tv_scoreHint.setText("本次将使用");
                        tv_payScore.setText(exchangeScore);
                        Utils.genPrice(tv_scoreToMoney, Float.parseFloat(exchangeCash));

                    } else {
                        tv_scoreHint.setText("还需");
                        // Shortfall in points: exchangeScore minus the balance, truncated to int,
                        // then shown together with its money value after dividing by 100.
                        double substractResult = Utils.getSubtractResult(exchangeScore, mAllScore + "");
                        int i = (int) (substractResult);
                        tv_payScore.setText(i + "");
                        Utils.genPrice(tv_scoreToMoney, Float.parseFloat(Utils.getDividerResult(i + "", "100")));
                        rl_hint.setVisibility(View.VISIBLE);
                        // The pay button stays disabled until a later getAllScore call finds
                        // enough points.
                        btn_pay.setEnabled(false);
                    }
                } else {

                    mHelper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAllScore();
                        }
                    });

                }
            }
        });

    }


    /**
     * Bound by annotation and also by the generated ViewBinder; both routes end up here and branch
     * on the clicked view's ID.
     */
    @OnClick({R.id.szt_pay_tv_getmorepoints, R.id.szt_pay_btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.szt_pay_tv_getmorepoints:
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = "获取更多积分";
                bean4Webview.url = "http://h5.shop.example/m-shop/html/more-score.html";
                Activity4Webview.getInstance(this, bean4Webview);
                break;
            case R.id.szt_pay_btn_pay:
                // Quick repeated taps are only logged, so a single payment request is sent per
                // burst.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    showLoadingDialog();
                    Params4PayInfo payInfo = new Params4PayInfo();
                    payInfo.payChannel = "0";
                    // Every order passed in is paid in one request, while later steps use only the
                    // first order ID.
                    payInfo.orderIdList.addAll(orderList);
                    payInfo.exchangeScore = exchangeScore;
                    payInfo.exchangeCash = exchangeCash + "";
                    // Disabled while the request runs; the error path and the failure path turn it
                    // back on.
                    btn_pay.setEnabled(false);
                    mana4Pay.getPayInfo(payInfo, new BaseActiDatasListener<Res4PayInfo>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            showToast("网络超时，请重试");
                            btn_pay.setEnabled(true);
                        }

                        @Override
                        public void onSucces(Res4PayInfo data) {
                            // A null response or a non-200 code counts as failure: the button is
                            // re-enabled, the server's desc is shown when a response exists, and
                            // the stored success order ID is cleared.
                            if (data == null || data.code != 200) {
                                btn_pay.setEnabled(true);
                                dismissLoadingDialog();
                                if (data != null) {
                                    showToast(data.desc);
                                }
                                Utils.clearSuccessOrderId();
                            } else {
                                // The result is set before the SZT order is created, so a caller
                                // that started this screen for a result gets RESULT_OK even if SZT
                                // creation later fails.
                                setResult(RESULT_OK, new Intent());
                                Bean4AfterSale bean = new Bean4AfterSale();
                                ManagerFactory.getInstance().notifyDelete(Bean4Order.class, orderId, bean);
                                //创建 SZT 订单
                                order4Params = new IsztOrderInfo();

                                order4Params.setAppSign("YOUR_APP_SIGN");
                                order4Params.setMemberNum("YOUR_MEMBER_NUM");
                                order4Params.setMobile("13000000000");


                                order4Params.setOutOrder(orderList.get(0));
                                String rechargeMoney1 = rechargeMoney;
                                // The amount is rechargeMoney passed through
                                // Utils.getMultiplyResult with 100, parsed as a double and
                                // truncated to int; createOrderResult repeats the same calculation
                                // for the saved record.
                                String friendRandomID = Utils.getMultiplyResult(rechargeMoney1,100);

                                order4Params.setOrderAmount((int)Double.parseDouble(friendRandomID));
                                order4Params.setNotifyUrl("http://proxy.shop.example/buyer/order/updateOrderStatus");
                                // Returns through mIsztCallBack.createOrderResult, which closes
                                // the loading dialog and finishes the activity on every path.
                                OrderFactory.newInstance().createOrder(mIsztCallBack, order4Params, mContext);
                                if (order4Params != null) {
                                    LogF.d(TAG, "   MemberNum:" + order4Params.getMemberNum() + "   Mobile:" + order4Params.getMobile()
                                            + "  OutOrder:" + order4Params.getOutOrder() + "  setOrderAmount:" + order4Params
                                            .getOrderAmount() + "  NotifyUrl" + order4Params.getNotifyUrl());
                                }

                            }
                        }
                    });

                } else {
                    Log.d(TAG, "0.8秒内重复点击");
                }
                break;
        }
    }

    /**
     * SZT 库回调接口
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void checkCardResult(boolean b, CardInfoBase cardInfoBase) {

        }

        @Override
        public void createOrderResult(boolean status, final IsztOrderInfo order) {

            // A null order is handled as a failed creation, and the request parameters go to the
            // result screen in its place.
            if (order == null) {
                dismissLoadingDialog();
                Activity4SZTPaySuccess.getInstance(Activity4SZTPay.this.mContext, false, order4Params, orderId, true);
                finish();
                return;
            }

            Logger.t("创建成功返回的参数").e("status:" + status + "  OrderNo:" + order.getOrderNo() +
                    "  OrderMoney:" + order.getOrderMoney() + "  OrderTime:" + order.getOrderTime()
                    + "  OrderAmount:" + order.getOrderAmount());
            btn_pay.setEnabled(true);
            if (status) {
                LogF.d(TAG, "生成订单成功");
                // May be null, in which case the saved record is sent without a userId.
                Bean4UserInfo userInfo = Utils.getUserInfo(mContext);

                // Combines the request values with the order number, time and money returned by
                // the library; orderState is always 1 here.
                Params4SZTSetOrderInfo sztOrder = new Params4SZTSetOrderInfo();
                sztOrder.memberNum = order.getMemberNum();
                sztOrder.mobile = "13000000000";
                sztOrder.outOrder = orderList.get(0);
                String friendRandomID = Utils.getMultiplyResult(rechargeMoney, 100);
                int orderAmount = (int)Double.parseDouble(friendRandomID);
                sztOrder.orderAmount = orderAmount;
                sztOrder.orderNo = order.getOrderNo();
                sztOrder.orderTime = order.getOrderTime();
                sztOrder.orderMoney = order.getOrderMoney();
                sztOrder.notifyUrl = "http://proxy.shop.example/buyer/order/updateOrderStatus";
                sztOrder.orderState = 1;

                if (userInfo != null) {
                    sztOrder.userId = userInfo.userId;
                }
                // The result screen opens with success either way; a failed save or a network
                // error is only logged and does not change what the user sees.
                mana4OrderList.setSZTOrderInfo(sztOrder, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        LogF.d(TAG, "网络超时，请重试");
                        Activity4SZTPaySuccess.getInstance(Activity4SZTPay.this.mContext, true, order, orderId, true);
                        finish();
                    }

                    @Override
                    public void onSucces(BaseResponse data) {
                        dismissLoadingDialog();
                        if (data.code == 200) {
                            LogF.d(TAG, "保存成功");
                        } else {
                            LogF.d(TAG, "保存失败 code:" + data.code);
                        }
                        Activity4SZTPaySuccess.getInstance(Activity4SZTPay.this.mContext, true, order, orderId, true);
                        finish();
                    }
                });
            } else {
                // Creation failed with an order present: the result screen opens in its failed
                // state with the request parameters, and the library's message is only logged.
                dismissLoadingDialog();
                String msg = "";
                if (order != null) {
                    msg = order.getMsg();
                }
                Activity4SZTPaySuccess.getInstance(Activity4SZTPay.this.mContext, false, order4Params, orderId, true);
                finish();
                LogF.d(TAG, "生成订单失败 ==msg :" + msg);
            }
        }

        @Override
        public void rechargeResult(int status, long packageID) {
        }

        @Override
        public void rechargeProgress(int i) {
            Log.i("充值进度", i + "===");
        }

    };


    /**
     * The back key opens the leave confirmation instead of closing the screen; other keys get no
     * handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdialog();
        }
        return false;
    }

    /**
     * 显示提示框
     */
    private void showdialog() {
        // Cancelling keeps the user on this screen, while confirming finishes it and opens the
        // order center.
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this);
        builder.setTitle("确认要离开吗？");
        builder.setMessage("只差一步完成购买");
        builder.setStr_cancel("继续支付");
        builder.setSureButton("确认离开", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Activity4AllOrderCenterNew.getInstance(Activity4SZTPay.this, 1);
            }
        });

        dialog4ConfirmNew = builder.create();
        dialog4ConfirmNew.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left attached to the window of a
        // destroyed activity.
        if (dialog4ConfirmNew != null && dialog4ConfirmNew.isShowing()) {
            dialog4ConfirmNew.dismiss();
        }
    }


}
