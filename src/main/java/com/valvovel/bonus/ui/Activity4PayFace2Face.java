/*
 * Lets a user pay a scanned seller an amount typed in face to face. onCreate parses the seller
 * JSON from the launch intent and keeps it both as mBean and as the single entry of
 * sellerDetailList. It also starts a profile fetch behind a loading overlay. The pay button
 * validates the amount, opens login first when no user info is stored, and otherwise calls
 * genPayOrder. genPayOrder builds a trade request from the stored profile and, on success, hands
 * the order ids to Activity4PayBillNew and closes this screen.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Bean4ScanInfo;
import com.valvovel.bonus.bean.params.Params4Trade;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4PayFace2Face extends BaseActivity {

    /**
     * Intent extra key shared by getInstance and onCreate; both must use it for the seller JSON to
     * arrive.
     */
    private static final String SellInfo_Flag = "SellInfo_Flag";
    private static final String TAG = "Activity4PayFace2Face";
    @Bind(R.id.mEt_money)
    EditText mEtMoney;
    @Bind(R.id.ll_content_scan)
    LinearLayout llContentScan;


    /**
     * Raw text of the amount field as stored by onClick and sent unchanged as both amount and
     * totalSum, so "12.50" goes out as "12.50" rather than as a parsed float.
     */
    private String moneyNum;

    private BonusManager mMana4OrderList; // 交易要用的管理员
    /**
     * Both PersonInfoManager fields come from the same factory call; mMana4PersonInfo serves
     * getUserInfo and mPesoninfo serves onActivityResult.
     */
    private PersonInfoManager mPesoninfo;
    private PersonInfoManager mMana4PersonInfo;
    @Bind(R.id.mtv_SellerName)
    TextView mtvSellerName;

    public static final int RequestCode_Login_Msg = 0X5C;
    private LoadViewHelper helper;

    /**
     * info must be the JSON form of a Bean4ScanInfo, because onCreate parses it with Gson and
     * reads sellerName from the result.
     */
    public static void getInstance(Context context, String info) {
        Intent intent = new Intent(context, Activity4PayFace2Face.class);
        intent.putExtra(SellInfo_Flag, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_writemoney);
        ButterKnife.bind(this);
        actionBarTitle.setText("支付");
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mMana4PersonInfo = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        mPesoninfo = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        String info = getIntent().getStringExtra(SellInfo_Flag);
        // The parsed bean supplies the seller name shown here, the seller list of the trade and
        // the trade code of the order.
        mBean = new Gson().fromJson(info, Bean4ScanInfo.class);
        sellerDetailList.add(mBean);
        String sellName = mBean.sellerName;
        mtvSellerName.setText(sellName);
        helper = new LoadViewHelper(llContentScan);
        getUserInfo();
    }

    public Bean4ScanInfo mBean;
    List<Bean4ScanInfo> sellerDetailList = new ArrayList<>();

    @OnClick(R.id.mBtn_submit_pay)
    public void onClick() {
        // Three checks reject the amount with the same toast: empty text, text Float.parseFloat
        // rejects such as "abc", and a negative value such as "-3"; "0" and "12.5" both pass.
        if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
            showToast("请输入付款金额");
            return;
        }
        moneyNum = mEtMoney.getText().toString();
        float num;
        try {
            num = Float.parseFloat(moneyNum);
        } catch (NumberFormatException e) {
            showToast("请输入付款金额");
            return;
        }
        if (num < 0) {
            showToast("请输入付款金额");
            return;
        }
        // With no stored user info, the login screen opens for a result and genPayOrder runs later
        // from onActivityResult; otherwise the order is placed at once.
        Bean4UserInfo info = Utils.getUserInfo(Activity4PayFace2Face.this);
        if (info == null) {
            Activity4Login.getInstance4Result(Activity4PayFace2Face.this,
                    RequestCode_Login_Msg, true);
        } else {
            genPayOrder();
        }
    }

    /**
     * A failed request swaps the overlay for an error view whose tap calls this method again; any
     * reply restores the content, and a non-200 code is only logged, with nothing stored.
     */
    public void getUserInfo() {
        helper.showLoading();
        BaseActiDatasListener<Res4GetPersonInfor> datasListener = new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@@@ -personInfor--fail ");
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetPersonInfor bean) {
                helper.restore();
                if (bean.code != 200) {
                    Log.d(TAG, "@@@@@@@@@@@---------- 获取失败 " + bean.desc);
                }
            }
        };
        mMana4PersonInfo.getPersonInfo(datasListener);
    }

    public void genPayOrder() {
        showLoadingDialog();
        Params4Trade params = new Params4Trade();
        // The trade is built from the profile Utils kept earlier; without one the dialog is closed
        // and the order is dropped with a failure toast.
        Res4GetPersonInfor profile = Utils.getProfile(mContext);
        if (profile == null) {
            dismissLoadingDialog();
            showToast("生成订单失败！");
            return;
        }
        params.username = profile.buyer.userName;
        params.userId = profile.buyer.userId;
        params.amount = moneyNum;
        params.sellerDetailList = sellerDetailList;
        params.tradeCode = mBean.tradeCode;
        params.totalSum = moneyNum;
        BaseActiDatasListener<Res4Trade> datasListener = new BaseActiDatasListener<Res4Trade>() {
            @Override
            public void onError(Call call, Exception e) {
                // 超时
                showToast(R.string.temps_network_timeout);
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4Trade trade) {
                dismissLoadingDialog();
                // On code 200 the returned order ids and the typed amount go to the bill screen
                // with the fixed trade code "Z0010", and finish removes this form from the back
                // stack; other codes only toast and log desc.
                if (trade.code == 200) {
                    // 跳转到支付页面
                    Activity4PayBillNew.getInstance(Activity4PayFace2Face.this, trade.orderIdList, moneyNum, false, "Z0010");
                    finish();
                } else {
                    // 生成订单失败
                    showToast("生成订单失败！");
                    LogF.d(TAG, "------------desc-->" + trade.desc);
                }
            }
        };
        mMana4OrderList.doOrderByTrade2(params, datasListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever request or result code arrives, the profile is fetched again; on code 200 it is
        // stored with Utils.setProfile before genPayOrder runs, because genPayOrder reads it back
        // from there.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新个人信息数据
        BaseActiDatasListener<Res4GetPersonInfor> datasListener = new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@@@ -personInfor--fail ");
            }

            @Override
            public void onSucces(Res4GetPersonInfor bean) {
                if (bean.code == 200) {
                    Utils.setProfile(mContext, bean);
                    genPayOrder();
                } else {
                    // fail
                    Log.d(TAG, "@@@@@@@@@@@---------- 获取失败 " + bean.desc);
                }
            }
        };
        mPesoninfo.getPersonInfo(datasListener);
    }
}
