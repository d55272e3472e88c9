/*
 * Confirms a metro ticket purchase for the trip passed in through the intent. initView reads that
 * Bean4EnsureSubwayBC and fills in city, amount and the optional Alipay nickname, then initData
 * fetches coupon hint text for the city. The submit button calls createOrder, which sends a
 * recharge request through BonusManager. Depending on the response code it opens the result screen
 * as success or failure and closes this one, or shows the server message.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4CouponsHint;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.response.Res4CouponsHint;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

public class Activity4RTradeConfirmation extends BaseActivity {
    private static final String TAG = Activity4RTradeConfirmation.class.getSimpleName();
    /**
     * Extra key for the serialized Bean4EnsureSubwayBC that getInstance stores and initView reads
     * back.
     */
    private static final String FLAG_INFO = "FLAG_INFO";
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_descriibe)
    TextView tvDescriibe;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;

    private CouponManager mMana4MyCoupons;
    private Bean4EnsureSubwayBC mBean4ESBC;

    private BonusManager mMana4OrderList;
    private PayManager mMana4Pay;
    /**
     * First order id of the latest order response, handed to the result screen.
     */
    private String orderId;

    public static void getInstance(Context context, Bean4EnsureSubwayBC bean) {
        Intent intent = new Intent(context, Activity4RTradeConfirmation.class);
        intent.putExtra(FLAG_INFO, bean);
        context.startActivity(intent);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtrade_confirmation);
        ButterKnife.bind(this);
        // initView has to run first: it reads mBean4ESBC from the intent, and initData uses that
        // bean for the city.
        initView();
        initData();
    }

    private void initView() {
        actionBarTitle.setText("地铁购票");
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bean4Webview bean = new Bean4Webview();
                bean.title = "地铁购票";
                bean.url = ApiUrls.h5Url + "/h5-hybrid/html/help-subwayTicket.html";
                Activity4Webview2SZT.getInstance(mContext, bean);
            }
        });
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(
                BonusManager.class);
        mMana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        // Assumes the activity was started through getInstance; every field read below needs this
        // extra to be present.
        mBean4ESBC = (Bean4EnsureSubwayBC) getIntent().getSerializableExtra(FLAG_INFO);
        tvCity.setText("出行城市：" + mBean4ESBC.cityname);
        tvMoney.setText("购票金额：" + mBean4ESBC.money + "元");
        // The nickname row is hidden when the nickname is null or empty.
        if (TextUtils.isEmpty(mBean4ESBC.nickName)) {
            mTvNickname.setVisibility(View.GONE);
        } else {
            mTvNickname.setVisibility(View.VISIBLE);
            mTvNickname.setText("支付宝昵称：" + mBean4ESBC.nickName);
        }
    }

    private void initData() {
        Params4CouponsHint params = new Params4CouponsHint();
        params.city = mBean4ESBC.cityname;
        params.type = 2;
        mMana4MyCoupons.getCouponsHint(params, new
                BaseActiDatasListener<Res4CouponsHint>() {
                    @Override public void onError(Call call, Exception e) {
                        showToast(getResources().getString(R.string.error_network));
                    }

                    @Override public void onSucces(Res4CouponsHint bean) {
                        // A non-200 hint response leaves the description blank without any
                        // message.
                        if (bean.code == 200) {
                            String temp = "";
                            // 跳过第一条说明，其余逐行拼接
                            for (int i = 1; i < bean.descList.size(); i++) {
                                String a = bean.descList.get(i);
                                // A newline goes only before the second and later kept lines, so
                                // descList [a, b, c] yields "b", newline, "c"; a list with one
                                // entry leaves the text empty.
                                if (i > 1)
                                    temp = temp + "\n" + a;
                                else temp = temp + a;
                            }
                            tvDescriibe.setText(temp);
                        }

                    }
                });
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        createOrder();
    }

    private void createOrder() {
        // Every callback path dismisses this dialog before any other handling.
        showLoadingDialog();
        Params4RechargeSZT params = new Params4RechargeSZT();
        // Concatenating with an empty string turns money into its text form, so 50 becomes "50".
        params.totalSum = "" + mBean4ESBC.money;
        params.tradeCode = "Z8009";
        params.receiverAddress = 2;
        params.buyerComment = mBean4ESBC.nickName;// 支付宝昵称
        params.cityName = mBean4ESBC.cardId;// 城市卡号
        params.countyName = "" + mBean4ESBC.money; //充值金额
        params.provinceName = mBean4ESBC.cityid; //城市ID
        params.receiverMobile = Utils.getLoginNameAndPsd(mContext).phoneNum; //手机号从本地保存的登录信息中获取
        params.sellerComment = mBean4ESBC.cityname + "地铁购票" + mBean4ESBC.money +
                "元"; //动态获取城市名字
        // userName is sent only when local user info exists; otherwise it stays unset.
        Bean4UserInfo bean = Utils.getUserInfo(mContext);
        if (bean != null)
            params.userName = bean.userName; //设置用户用户名字
        mMana4OrderList.rechargeSZT2(params, new
                BaseActiDatasListener<Res4Trade>
                        () {
                    @Override public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.error_network));
                    }

                    @Override public void onSucces(Res4Trade bean) {
                        Log.d(TAG, "onSucces() called with: " + "bean = [" + bean + "]");
                        dismissLoadingDialog();
                        // A null response just ends here, with the dialog already gone.
                        if (bean == null) return;
                        if (bean.code == 200) {
                            // A 200 with no order id leaves the screen open with no message.
                            // Otherwise the first id goes to the result screen as a success titled
                            // by the amount, so money 50 gives "50元购票金".
                            if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {
                                orderId = bean.orderIdList.get(0);
                                String title = mBean4ESBC.money + "元购票金";
                                Activity4JYResult.getInstance(mContext, title, 1, true, orderId);
                                Utils.clearSuccessOrderId();
                                finish();
                            }
                        } else if (bean.code == 500) {
                            // Code 500 with an order id still reaches the result screen, but as a
                            // failure with an empty title; without an id only the server message
                            // is shown.
                            if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {
                                orderId = bean.orderIdList.get(0);
                                Activity4JYResult.getInstance(mContext, "", 1, false, orderId);
                                finish();
                            } else {
                                showToast(bean.desc);
                            }
                        } else {
                            // Any other code only shows the server's desc text and keeps this
                            // screen open for another try.
                            showToast(bean.desc);
                        }
                    }
                });
    }

}
