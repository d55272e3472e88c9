/*
 * Lets a signed-in user redeem a points card by number and password, and opens the recharge
 * history from the action-bar title. onClick checks both inputs and then asks Utils.getUserInfo
 * for the current user. With no user it starts login for a result with RequestCode_Points;
 * otherwise it sends the card through PointsRechargeManager while a loading dialog is shown. A 200
 * reply opens Activity4PointsRechargeResult with the returned value and clears both fields. Other
 * codes except 501 show the server message and also clear them.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4PointsRecharge;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsRechargeManager;
import com.valvovel.bonus.response.Res4PointsRecharge;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

/**
 * 积分充值
 */
public class Activity4PointsRecharge extends BaseActivity implements View.OnClickListener {
    /**
     * Request code given to the login screen from both the submit path and the history path.
     */
    public static final int RequestCode_Points = 0x88;
    private EditText et_number, et_pwd;
    private Button mBtn;
    /**
     * Taken from the inputs on each submit click and copied into the request parameters.
     */
    private String tempCardName, tempCardPsd;
    Bean4UserInfo userInfo = null;
    private PointsRechargeManager mManager;

    public static void getInstance(Context mContext) {
        mContext.startActivity(new Intent(mContext, Activity4PointsRecharge.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_points_recharge);
        actionBarTitle.setText("悦点积分卡");
        init();
    }

    private void init() {
        // The right title works as the history button; it shares onClick with the submit button,
        // which tells the two apart by id.
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setTextColor(getResources().getColor(R.color.fonts_red_new));
        actionBarRightTitle.setTextSize(14f);
        actionBarRightTitle.setText("充值记录");
        actionBarRightTitle.setOnClickListener(this);

        mManager = ManagerFactory.getInstance().getManager(PointsRechargeManager.class);
        mBtn = (Button) findViewById(R.id.points_recharge_btn_submit);
        et_number = (EditText) findViewById(R.id.points_recharge_et_card_number);
        et_pwd = (EditText) findViewById(R.id.points_recharge_et_card_pwd);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEndT in onPause under the same page name, so each visible period is
        // reported as one span.
        MyMobclickAgent.onPageStartT(this, "积分充值");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "积分充值");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_recharge_btn_submit:
                tempCardName = et_number.getText().toString();
                tempCardPsd = et_pwd.getText().toString();
                // The checks run in order, so with both boxes empty only the card-number prompt
                // appears; isEmpty only tests length, so spaces count as input.
                if (TextUtils.isEmpty(tempCardName)) {
                    showToast("请输入卡号");
                    return;
                }
                if (TextUtils.isEmpty(tempCardPsd)) {
                    showToast("请输入密码");
                    return;
                }
                // The user is looked up on every click rather than kept from before, so signing in
                // elsewhere takes effect at the next tap.
                userInfo = Utils.getUserInfo(Activity4PointsRecharge.this);
                if (userInfo == null) {
                    Activity4Login.getInstance4Result(Activity4PointsRecharge.this, RequestCode_Points);
                } else {
                    Params4PointsRecharge params = new Params4PointsRecharge();
                    params.cardName = tempCardName;
                    params.cardPsd = tempCardPsd;

                    // Shown before the request and dismissed first in both callbacks, so it closes
                    // whatever the outcome.
                    showLoadingDialog();
                    mManager.submitPointsRecharge(params, new BaseActiDatasListener<Res4PointsRecharge>() {
                        @Override
                        public void onSucces(Res4PointsRecharge datas) {
                            dismissLoadingDialog();
                            if (datas.code == 200) {
                                Activity4PointsRechargeResult.getInstance(mContext, datas.value);
                                et_number.setText("");
                                et_pwd.setText("");
                            } else if(datas.code==501){

                            }else {
                                String desc = "";
                                if (!TextUtils.isEmpty(datas.desc)) {
                                    // Full-width exclamation marks are removed so the message does
                                    // not repeat the one in the prefix; e.g. a desc of 卡号错误！ shows
                                    // 充值失败！ followed by 卡号错误 on the next line.
                                    desc = datas.desc.replace("！", "");
                                }
                                showToast("充值失败！\n" + desc);
                                et_number.setText("");
                                et_pwd.setText("");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            showToast("网络不稳定，请稍候再试");
                        }
                    });
                }
                break;
            case R.id.tv_actionbar_right_title:
                //充值记录
                userInfo = Utils.getUserInfo(Activity4PointsRecharge.this);
                if (userInfo == null) {
                    Activity4Login.getInstance4Result(Activity4PointsRecharge.this, RequestCode_Points);
                } else {
                    Activty4PointsCard.getInstence(mContext);
                }
                break;
        }
    }

}
