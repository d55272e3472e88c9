/*
 * Lets the user set a new password with an SMS code. initView loads the saved login record into a
 * locked phone field and prepares a 60-second countdown; the code button sends an SMS request and
 * starts that countdown only on a 200 reply. The submit button checks the inputs and calls
 * resetPwdByCode. On success it writes the new password into the saved login record and logs in
 * again with it, closing the screen once that login call answers. Each UserManager request reports
 * back through BaseActiDatasListener callbacks, which dismiss the loading dialog shown before the
 * request.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;

import java.util.Random;

import okhttp3.Call;

public class Activity4AlterPassword extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Activity4AlterPassword.class.getSimpleName();

    @Bind(R.id.alterpwd_et_pwd_new)
    EditText et_newPwd;
    @Bind(R.id.alterpwd_ll_setcode)
    EditText et_setCode;
    @Bind(R.id.alterpwd_btn_getcode)
    Button btn_getCode;
    @Bind(R.id.alterpwd_btn_submit)
    Button btn_submit;
    @Bind(R.id.alterpwd_et_pwd_old)
    EditText et_phone;
    @Bind(R.id.alterpwd_cb_showPassword)
    CheckBox cb_showPwd;
    @Bind(R.id.alterpwd_ll_setgraphcode)
    ClearEditText et_graph;
    @Bind(R.id.alterpwd_iv_graph)
    ImageView iv_graph;
    /**
     * Created once in initView and cancelled in onDestroy; it drives the countdown text on
     * btn_getCode after an SMS is accepted.
     */
    private MyCountDownTimer mcdt;
    private UserManager mManager;
    private String phoneNum;
    private Random random;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Bean4LoginNameAndPsd userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        actionBarTitle.setText("修改密码");
        random = new Random();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEndT in onPause under the same page name, so each visible period is
        // reported as one start and one end.
        MyMobclickAgent.onPageStartT(this, "修改密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "修改密码");
    }

    private void initView() {

        cb_showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 如果选中，显示密码
                    et_newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Places the cursor after the last character, so typing continues at the end
                    // after the visibility changes.
                    et_newPwd.setSelection(et_newPwd.getText().length());
                } else {
                    et_newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_newPwd.setSelection(et_newPwd.getText().length());
                }

            }
        });
        mManager = ManagerFactory.getInstance().getManager(UserManager.class);
        // 60 000 ms in total with a tick every 1 000 ms, so the button shows the remaining seconds
        // for one minute before onFinish runs.
        mcdt = new MyCountDownTimer(60 * 1000, 1000);
        btn_getCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_graph.setOnClickListener(this);
        // Utils returns the saved login record or null; with null, the phone field stays empty.
        userInfo = Utils.getLoginNameAndPsd(this);
        if (null != userInfo) {
            et_phone.setText(userInfo.phoneNum);
        }
        // The phone number can only come from the saved record, because the field is neither
        // editable nor focusable.
        et_phone.setEnabled(false);
        et_phone.setFocusable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alterpwd_btn_getcode://获取验证码
                // The result of dealPhoneNum decides validity here: an empty result is rejected
                // before any request is sent.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    Utils.showToast(this, getString(R.string.temps_error_phonenum));
                    return;
                }
                Params4SendSMS sendSMS = new Params4SendSMS();
                // id and value are sent empty; only mobile carries data in this request.
                sendSMS.id = "";
                sendSMS.value = "";
                sendSMS.mobile = phoneNum;
                showLoadingDialog();
                mManager.sendSms(sendSMS, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        dismissLoadingDialog();
                        if (response.code == 200) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button free for another try.
                            mcdt.start();
                        } else {
                            showToast(response.desc);
                        }

                    }
                });
                break;
            case R.id.alterpwd_btn_submit://重置密码
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                // Checks run in a fixed order and stop at the first failure: raw phone text empty,
                // code empty, password empty, normalised phone empty, then password length. Only
                // one toast is shown per click.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    return;
                }
                String captchaDesc = et_setCode.getText().toString();
                if (TextUtils.isEmpty(captchaDesc)) {
                    showToast(getString(R.string.temps_empty_captchadesc));
                    return;
                }
                String newPwd = et_newPwd.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    showToast(getString(R.string.temps_empty_pwd));
                    return;
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    return;
                }
                // Accepts 6 to 16 characters inclusive: a 5-character password is rejected and a
                // 16-character one passes.
                if (newPwd.length() < 6 || newPwd.length() > 16) {
                    showToast(getString(R.string.temps_pwd_length));
                    return;
                }

                showLoadingDialog();
                // Final so that the success callback can read newPwd after onClick has returned.
                final Params4AlterPwd params4AlterPwd = new Params4AlterPwd();
                params4AlterPwd.captchaDesc = captchaDesc;
                params4AlterPwd.mobile = phoneNum;
                params4AlterPwd.newPwd = newPwd;
                Log.d(TAG, "onClick() called with: v = [" + v + "]");
                mManager.resetPwdByCode(params4AlterPwd, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        Utils.showToast(Activity4AlterPassword.this, getString(R.string.temps_network_timeout));
                        Log.d("alterPwd", "" + e.getMessage());
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        dismissLoadingDialog();
                        if (response.code == 200) {
                            // Reloads the saved record instead of reusing userInfo, and creates an
                            // empty one when none exists, so the new password is always stored.
                            Bean4LoginNameAndPsd loginInfo = Utils.getLoginNameAndPsd(mContext);
                            if (loginInfo == null) {
                                loginInfo = new Bean4LoginNameAndPsd();
                            }
                            loginInfo.password = params4AlterPwd.newPwd;
                            Utils.setLoginNameAndPsd(mContext, loginInfo);
                            Bean4LoginNameAndPsd info = loginInfo;

                            // Shown again for the automatic login below; the login callbacks
                            // dismiss it.
                            showLoadingDialog();
                            // log in again with the new password
                            if (info != null && !TextUtils.isEmpty(info.phoneNum) && !TextUtils.isEmpty(info.password)) {
                                Params4CommonLogin ploginCommon = new Params4CommonLogin();
                                ploginCommon.mobile = info.phoneNum;
                                ploginCommon.pwdEnc = info.password;
                                ploginCommon.type = 1;
                                // Either login outcome closes the screen; the login result itself
                                // is only logged.
                                mManager.loginByPassword(ploginCommon, new BaseActiDatasListener<Res4UserInfo>() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dismissLoadingDialog();
                                        finish();
                                    }

                                    @Override
                                    public void onSucces(Res4UserInfo userInfo) {
                                        LogF.d(TAG, userInfo.toString());
                                        dismissLoadingDialog();
                                        finish();

                                    }
                                });


                            }
                            // This toast appears as soon as the reset succeeds, before the login
                            // call answers.
                            showToast("修改密码成功");
                        } else if (!TextUtils.isEmpty(response.desc)) {
                            // If the reset is rejected, the toast shows the server's desc, or a
                            // generic failure text when desc is empty; the screen stays open.
                            Utils.showToast(Activity4AlterPassword.this, response.desc);
                        } else {
                            Utils.showToast(Activity4AlterPassword.this, "修改密码失败");
                        }
                        Log.d(TAG, "onSucces() called with: var1 = [" + response + "]");
                    }
                });

                break;


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mcdt != null){
            // Cancelling stops onTick and onFinish from touching btn_getCode after the activity is
            // destroyed.
            mcdt.cancel();
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left; for example,
            // millisUntilFinished 42 700 gives 42 by integer division.
            btn_getCode.setEnabled(false);
            btn_getCode.setTextColor(0xffa7a9a4);
            btn_getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a retry label so that another code can be requested.
            btn_getCode.setEnabled(true);
            btn_getCode.setTextColor(0xffee3030);
            btn_getCode.setText("重新获取");
        }
    }
}
