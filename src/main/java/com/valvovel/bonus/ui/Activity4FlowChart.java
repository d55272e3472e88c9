/*
 * Shows a step-by-step guide for one of two redemption flows, chosen from the selected city's
 * topUpType. Finishing the guide either creates a card recharge order from the coupon, or, in the
 * subway flow, makes sure an Alipay account is linked and then opens trade confirmation. The city
 * and coupon reach the screen as Intent extras written by getInstance and read in initView. In the
 * subway flow, checkBandZFB asks the server about binding; if no account is bound, authorization
 * runs and its result arrives in mHandler, which calls bandZFB, and its success leads to
 * turn2TradeConfimation. In the card flow, initGUAGUAKA checks the coupon value, and its confirm
 * dialog triggers createOrder, which opens a result screen.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.Enum4FlowType;
import com.valvovel.bonus.bean.params.Params4BandZFB;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.pay.ali.AuthResult;
import com.valvovel.bonus.response.Res4BandZFB;
import com.valvovel.bonus.response.Res4IsBandZFB;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.Dialog4ConfirmScratchCARDS;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

public class Activity4FlowChart extends BaseActivity {
    private static final String TAG = "Activity4FlowChart";
    /**
     * The extra keys are shared by getInstance, which writes them, and initView, which reads them
     * back.
     */
    private static final String SELECT_CITY = "select_city";
    private static final String SELECT_COUPONS = "select_coupons";
    @Bind(R.id.stub_guaguaka)
    ViewStub mStubGuaguaka;
    @Bind(R.id.stub_online)
    ViewStub mStubOnline;
    private Bean4SupportCity mSelectCity;
    /**
     * This default is overwritten in initView from the city's topUpType.
     */
    private Enum4FlowType mFlowType = Enum4FlowType.SUBWAYBUYCART;
    /**
     * Holds the coupon passed in; its nickname is filled from the server reply before trade
     * confirmation is built.
     */
    private Bean4MyCoupons mCoupons;
    private String mPrice;
    private Bean4UserInfo userInfo;
    private BonusManager mMana4OrderList;
    private String orderId;
    private PayManager mMana4Pay;
    private CouponManager mMana4MyCoupons;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.cb_channel_nosee)
    CheckBox mCbChannelNosee;
    @Bind(R.id.tv_showRecharge)
    TextView tvShowRecharge;

    /**
     * Both objects travel as Serializable extras and are cast back in initView; selectCity must
     * not be null, because its topUpType picks the flow.
     */
    public static void getInstance(Context context, Bean4SupportCity selectCity, Bean4MyCoupons selectCoupons) {
        Intent intent = new Intent(context, Activity4FlowChart.class);
        intent.putExtra(SELECT_CITY, selectCity);
        intent.putExtra(SELECT_COUPONS, selectCoupons);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_chart);
        // bind must come after setContentView so the ids resolve, and before initView, which uses
        // the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mMana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        Intent intent = getIntent();
        mSelectCity = (Bean4SupportCity) intent.getSerializableExtra(SELECT_CITY);
        mCoupons = (Bean4MyCoupons) intent.getSerializableExtra(SELECT_COUPONS);
        // The flow type drives the layout chosen below, the help link, the flag saved on finish
        // and which action finish starts.
        mFlowType = Enum4FlowType.fromInt(mSelectCity.topUpType);
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        // Only one of the two stubs is inflated, so only that flow's guide content appears; a type
        // matching neither case inflates nothing.
        switch (mFlowType) {
            case GUGUAKA:
                actionbarImageHelp.setVisibility(View.GONE);
                mTvTitle.setText("北京一卡通充值流程");
                actionBarTitle.setText("北京一卡通充值");
                mStubGuaguaka.inflate();
                tvShowRecharge.setVisibility(View.VISIBLE);
                tvShowRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case SUBWAYBUYCART:
                actionbarImageHelp.setVisibility(View.VISIBLE);
                mTvTitle.setText("地铁购票流程");
                actionBarTitle.setText("地铁购票");
                mStubOnline.inflate();
                break;
        }

        // The help page matches the current flow type; in the card flow the icon is hidden just
        // above.
        actionbarImageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlowType == Enum4FlowType.GUGUAKA) {
                    Bean4Webview bean = new Bean4Webview();
                    bean.title = "北京一卡通充值";
                    bean.url = ApiUrls.h5Url + "/h5-hybrid/html/help-scrapeCard.html";
                    Activity4Webview2SZT.getInstance(mContext, bean);
                } else {
                    Bean4Webview bean = new Bean4Webview();
                    bean.title = "地铁购票";
                    bean.url = ApiUrls.h5Url + "/h5-hybrid/html/help-subwayTicket.html";
                    Activity4Webview2SZT.getInstance(mContext, bean);
                }
            }
        });
    }

    /**
     * Both bound views land here; when the checkbox is ticked, a per-flow flag is stored through
     * Utils before the click itself is handled.
     */
    @OnClick({R.id.tv_showRecharge, R.id.btn_finish})
    public void onViewClicked(View view) {
        if (mCbChannelNosee.isChecked()) {
            switch (mFlowType) {
                case GUGUAKA:
                    Utils.setGuaguaCardFlag(mContext);
                    break;
                case SUBWAYBUYCART:
                    Utils.setBuyCardFlag(mContext);
                    break;
            }
        }

        switch (view.getId()) {
            case R.id.btn_finish:
                // The card flow validates the coupon value first; every other flow goes through
                // the Alipay binding check.
                if (mFlowType == Enum4FlowType.GUGUAKA) {
                    initGUAGUAKA(mCoupons);
                } else {
                    checkBandZFB();
                }
                break;
            case R.id.tv_showRecharge:
                Bean4Webview bean = new Bean4Webview();
                bean.title = "北京一卡通充值";
                bean.url = ApiUrls.h5Url + "/h5-hybrid/html/help-scrapeCard.html";
                Activity4Webview2SZT.getInstance(mContext, bean);

                break;
        }
    }

    /**
     * Shows the loading dialog, then asks the server whether an Alipay account is bound. Any reply
     * other than code 200 shows its desc, or the network error text when the reply is null.
     */
    private void checkBandZFB() {
        showLoadingDialog();

        mMana4MyCoupons.checkBandZFB2(new BaseActiDatasListener<Res4IsBandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }


            @Override
            public void onSucces(final Res4IsBandZFB data) {
                LogF.d(TAG, "checkBandZFB onSucces() called with: bean = [" + data + "]");
                if (data == null || data.code != 200) {
                    dismissLoadingDialog();
                    showToast(data != null ? data.desc : getResources().getString(R.string.error_network));
                    return;
                }
                // "1" means an account is already bound, so the returned name becomes the nickname
                // and authorization is skipped.
                if (data.isExist.equals("1")) {
                    dismissLoadingDialog();
                    mCoupons.nickname = data.name;
                    turn2TradeConfimation();
                } else {
                    // mHandler receives the authorization result as a message with what set to 2,
                    // handled further down.
                    Utils4AliPay.authV2(Activity4FlowChart.this, mHandler);
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Binds the authorized account, sending the third-party id, the auth code and, when a stored
     * login exists, its phone number. On code 200 the returned name becomes the nickname and the
     * trade flow continues.
     */
    private void bandZFB(String thirdId, String authCode) {
        final Params4BandZFB params = new Params4BandZFB();
        final Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
        params.thirdId = thirdId;
        params.authCode = authCode;
        if (null != loginNameAndPsd) {
            params.mobile = loginNameAndPsd.phoneNum;
        }
        showLoadingDialog();

        mMana4MyCoupons.bandZFB2(params, new BaseActiDatasListener<Res4BandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }


            @Override
            public void onSucces(Res4BandZFB data) {
                LogF.d(TAG, "bandZFB  onSucces() called with: bean = [" + data + "]");
                if (data == null || data.code != 200) {
                    dismissLoadingDialog();
                    showToast(data != null ? data.desc : getResources().getString(R.string.error_network));
                    return;
                }
                mCoupons.nickname = data.name;
                turn2TradeConfimation();

            }
        });
    }

    /**
     * 跳转到对应的交易流程
     */
    private void turn2TradeConfimation() {
        // Built from the coupon and the city; nickname must already be set by checkBandZFB or
        // bandZFB.
        Bean4EnsureSubwayBC data = new Bean4EnsureSubwayBC();
        data.money = mCoupons.value;
        data.cardId = mCoupons.id;
        data.cityname = mSelectCity.name;
        data.cityid = mSelectCity.code;
        data.nickName = mCoupons.nickname;
        Activity4RTradeConfirmation.getInstance(mContext, data);
        // Closing this screen means going back from confirmation does not return to the guide.
        finish();
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay authorization result
                case 2: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String userId = "";
                    String authCode = "";
                    // resultStatus 为“9000”且result_code为“200”代表授权成功，其他状态码为失败
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is read as &-separated key=value pairs; for example
                        // "auth_code=abc&user_id=42" gives authCode "abc" and userId "42". A key
                        // that is absent leaves its value as the empty string.
                        String s = authResult.getResult();
                        String[] split = s.split("&");
                        for (int index = 0; index < split.length; index++) {
                            String s1 = split[index].toString();
                            if (s1.startsWith("auth_code"))
                                authCode = StringUtils.substringAfter(s1, "=");
                            else if (s1.startsWith("user_id")) {
                                userId = StringUtils.substringAfter(s1, "=");
                            }
                        }
                        // The binding request is sent even if one of the two values stayed empty.
                        bandZFB(userId, authCode);
                        LogF.d("zhifubao", "---------------->" + authResult.getResult() + "    user_id" + userId);
                    } else {
                        // 其他状态值则为授权失败
                        dismissLoadingDialog();
                        showToast("授权失败");
                        LogF.d(TAG, "授权失败() called with: authCode = [" + authResult.getAuthCode() + "]");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Only coupon values 5, 10, 20, 50 or 100 go on; a value of 30, for example, shows an info
     * dialog and returns. Otherwise a confirm dialog shows the value and the user's LoginName, and
     * its confirm button calls createOrder.
     */
    private void initGUAGUAKA(Bean4MyCoupons data) {
        int value = data.value;
        switch (value) {
            case 5:
            case 10:
            case 20:
            case 50:
            case 100:
                break;
            default:
                new Dialog4ConfirmNew.Builder(mContext).setTitle("当前仅支持等额兑换5元、10元、20元、50元、100元的北京一卡通充值券哦~")
                        .setcancelBtnGone(true).setStr_sure("确定").create().show();
                return;
        }
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        Dialog4ConfirmScratchCARDS.Builder builder = new Dialog4ConfirmScratchCARDS.Builder(mContext);
        Utils.spanText(builder.getTitelView(), new String[]{"将为您兑换", value + "元北京一卡通充值券"}, new int[]{-1, R.color.fonts_red_new}, null);
        Utils.spanText(builder.getTv_message(), new String[]{"兑换成功后券码将发送至手机 ", userInfo.LoginName}, new int[]{R.color.fonts_light_new, -1}, null);
        builder.setStr_cancel("取消").setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4FlowChart.this.createOrder();
            }
        }).create().show();
    }

    /**
     * Builds a recharge order from the user, the coupon and the city. The coupon id goes into
     * cityName, the value into countyName and totalSum, and the city code into provinceName. For a
     * value of 20, countyName and totalSum are both "20" and sellerComment ends in "20元".
     */
    private void createOrder() {
        userInfo = Utils.getUserInfo(mContext);
        final Bean4LoginNameAndPsd accounts = Utils.getLoginNameAndPsd(mContext);
        Params4RechargeSZT params = new Params4RechargeSZT();

        if (userInfo != null) {
            params.userName = userInfo.userName;
        }
        if (mCoupons != null) {
            mPrice = mCoupons.value + "";
            params.cityName = mCoupons.id;//卡券ID
            params.countyName = mPrice;
        }
        params.provinceName = mSelectCity.code;
        params.receiverAddress = 3;
        params.totalSum = mCoupons.value + "";
        params.sellerComment = "北京一卡通充值券" + mCoupons.value + "元";
        params.tradeCode = "Z8011";

        if (accounts != null) {
            params.receiverMobile = accounts.phoneNum;
        }
        showLoadingDialog();

        // A reply goes on only with code 200, or with code 500 and a non-empty orderIdList;
        // anything else shows desc. For example, code 500 with an empty list stops there.
        mMana4OrderList.rechargeSZT2(params, new BaseActiDatasListener<Res4Trade>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4Trade data) {
                dismissLoadingDialog();
                if (data.code != 200 && (data.code != 500 || data.orderIdList == null || data.orderIdList.isEmpty())) {
                    dismissLoadingDialog();
                    showToast(data.desc);
                    return;
                }
                if (data.orderIdList == null || data.orderIdList.isEmpty()) return;

                orderId = data.orderIdList.get(0);

                // 通知更新我的兑吧
                ManagerFactory.getInstance().notifyUpdate(Bean4MyCoupons.class, mCoupons.id, new Bean4MyCoupons());

                if (data == null)
                    return;
                // Code 200 opens the result screen with true, clears the stored successful order
                // id and closes; code 500 with ids opens it with false instead.
                if (data.code == 200) {
                    if (data.orderIdList == null || data.orderIdList.isEmpty()) {
                        return;
                    }
                    orderId = data.orderIdList.get(0);
                    Activity4JYResult.getInstance(mContext, "", 2, true, orderId);
                    Utils.clearSuccessOrderId();
                    finish();
                } else if (data.code == 500) {
                    if (data.orderIdList == null || data.orderIdList.isEmpty()) {
                        showToast(data.desc);
                    } else {
                        orderId = data.orderIdList.get(0);
                        Activity4JYResult.getInstance(mContext, "", 2, false, orderId);
                        finish();
                    }
                } else {
                    showToast(data.desc);
                }

            }
        });
    }
}
