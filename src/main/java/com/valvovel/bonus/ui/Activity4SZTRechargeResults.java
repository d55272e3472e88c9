/*
 * Shows the result of a card top-up and offers the follow-up actions: finishing, retrying or
 * checking the card over NFC, cancelling the order, or contacting customer service. getInstance
 * puts a state code, the order info, a balance and an order id into the launch intent, and
 * onCreate reads them back. The screen shows a loading view while the card and order status is
 * queried by order id. When the query succeeds with code 200, initView may correct the state code
 * from the server's order status, and then shows one of five layouts. onClick acts on the same
 * final state code, so the click listeners are attached only after that correction has run.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4SZTValueList;
import com.valvovel.bonus.bean.params.Params4CardInfo;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4SZTCardInfo;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmSZT;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 深圳通一卡通充值结果
 */
public class Activity4SZTRechargeResults extends BaseActivity implements View.OnClickListener {
    /**
     * Launches the results screen with the extras read in onCreate. The rechangeState codes
     * handled in initView are 0 success, 1 failure, 2 order abnormal, 3 over limit and 4 NFC not
     * sensed.
     */
    public static void getInstance(Context context, int rechangeState, IsztOrderInfo info, String balanceMoney, String orderId) {
        Intent intent = new Intent(context, Activity4SZTRechargeResults.class);
        intent.putExtra(ORDER_INFO, info);
        intent.putExtra(RECHARGE_STATE, rechangeState);
        intent.putExtra(BALANCE_MONEY, balanceMoney);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    private static final String TAG = "Activity4SZTRechargeRes";
    private static final String RECHARGE_STATE = "rechargeState";
    private static final String ORDER_INFO = "orderinfo";
    private static final String BALANCE_MONEY = "BALANCE_MONEY";
    private static final String ORDER_ID = "ORDER_ID";
    /**
     * Starts as the intent value (2 if absent), may be overwritten in initView, and is read by
     * onClick to pick the confirm action.
     */
    private int mRechangeState;// 充值状态
    private IsztOrderInfo mOrderInfo;// 订单信息
    private String balanceMoney;
    private String orderId;
    // 查询卡片信息
    private Res4SZTCardInfo mRes4SZTCardInfo;
    private BonusManager mana4OrderList;
    private LoadViewHelper mHelper;

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_recharge_state)
    TextView mTvRechargeState;// 充值状态
    @Bind(R.id.tv_recharge_money)
    TextView mTvRechargeMoney;//充值金额
    @Bind(R.id.tv_balance_money)
    TextView mTvBalanceMoney;//账户余额
    @Bind(R.id.rl_recharge_balance)
    RelativeLayout mRlRechargeBalance;//订单状态为异常隐藏布局
    @Bind(R.id.tv_order_numbering)
    TextView mTvOrderNumbering;//订单编号
    @Bind(R.id.tv_card_number)
    TextView mTvCardNumber;//交通卡卡号
    @Bind(R.id.tv_recharge_time)
    TextView mTvRechargeTime;//充值时间
    @Bind(R.id.ll_success_layout)
    LinearLayout mLlSuccessLayout;//充值成功布局
    @Bind(R.id.ll_fial_layout)
    LinearLayout mLlFialLayout;//充值失败
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;//完成、重试或验卡
    @Bind(R.id.tv_cancel_order)
    TextView mTvCancelOrder;//取消订单
    @Bind(R.id.tv_contcat_service)
    TextView mTvContcatService;//联系客服
    @Bind(R.id.ll_fial_hint)
    LinearLayout mLlFialHint;//充值失败提示信息
    @Bind(R.id.szt_recharge_result_tv_hint)
    TextView tv_fail_hint;//失败提示文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_szt_recharge_results);
        ButterKnife.bind(this);
        actionBarTitle.setText("在线充值");
        // 充值数据被删除时关闭界面
        ManagerFactory.getInstance().registerListener(Bean4SZTValueList.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> datas) {
            }

            @Override
            public void onDelete(String datasType, BaseBean data) {
                Activity4SZTRechargeResults.this.finish();
            }

