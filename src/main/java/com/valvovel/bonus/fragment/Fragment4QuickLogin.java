/*
 * Lets a user log in with a phone number and an SMS code. onCreateView binds the views, prefills
 * the number from stored login details, and prepares the get-code button timer and the
 * UserManager. onClick validates input, then either asks the server to send a code or logs in with
 * number plus code; each callback first checks that the fragment is still attached. A successful
 * login posts two EventBus events and picks the next screen from fields of the host
 * Activity4Login, and onDestroyView unbinds the views and cancels the timer.
 */
package com.valvovel.bonus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.event.UserLoginEvent;
import com.valvovel.bonus.event.LoginRefreshEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.ui.Activity4ForgetPassword;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MyCouponsNew;
import com.valvovel.bonus.ui.Activity4Register;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyCount4GetVerifyCode;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;

import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Fragment4QuickLogin extends BaseFragment {

    public static final String TAG = Fragment4QuickLogin.class.getSimpleName();

    /**
     * Total length in milliseconds for the get-code button timer, 60 × 1000 = 60000; onCreateView
     * pairs it with a 1000 ms step.
     */
    private static final int seconds = 1000 * 60;

    @Bind(R.id.et_phonenumber)
    EditText mEtPhonenumber; // 手机号码
    @Bind(R.id.et_setcode)
    EditText mEtSetcode; // 验证码
    @Bind(R.id.tv_getcode)
    Button mBtnGetcode; // 获取验证码
    @Bind(R.id.btn_submit)
    Button mBtnSubmit; // 登录

    /**
     * Cleared and refocused whenever the server rejects the send-code request.
     */
    @Bind(R.id.et_graph)
    ClearEditText etGraph;

    @Bind(R.id.iv_graph)
    ImageView ivGraph;

    @Bind(R.id.tv_alterpwd)
    TextView tv_alterPwd; // 忘记密码

    @Bind(R.id.tv_register)
    TextView tv_register;

    private Random random;
    /**
     * Number read from the stored login details; only used to prefill the phone field.
     */
    private String originalPhoneNum;
    /**
     * Normalized form of the typed number from Utils.dealPhoneNum, shared by both request
     * branches; an empty result is treated as an invalid number.
     */
    private String phoneNum;
    private View view;

    /**
     * Started only after a send-code response with code 200, and cancelled in onDestroyView.
     */
    private MyCount4GetVerifyCode myCount4GetVerifyCode;

    private UserManager mManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login_quick, container, false);
        // Binding has to come first: the bound fields stay null until this call, and the timer
        // below is handed mBtnGetcode.
        ButterKnife.bind(this, view);

        random = new Random();
        myCount4GetVerifyCode = new MyCount4GetVerifyCode(mBtnGetcode, seconds, 1000);
        mManager = ManagerFactory.getInstance().getManager(UserManager.class);

        /*设置手机号码*/
        Bean4LoginNameAndPsd phonenumobj = Utils.getLoginNameAndPsd(getActivity());

        LogF.d(TAG, "onCreateView");
        // With no stored login details the field is left empty and originalPhoneNum stays null.
        if (phonenumobj != null) {
            originalPhoneNum = phonenumobj.phoneNum;
            mEtPhonenumber.setText(originalPhoneNum);
            LogF.d(TAG, "originalPhoneNum");
        }

        /*手机号码限制*/
        Utils.addTextChangedPhoneListener(mEtPhonenumber);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tv_getcode, R.id.btn_submit, R.id.tv_alterpwd, R.id.tv_register, R.id.iv_graph})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode: /*获取验证码*/
                MyMobclickAgent.onEventU(getActivity(), "01001002");
                // The raw text is checked first so an empty field gets the "empty" message, while
                // text that dealPhoneNum rejects gets the separate "error" message.
                if (TextUtils.isEmpty(mEtPhonenumber.getText().toString())) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    mEtPhonenumber.requestFocus();
                    return;
                }
                phoneNum = Utils.dealPhoneNum(mEtPhonenumber.getText().toString());
                if (TextUtils.isEmpty(phoneNum) ) {
                    showToast(getString(R.string.temps_error_phonenum));
                    mEtPhonenumber.requestFocus();
                    return;
                }

                // Stops here if the fragment is detached, since the dialog and request below need
                // the host activity.
                if (Utils.isFragmentDetch(this)) {
                    return;
                }

                Params4SendSMS params = new Params4SendSMS();
                params.id = "";
                params.value = "";
                // Only the mobile field carries user input in this request.
                params.mobile = phoneNum;
                showLoadingDialog();
                mManager.sendSms(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onSucces(BaseResponse result) {
                        // The response can arrive after the user has left; without this check the
                        // dialog, toast and getString calls would run on a detached fragment.
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Only code 200 counts as sent: the button timer starts and the keyboard
                        // opens on the code field; any other code shows the server's desc text.
                        if (result.code == 200) {
                            myCount4GetVerifyCode.start();

                            /*打开输入验证码键盘*/
                            Utils.openJianPan(getActivity(), mEtSetcode);

                        } else {
                            showToast(result.desc);
                            etGraph.setText("");
                            etGraph.requestFocus();
                        }
                    }

                    @Override
                    public void onError(Call arg0, Exception arg1) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Every failure, whatever the exception, is reported with the same
                        // network-timeout message.
                        showToast(getString(R.string.temps_network_timeout));
                    }
                });

                break;
            case R.id.btn_submit: /*登录*/
                // Normalized before the checks so the invalid-number message can be chosen right
                // after the empty check, in the same order as the get-code branch.
                phoneNum = Utils.dealPhoneNum(mEtPhonenumber.getText().toString());

                MyMobclickAgent.onEventU(getActivity(), "01001003");
                if (TextUtils.isEmpty(mEtPhonenumber.getText().toString())) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    mEtPhonenumber.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    mEtPhonenumber.requestFocus();
                    return;
                }

                // Only emptiness is checked for the code; any further checking is left to the
                // server's response.
                String setCode = mEtSetcode.getText().toString();
                if (TextUtils.isEmpty(setCode)) {
                    showToast(getString(R.string.temps_empty_captchadesc));
                    mEtSetcode.requestFocus();
                    return;
                }

                if (Utils.isFragmentDetch(this)) {
                    return;
                }

                ((BaseActivity)getActivity()).showLoadingDialog();

                // Params4AlterPwd serves as the login request body here, carrying just the
                // normalized mobile and the typed code; the loading-dialog casts around this call
                // require the host to be a BaseActivity.
                final Params4AlterPwd p = new Params4AlterPwd();
                p.mobile = phoneNum;p.captchaDesc=setCode;
                mManager.loginBySms(p, new BaseActiDatasListener<Res4UserInfo>() {

                    @Override
                    public void onError(Call arg0, Exception arg1) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        ((BaseActivity)getActivity()).dismissLoadingDialog();
                        Log.d(TAG, "onError() called with: var1 = [" + arg0 + "], var2 = [" + arg1.getMessage() + "]");
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(Res4UserInfo bean) {
                        if (Utils.isFragmentDetch(Fragment4QuickLogin.this)) {
                            return;
                        }
                        ((BaseActivity)getActivity()).dismissLoadingDialog();
                        Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                        if (bean.code == 200) {
                            // Both events are posted before any navigation, so subscribers hear of
                            // the login even when the activity finishes right after.
                            EventBus.getDefault().post(new UserLoginEvent());
                            EventBus.getDefault().post(new LoginRefreshEvent());

                            // These casts require the fragment to be hosted by Activity4Login; any
                            // other host throws ClassCastException here.
                            boolean isFromHomeNFC = ((Activity4Login)getActivity()).isFromHomeNFC;
                            boolean isFromCoupons = ((Activity4Login)getActivity()).isFromCoupons;

                            // When mFromCode is 102 the host's move2Channel takes over and finish
                            // is not called here. Otherwise the NFC flag wins over the coupons
                            // flag, and only the fallback to the main screen sets RESULT_OK before
                            // the activity finishes. For example, with isFromHomeNFC and
                            // isFromCoupons both true only the transport channel screen opens.
                            if(((Activity4Login)getActivity()).mFromCode==102) {
                                ((Activity4Login)getActivity()).move2Channel();
                            }else{
                                if(isFromHomeNFC){
                                    /*跳转到NFC交易渠道*/
                                    Activity4TransportationChannel.getInstance(getActivity());
                                }else if(isFromCoupons) {
                                    /*跳转到我的优惠券*/
                                    Activity4MyCouponsNew.getInstance(getActivity());
                                }else{
                                    Utils.openMainActivity(getActivity());
                                    getActivity().setResult(Activity.RESULT_OK);
                                }

                                getActivity().finish();
                            }

                        } else {
                            // A non-200 login shows the server's desc and leaves the user on this
                            // screen.
                            showToast(bean.desc);
                        }
                    }

                });
                break;

            case R.id.tv_alterpwd: /*忘记密码*/
                MyMobclickAgent.onEventU(getActivity(), "12001002");
                startActivity(new Intent(getActivity(), Activity4ForgetPassword.class));
                break;

            case R.id.tv_register: /*注册*/
                // Opened with request code 100 so its result comes back to this fragment.
                startActivityForResult(new Intent(getActivity(), Activity4Register.class), 100);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the timer is also cancelled so a running countdown does
        // not outlive the view.
        ButterKnife.unbind(this);
        if (myCount4GetVerifyCode != null) {
            myCount4GetVerifyCode.cancel();
        }


    }
}
