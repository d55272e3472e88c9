/*
 * Runs a card operation over NFC in one of three modes chosen by the launching intent: recharge
 * (0), card check (2), or balance query (any other value). onCreate reads the mode, order number
 * and order, and checks the NFC adapter, sending the user elsewhere if there is none or prompting
 * to open settings if it is off. When a tag intent arrives, onNewIntent starts the matching
 * IsztManager call and shows a panel or dialog. mIsztCallBack receives progress and results,
 * dismisses the dialog, and opens a result or balance screen before finishing.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.alberio.library.nfc.IsztManager;
import com.alberio.library.util.AmountUtils;
import com.alberio.library.util.NfcPendingActivity;
import com.alberio.library.util.StringUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.views.news.Dialog4ConfirmSZT;
import com.valvovel.bonus.views.news.DialogBinding;

/**
 * 查询卡余额 或 充值
 */
public class Activity4SZTRechargeNFC extends NfcPendingActivity {

    private static final String TAG = Activity4SZTRechargeNFC.class.getSimpleName();
    @Bind(R.id.szt_nfc_ll_tieka)
    LinearLayout ll_preRecharge;
    @Bind(R.id.szt_nfc_ll_recharging)
    LinearLayout ll_recharging;
    @Bind(R.id.szt_nfc_pb)
    ProgressBar mProgressBar;
    @Bind(R.id.szt_nfc_ib_back)
    ImageButton ib_back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_query_left)
    ImageView ivLeft;
    @Bind(R.id.iv_query_right)
    ImageView ivRight;
    @Bind(R.id.iv_query_icon)
    ImageView ivIcon;
    /**
     * Kept so the anonymous callback and dialogs can use the activity as a Context.
     */
    private Context mContext;
    private IsztOrderInfo order;
    private DialogBinding mDialog;
    /**
     * Mode flag copied from the intent: 0 recharges, 2 checks the card, anything else queries the
     * balance; it defaults to 0 when no bundle was passed.
     */
    private int isRecharge = 0;
    private static final String NFC_BUNDLE = "NFC_BUNDLE";
    private static final String NFC_ISRECHARGE = "NFC_ISRECHARGE";
    private static final String ORDER_INFO = "orderinfo";
    private static final String ORDER_ID = "orderid";
    private String orderId;
    /**
     * Set once a recharge reports code 0, after which further rechargeResult calls are ignored.
     */
    private boolean isRechargeSuccess = false;

    //页面开启
    public static void getInstance(Context context, int isRecharge, IsztOrderInfo order, String orderId) {
        // Wraps the mode, order number and optional order in a nested bundle under NFC_BUNDLE,
        // which onCreate unpacks; a null order is simply not stored.
        Intent intent = new Intent(context, Activity4SZTRechargeNFC.class);
        Bundle bundle = new Bundle();
        bundle.putInt(NFC_ISRECHARGE, isRecharge);
        bundle.putString(ORDER_ID, orderId);
        if (order != null) {
            bundle.putSerializable(ORDER_INFO, order);
        }
        intent.putExtra(NFC_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as the Context overload, but started for a result so the caller sees the
     * RESULT_OK that rechargeResult sets.
     */
    public static void getInstance(Activity context, int isRecharge, IsztOrderInfo order, String orderId, int requestCode) {
        Intent intent = new Intent(context, Activity4SZTRechargeNFC.class);
        Bundle bundle = new Bundle();
        bundle.putInt(NFC_ISRECHARGE, isRecharge);
        bundle.putString(ORDER_ID, orderId);
        if (order != null) {
            bundle.putSerializable(ORDER_INFO, order);
        }
        intent.putExtra(NFC_BUNDLE, bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4szt_nfc);
        ButterKnife.bind(this);
        mContext = this;
        // Null here means the device has no NFC hardware.
        NfcAdapter nfcAdapter = ((NfcManager) getSystemService(NFC_SERVICE)).getDefaultAdapter();

        Bundle bundle = getIntent().getBundleExtra(NFC_BUNDLE);
        if (bundle != null) {
            isRecharge = bundle.getInt(NFC_ISRECHARGE);
            orderId = bundle.getString(ORDER_ID);
        }


        // Modes 0 and 2 open the no-NFC screen with false, any other mode with true; this activity
        // then finishes and skips the rest of setup.
        if (nfcAdapter == null) {//没有NFC模块
            if (isRecharge == 0 || isRecharge == 2) {
                Activity4SZTNoNFC.getInstance(mContext, false);
            } else {
                Activity4SZTNoNFC.getInstance(mContext, true);
            }
            finish();
            return;

        } else if (!nfcAdapter.isEnabled()) {//有模块但是未开启
            // The prompt does not stop setup: the mode, order and title below are still applied,
            // and the confirm button opens NFC settings while cancel finishes the activity.
            Dialog4ConfirmSZT.Builder builder = new Dialog4ConfirmSZT.Builder(this);
            builder.setTitle("是否打开NFC功能?");
            builder.setMessage("如果不打开NFC功能，无法进行深圳通卡充值");
            builder.setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingNfc();
                }
            })
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).create().show();


        }

        // The order is read only for recharge and card-check modes; in query mode order stays
        // null, which is fine because checkCard needs only the tag.
        if (isRecharge == 0 || isRecharge == 2) {
            if (bundle != null) {
                order = (IsztOrderInfo) bundle.getSerializable(ORDER_INFO);
            }
            if (isRecharge == 2) {
                tvTitle.setText("验卡");
            }

        } else {
            tvTitle.setText("卡片余额查询");
        }


    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_TECH_DISCOVERED intents are acted on; an empty or other action is ignored.
        String action = intent.getAction();
        if (StringUtil.isNotEmpty(action)) {
            if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                // In recharge mode with no order, the tag is ignored and the screen stays
                // unchanged.
                if (isRecharge == 0) {//充值
                    if (order != null) {
                        // The progress panel is shown right after the asynchronous recharge
                        // starts, and rechargeProgress then advances its bar.
                        new IsztManager(mContext, mIsztCallBack).recharge(tag, order.getOrderNo(), order.getOrderMoney(), "13900000000");
                        showProgress();
                    }

                } else if (isRecharge == 2) {//验卡
                    // Any dialog still showing from an earlier tap is dismissed before a new one
                    // replaces mDialog, so only one progress dialog is referenced at a time.
                    new IsztManager(mContext, mIsztCallBack).onlineCheckCard(tag, order.getOrderNo(), order.getOrderMoney(), "13900000000");
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mDialog = new DialogBinding(this);
                    mDialog.setContent("正在验卡");
                    mDialog.show();
                } else { //查询
                    new IsztManager(mContext, mIsztCallBack).checkCard(tag);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mDialog = new DialogBinding(this);
                    mDialog.setContent("正在查询");
                    mDialog.show();
                }
            }
        }
    }

    //充值时调用
    public void showProgress() {
        // Swaps the tap-card panel for the recharging panel; hideProress below restores the
        // opposite visibility.
        ll_preRecharge.setVisibility(View.GONE);
        ll_recharging.setVisibility(View.VISIBLE);
    }

    public void hideProress() {
        ll_preRecharge.setVisibility(View.VISIBLE);
        ll_recharging.setVisibility(View.GONE);

    }

    /**
     * Shared by every IsztManager this activity creates; each handler returns early once the
     * activity is finishing so a late callback does not touch closed UI.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void createOrderResult(boolean b, IsztOrderInfo orderInfo) {

        }

        @Override
        public void rechargeProgress(final int i) {
            if (isFinishing()) {
                return;
            }

            Log.i("充值进度", i + "===");
            if (mProgressBar != null) {
                // Progress steps are scaled by ten, for example a step of 7 sets the bar to 70.
                mProgressBar.setProgress(i * 10);
            }
        }

        @Override
        public void rechargeResult(int i, final long l) {
            if (isFinishing()) {
                return;
            }
            if (isRechargeSuccess) {//如果充值成功了 就不再执行之后的回调了
                return;
            }

            // Card-check mode is the only non-zero mode whose dialog reaches this handler; the
            // dismissal is posted through tvTitle so it runs on the UI thread.
            if (isRecharge != 0) {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            // RESULT_OK is set before the code is examined, so every code, including ones the
            // switch does not handle, returns OK to a caller using startActivityForResult.
            Intent intent=new Intent();
            setResult(RESULT_OK,intent);
            switch (i) {
                case 0://充值成功
                    // This if has no braces and guards only the progress update; the flag,
                    // notification, result screen and finish below run in every mode for code 0.
                    if(isRecharge==0)
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(100);
                        }
                    isRechargeSuccess = true;

                    //通知刷新订单
                    Bean4AfterSale bean4AfterSale = new Bean4AfterSale();
                    // Tells listeners registered for Bean4Order that this order number changed,
                    // with an empty Bean4AfterSale as the payload.
                    ManagerFactory.getInstance().notifyUpdate(Bean4Order.class,
                            orderId, bean4AfterSale);
                    // The amount l passes through AmountUtils.changeF2Y before going to the
                    // results screen along with the code, order and order number.
                    Activity4SZTRechargeResults.getInstance(mContext, i, order,
                            AmountUtils.changeF2Y(l), orderId);
                    finish();
                    break;
                // Codes 1 to 4 open the same results screen with their own code but skip the
                // success flag and the order notification; any code outside 0 to 4 leaves this
                // screen open.
                case 1:
                    Activity4SZTRechargeResults.getInstance(mContext, i, order,
                            AmountUtils.changeF2Y(l), orderId);
                    finish();
                    break;
                case 2:
                    Activity4SZTRechargeResults.getInstance(mContext, i, order,
                            AmountUtils.changeF2Y(l), orderId);
                    finish();
                    break;
                case 3:
                    Activity4SZTRechargeResults.getInstance(mContext, i, order,
                            AmountUtils.changeF2Y(l), orderId);
                    finish();
                    break;
                case 4:
                    Activity4SZTRechargeResults.getInstance(mContext, i, order,
                            AmountUtils.changeF2Y(l), orderId);
                    finish();
                    break;
            }
        }

        @Override
        public void checkCardResult(boolean b, final CardInfoBase cardInfoBase) {
            if (isFinishing()) {
                return;
            }
            // The dismissal is posted to the UI thread first; on success the details screen opens
            // and this activity finishes, and on failure a toast is posted and the user can tap
            // again.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            if (b) {
                //跳转到查询详情
                Activity4SZTBalanceDetails.getInstance(Activity4SZTRechargeNFC.this, cardInfoBase);
                finish();

            } else {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Activity4SZTRechargeNFC.this, "查询失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    };


    @OnClick(R.id.szt_nfc_ib_back)
    public void onViewClicked() {
        finish();

    }

    /**
     * Request code 2 is not checked in onActivityResult, which re-prompts after any returning
     * activity.
     */
    private void openSettingNfc() {
        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        startActivityForResult(intent, 2);
    }

    //跳转系统设置后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repeats the onCreate prompt after the settings screen returns, so the user is asked
        // again until NFC is enabled or cancel finishes the activity; a missing adapter here shows
        // nothing.
        NfcAdapter nfcAdapter = ((NfcManager) getSystemService(NFC_SERVICE)).getDefaultAdapter();
        if (nfcAdapter != null) {//有模块
            if (!nfcAdapter.isEnabled()) {//有模块但是未开启
                Dialog4ConfirmSZT.Builder builder = new Dialog4ConfirmSZT.Builder(this);
                builder.setTitle("是否打开NFC功能?");
                builder.setMessage("如果不打开NFC功能，无法进行深圳通卡充值");
                builder.setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSettingNfc();
                    }
                })
                        .setCancelButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).create().show();


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