            @Override
            public void onUpdate(String datasType, BaseBean data) {
            }
        });
        // The toolbar back arrow and the hardware back key both go through closeAct instead of a
        // plain finish.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAct();
            }
        });
        // A missing state extra defaults to 2, so the abnormal-order layout is shown unless the
        // query corrects it.
        mRechangeState = getIntent().getIntExtra(RECHARGE_STATE, 2);
        mOrderInfo = (IsztOrderInfo) getIntent().getSerializableExtra(ORDER_INFO);
        balanceMoney = getIntent().getStringExtra(BALANCE_MONEY);
        orderId = getIntent().getStringExtra(ORDER_ID);
        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        // The loading view covers llContent, which must already be bound by ButterKnife.bind
        // above, until restore is called in initData's callback.
        mHelper = new LoadViewHelper(llContent);
        mHelper.showLoading();
        initData();
    }

    private void initData() {
        // 查询卡的信息
        Params4CardInfo params = new Params4CardInfo();
        params.orderNo = orderId;
        // Both callbacks restore the content and call initView, so the page always leaves the
        // loading state. Only a 200 response is kept for the status correction.
        mana4OrderList.querySZTCardInfo(params, new BaseActiDatasListener<Res4SZTCardInfo>() {
            @Override
            public void onSucces(Res4SZTCardInfo response) {
                mHelper.restore();
                if (response.code == 200) {
                    mRes4SZTCardInfo = response;
                }
                initView();
            }

            @Override
            public void onError(Call call, Exception e) {
                mHelper.restore();
                initView();
                LogF.d(TAG, "查询卡的信息error");
            }
        });
    }

    /**
     * 界面改变
     */
    private void initView() {
        if (mRes4SZTCardInfo != null) {
            Logger.t("查询的订单状态").e("orderStatus : " + mRes4SZTCardInfo.orderStatus);
            // 根据查询到的订单状态修正充值状态
            if ("E00002".equals(mRes4SZTCardInfo.orderStatus)) {
                if (mRechangeState == 2 || mRechangeState == 0) {
                    mRechangeState = 1;
                }
            } else if ("E00001".equals(mRes4SZTCardInfo.orderStatus)) {
                mRechangeState = 2;
            } else if ("000000".equals(mRes4SZTCardInfo.orderStatus)) {
                mRechangeState = 0;
            }
        }
        Drawable drawable = null;
        switch (mRechangeState) {
            case 0://充值成功
                mLlSuccessLayout.setVisibility(View.VISIBLE);
                mLlFialLayout.setVisibility(View.GONE);
                mLlFialHint.setVisibility(View.GONE);
                mTvRechargeState.setText("充值成功了哟~");
                drawable = getResources().getDrawable(R.drawable.szt_recharger_succeed);
                // 将分转化成元
                String mRechargeMoney = Utils.getDividerResult(mOrderInfo.getOrderMoney() + "", "100");
                Utils.genPrice4szt(mTvRechargeMoney, mRechargeMoney);
                // The balance shown is Utils.getAddResult of the converted recharge amount and the
                // balanceMoney extra. It is not read from the card query.
                mTvBalanceMoney.setText(Utils.getAddResult(mRechargeMoney, balanceMoney));
                mTvOrderNumbering.setText(orderId);
                if (mRes4SZTCardInfo != null && mRes4SZTCardInfo.sztCardNo != null) {
                    mTvCardNumber.setText(mRes4SZTCardInfo.sztCardNo);
                }
                // The time shown is the moment this screen renders, not a time from the server.
                mTvRechargeTime.setText(getCurTime());
                mBtnConfirm.setText("完成");
                break;
            case 1://充值失败
                mLlSuccessLayout.setVisibility(View.GONE);
                mLlFialLayout.setVisibility(View.VISIBLE);
                mLlFialHint.setVisibility(View.VISIBLE);
                mTvRechargeState.setText("充值失败");
                tv_fail_hint.setText("请将卡片紧贴于NFC感应区域，并且在充值过程中尽量不要来回移动卡片");
                drawable = getResources().getDrawable(R.drawable.szt_recharger_fail);
                mBtnConfirm.setText("重试");
                break;
            case 2://订单异常
                mLlSuccessLayout.setVisibility(View.VISIBLE);
                mLlFialLayout.setVisibility(View.GONE);
                mLlFialHint.setVisibility(View.GONE);
                // The abnormal layout reuses the success layout but hides the balance row. No
                // amount is set here, so the amount and balance text keep their layout defaults.
                mRlRechargeBalance.setVisibility(View.GONE);
                mTvRechargeState.setText("订单异常");
                mTvOrderNumbering.setText(orderId);
                if (mRes4SZTCardInfo != null && mRes4SZTCardInfo.sztCardNo != null) {
                    mTvCardNumber.setText(mRes4SZTCardInfo.sztCardNo);
                }
                mTvRechargeTime.setText(getCurTime());
                drawable = getResources().getDrawable(R.drawable.szt_recharger_unknown);
                mBtnConfirm.setText("验卡");
                break;
            case 3://超出限额
                mLlSuccessLayout.setVisibility(View.GONE);
                mLlFialLayout.setVisibility(View.VISIBLE);
                mLlFialHint.setVisibility(View.VISIBLE);
                mTvRechargeState.setText("充值失败");
                tv_fail_hint.setText("卡内余额不能高于1000元，您本次充值超过限额");
                drawable = getResources().getDrawable(R.drawable.szt_recharger_fail);
                mBtnConfirm.setText("重试");
                break;
            case 4://未能成功感应NFC
                mLlSuccessLayout.setVisibility(View.GONE);
                mLlFialLayout.setVisibility(View.VISIBLE);
                mLlFialHint.setVisibility(View.VISIBLE);
                mTvRechargeState.setText("充值失败");
                tv_fail_hint.setText("请将卡片紧贴于NFC感应区域，并且在充值过程中尽量不要来回移动卡片");
                drawable = getResources().getDrawable(R.drawable.szt_recharger_fail);
                mBtnConfirm.setText("重试");
                break;
        }
        // setCompoundDrawables draws only with bounds set, so the icon's own size is applied
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvRechargeState.setCompoundDrawables(drawable, null, null, null);
        // Listeners are attached here instead of in onCreate so that no tap can act on the state
        // before the query has settled it.
        mBtnConfirm.setOnClickListener(this);
        mTvCancelOrder.setOnClickListener(this);
        mTvContcatService.setOnClickListener(this);
    }

    /**
     * 获得当前时间
     */
    public String getCurTime() {
        // A new formatter is created on each call and uses the default locale and time zone,
        // giving for example 2-digit hours from 00 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // State 0 just closes the screen. States 1, 3 and 4 reopen the NFC screen with mode 0.
            // Every other value, state 2 included, reopens it with mode 2 to check the card. Each
            // branch then closes this screen.
            case R.id.btn_confirm: // 完成、重试或验卡
                if (mRechangeState == 0) { // 成功
                    closeAct();
                } else if (mRechangeState == 1 || mRechangeState == 3 || mRechangeState == 4) { // 充值失败
                    Activity4SZTRechargeNFC.getInstance(mContext, 0, mOrderInfo, orderId);
                    closeAct();
                } else {
                    // 订单异常，打开NFC界面验卡
                    Activity4SZTRechargeNFC.getInstance(mContext, 2, mOrderInfo, orderId);
                    closeAct();
                }
                break;
            case R.id.tv_cancel_order:// 取消订单
                // The cancel request is sent only from the confirm button of this dialog; no other
                // button triggers it.
                Dialog4ConfirmSZT.Builder builder = new Dialog4ConfirmSZT.Builder(this);
                builder.setTitle("您确定要取消当前订单？");
                builder.setMessage("取消后，券与积分将即时返还账户\n已过期券将不可使用");
                builder.setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCancleOrder();
                    }
                }).setStr_cancel("放弃").create().show();
                break;
            case R.id.tv_contcat_service:// 联系客服
                // Logs the analytics event under this fixed id before opening customer service
                // through Utils.startSobot.
                MyMobclickAgent.onEventU(mContext,
                        "10002001");
                Utils.startSobot(mContext);
                break;
        }
    }

    // 去取消订单
    private void goCancleOrder() {
        // Builds a cancel request for this order id with fixed userType and reason values, and
        // shows a blocking dialog until a callback dismisses it.
        Params4Order params = new Params4Order();
        params.userType = 1;
        params.orderId = orderId;
        params.reason = "1";
        BonusManager mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        showLoadingDialog();
        mana4OrderList.postOrderAction(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onSucces(BaseResponse response) {
                dismissLoadingDialog();
                // A non-200 reply keeps the screen open and shows the server's desc text; because
                // of the string concatenation, a null desc appears as the text "null".
                if (response.code != 200) {
                    showToast(response.desc + "");
                } else {
                    // The order detail is opened only when Utils.judgeDetailIsOpen returns false.
                    // The screen then closes through closeAct.
                    if (!Utils.judgeDetailIsOpen(mContext)) {
                        Activity4Orderdetail2.getInstance(Activity4SZTRechargeResults.this, orderId, "");
                    }
                    showToast("取消订单成功");
                    closeAct();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to closeAct. Every key returns false, and super.onKeyDown is never
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
        }
        return false;
    }

    public void closeAct() {
        // All exits from this screen (back arrow, back key, confirm, successful cancel) go through
        // this one call with this class.
        GlobalActivityManageUtil.getInstance().exit4ActivityAll(Activity4SZTRechargeResults.class);
    }
}
