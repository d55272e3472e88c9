/*
 * Shows the result screen after a card recharge payment and decides where the user goes next.
 * onCreate reads the success flag, order, order id and source flag from the launch intent, and
 * uses the source flag to choose the title, images and whether the order-details link is visible.
 * The next button either passes the stored order straight to the NFC recharge screen, or first
 * creates the order again through OrderFactory and lets mIsztCallBack choose the next screen or
 * show an error dialog. A ManagerFactory listener also closes the screen when a Bean4AfterSale is
 * deleted.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity4SZTPaySuccess extends BaseActivity implements View.OnClickListener {

    /**
     * These extra keys are shared by getInstance and onCreate, so a value is only read back if
     * both sides use the same constant.
     */
    private static final String ORDER_INFO = "orderinfo";
    private static final String ORDER_ID = "orderid";
    private static final String ISSUCCESSORDER = "ISSUCCESSORDER";
    private static final String IsFromRechargeWay = "IsFromRechargeWay";
    private static final String TAG = "Activity4SZTPaySuccess";
    @Bind(R.id.tv_go_order)
    TextView tvGoOrder;
    @Bind(R.id.iv_gif)
    ImageView ivGif;
    @Bind(R.id.szt_paysuccess_btn_goto_tieka)
    Button btn_next;
    @Bind(R.id.szt_pay_success_iv_top)
    ImageView iv_top;
    /**
     * When true, the next button goes straight to the NFC step. When false, it creates the order
     * again first. It is false when the extra is absent.
     */
    private boolean isSuccessOrder;
    /**
     * Read back with getSerializableExtra. If it is null, tapping next on an unsuccessful order
     * does nothing.
     */
    private IsztOrderInfo order4Params;
    private Dialog4ConfirmNew mDialog;
    /**
     * Null on devices without NFC, which sends both next-button paths to the no-NFC screen.
     */
    private NfcAdapter nfcAdapter;
    private String orderId;
    private boolean isFromRechargeSubWay;

    /**
     * Packs the four values under the shared keys and starts this screen. IsztOrderInfo goes in as
     * a Serializable extra.
     */
    public static void getInstance(Context context, boolean isSuccessOrderl, IsztOrderInfo order4Params, String orderId, boolean isFromRechargeSubWay) {
        Intent intent = new Intent(context, Activity4SZTPaySuccess.class);
        intent.putExtra(ISSUCCESSORDER, isSuccessOrderl);
        intent.putExtra(ORDER_INFO, order4Params);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IsFromRechargeWay, isFromRechargeSubWay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4szt_pay_success);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);
        // Only deletions matter here: removing a Bean4AfterSale finishes this screen. Updates and
        // additions are ignored.
        ManagerFactory.getInstance().registerListener(Bean4AfterSale.class, new ManagerFactory.DataListener() {
            @Override
            public void onUpdate(String uid, BaseBean baseBean) {

            }

            @Override
            public void onDelete(String uid, BaseBean baseBean) {

                finish();

            }

            @Override
            public void onAdd(List<? extends BaseBean> collection) {

            }
        });
        // The analytics event is sent only when stored user info exists. Its value is the user id
        // with a "-szt" suffix.
        Bean4UserInfo userInfo = Utils.getUserInfo(this);
        if (userInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("userid+订单id", userInfo.userId + "-szt");
            MyMobclickAgent.onEvent(mContext, "orderinfo", map);//订单事件出发
        }

        Intent intent = getIntent();
        isSuccessOrder = intent.getBooleanExtra(ISSUCCESSORDER, false);
        order4Params = (IsztOrderInfo) intent.getSerializableExtra(ORDER_INFO);
        orderId = intent.getStringExtra(ORDER_ID);
        isFromRechargeSubWay = intent.getBooleanExtra(IsFromRechargeWay, false);

        //从充值地址过来的时候
        if (isFromRechargeSubWay) {
            actionBarTitle.setText("深圳通充值");
            iv_top.setVisibility(View.VISIBLE);//顶部tab
            ivGif.setImageResource(R.drawable.szt_old_paysuccess);
            tvGoOrder.setVisibility(View.GONE);//隐藏布局中的订单详情view
        } else {
            actionBarTitle.setText("在线充值");
            iv_top.setVisibility(View.GONE);//顶部tab
            ivGif.setImageResource(R.drawable.szt_recharger_succeed);
            tvGoOrder.setVisibility(View.VISIBLE);//显示布局中的订单详情view
        }

        // getDefaultAdapter returns null when the device has no NFC hardware, and onClick checks
        // for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        tvGoOrder.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.szt_paysuccess_btn_goto_tieka:
                // An order that already succeeded skips the order service. The intent's order and
                // id go directly to the NFC screen, and this screen closes.
                if (isSuccessOrder) {
                    //交给nfc插卡
                    if (nfcAdapter == null) {
                        Activity4SZTNoNFC.getInstance(mContext, false);
                    } else {
                        Activity4SZTRechargeNFC.getInstance(mContext, 0, order4Params, orderId);
                    }
                    finish();
                } else {
                    // A null order makes the tap a no-op. The fast-double-click guard stops a
                    // second createOrder. The loading dialog shown here is dismissed in
                    // createOrderResult.
                    if (order4Params != null) {
                        if (!RepeatClickUtils.isFastDoubleClick()) {
                            showLoadingDialog();
                            OrderFactory.newInstance().createOrder(mIsztCallBack, order4Params, mContext);
                        } else {
                            Log.d("Activity4RechargeSubWay", "0.8秒内重复点击");
                        }
                    }
                }
                break;
            case R.id.tv_go_order:
                //前去查看订单
                Activity4Orderdetail2.getInstance(this, orderId, "vitual");
                break;
            case R.id.iv_actionbar_right_help:
                Bean4Webview bWeb = new Bean4Webview();
                //跳转至帮助界面
                if (isFromRechargeSubWay) {
                    bWeb.title = ("深圳通充值");
                    bWeb.url = (UrlConfig.h5Url + "/h5-hybrid/html/sztHelp.html");
                } else {
                    bWeb.title = ("在线充值");
                    bWeb.url = (UrlConfig.h5Url + "/h5-hybrid/html/help-onlineCharge.html");
                }
                Activity4Webview2SZT.getInstance(mContext, bWeb);
                break;
            default:
                break;
        }

    }

    /**
     * Receives the result of the createOrder call made in onClick. Only createOrderResult acts on
     * it.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void checkCardResult(boolean success, CardInfoBase cardInfo) {

        }

        @Override
        public void createOrderResult(boolean success, IsztOrderInfo isztOrderInfo) {

            LogF.d("Activity4SZTPaySuccess", success + "   1");
            // The dialog is dismissed before branching, so it closes on both success and failure.
            dismissLoadingDialog();

            //重新拉取开卡订单
            if (success && isztOrderInfo != null) {
                LogF.d("Activity4SZTPaySuccess", "生成订单成功");
                if (nfcAdapter == null) {
                    Activity4SZTNoNFC.getInstance(mContext, false);
                } else {
                    Activity4SZTRechargeNFC.getInstance(mContext, 0, isztOrderInfo, orderId);
                }
                finish();
            } else {
                LogF.d("Activity4SZTPaySuccess", "生成订单失败");
                // No dialog is built while the activity is finishing, since it would have no live
                // window to attach to.
                if (isFinishing()) {
                    return;
                }
                // The cancel button only closes the dialog. The other button opens customer
                // support through Utils.
                new Dialog4ConfirmNew.Builder(mContext)
                        .setTitle("抱歉~系统繁忙，请稍后重试")
                        .setStr_cancel("确定")
                        .setSureButton("联系客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //联系客服
                                Utils.startSobot(mContext);
                            }
                        })
                        .create().show();
            }
        }

        @Override
        public void rechargeProgress(int progress) {
            // Progress is only logged. This screen never shows it.
            Log.i("充值进度", progress + "===");
        }

        @Override
        public void rechargeResult(int state, long orderId2) {
            // Every state falls to default, so recharge results are ignored here.
            switch (state) {
                default:
                    break;
            }
        }
    };
}
