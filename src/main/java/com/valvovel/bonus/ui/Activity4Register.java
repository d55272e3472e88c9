/*
 * Registers an account by phone number. The user requests an SMS code, and on submit the form is
 * validated locally and sent through UserManager; on success the same phone and password are used
 * to log in, and the screen then finishes with RESULT_OK. Each edit of the phone field checks a
 * long-enough number with the server and warns if it is already registered. A 60-second countdown,
 * started only after the SMS request succeeds, disables the code button. Views are bound in
 * onCreate and nulled in onDestroy, so late network callbacks test for null.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4PhoneExists;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Activity4Register extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Activity4Register.class.getSimpleName();
    @Bind(R.id.register_edittext_phonenumber)  EditText et_phone;
    @Bind(R.id.register_edittext_setcode)      EditText et_code;
    @Bind(R.id.register_edittext_password)     EditText et_pwd;

    @Bind(R.id.register_button_getcode)        Button btn_getcode;
    @Bind(R.id.register_button_submit)         Button btn_register;

    @Bind(R.id.register_linearlayout_terms)    LinearLayout ll_terms;
    @Bind(R.id.register_textview_terms)        TextView tv_terms;
    @Bind(R.id.cb_showPassword)                CheckBox mCbShowPsd;
    @Bind(R.id.register_checkbox_terms)        CheckBox cb_Terms;
    // 图形验证
    @Bind(R.id.register_edittext_setgraphcode) ClearEditText et_graphCode;
    @Bind(R.id.register_iv_graph_code)         ImageView iv_graphCode;

    private boolean termsFlag = true;
    private boolean phoneFlag = true;
    /**
     * Obtained in init and used for all four server calls: SMS, register, login and phone check.
     * init must run before any listener that uses it can fire.
     */
    private UserManager mManager;
    /**
     * Created once in init, started after a successful SMS request, and cancelled in onDestroy.
     */
    private MyCountDownTimer mcdt;

    /**
     * The normalized number, written by both the code request and submit. The login that follows
     * registration reads it from here.
     */
    private String phoneNum;
    private Random random;

    /**
     * Intent extra key, written by getInstance4Guide and read in onCreate.
     */
    private static final String From_Guide_Flag = "From_Guide_Flag";
    /**
     * True when the starting intent carries the guide extra as true. In that case the back arrow,
     * the back key and a successful login all open the main activity before finishing.
     */
    private boolean isGuide = false;




    // 首次引导页过来的静态方法
    public static void getInstance4Guide(Context context) {
        // Without this extra, onCreate reads the default false and no exit opens the main
        // activity.
        Intent intent = new Intent();
        intent.setClass(context, Activity4Register.class);
        intent.putExtra(From_Guide_Flag, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout. init below depends on the bound fields.
        ButterKnife.bind(this);
        actionBarTitle.setText("注册");
        random = new Random();

        // Defaults to false when the extra is absent.
        isGuide = getIntent().getBooleanExtra(From_Guide_Flag, false);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isGuide) {
                    // 从引导页过来点击返回按钮，要进入主页
                    Utils.openMainActivity(mContext);
                }
                finish();
            }
        });
        init();
    }

    private void init() {
        mManager = ManagerFactory.getInstance().getManager(UserManager.class);
        // 60 * 1000 gives 60,000 ms in total with a tick every 1,000 ms, so the button counts down
        // from about 60 seconds.
        mcdt = new MyCountDownTimer(60 * 1000, 1000);
        btn_getcode.setOnClickListener(this);
        ll_terms.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        iv_graphCode.setOnClickListener(this);
        // Both mTextWatcher and the Utils phone listener watch et_phone. The watcher reads the
        // field's full text on every change.
        et_phone.addTextChangedListener(mTextWatcher);
        Utils.addTextChangedPhoneListener(et_phone);

        // 设置密码显示与隐藏
        mCbShowPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置为明文

                    // Places the cursor after the last character in both branches, so typing
                    // continues at the end after the display switches.
                    et_pwd.setSelection(et_pwd.getText().length());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置为密文

                    et_pwd.setSelection(et_pwd.getText().length());
                }
            }
        });

        //pwd edittext
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s. An empty field returns before the scan.
                String pwd = et_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < pwd.toCharArray().length; i++) {
                    // One toast is shown per Chinese character found, so pasting three of them
                    // shows the message three times. The field text is not changed here; submit
                    // rejects such passwords through checkString.
                    if (Utils.isChinese(pwd.charAt(i))) {
                        showToast("密码不能包含中文字符");
                    } else {
                        buffer.append(pwd.charAt(i));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_button_getcode:
                MyMobclickAgent.onEventU(this, "01003001");
                // A null or empty result from dealPhoneNum counts as an invalid number and stops
                // the request with a toast.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    Utils.showToast(this, getString(R.string.temps_error_phonenum));
                } else {
                    Params4SendSMS params4SendSMS = new Params4SendSMS();
                    params4SendSMS.id = "";
                    params4SendSMS.value = "";
                    params4SendSMS.mobile = phoneNum;
                    // 注册界面请求
                    showLoadingDialog();
                    mManager.sendSms(params4SendSMS, new BaseActiDatasListener<BaseResponse>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();

                            showToast(getString(R.string.temps_network_timeout));
                        }

                        @Override
                        public void onSucces(BaseResponse res) {
                            dismissLoadingDialog();
                            // onDestroy nulls the bound views, so a response arriving after the
                            // screen is gone returns here before touching them.
                            if (btn_getcode == null) {
                                return;
                            }
                            // Only status 200 starts the countdown. Any other code shows the
                            // server's message, then clears and focuses the image-code field for a
                            // fresh entry.
                            if (res.code == 200) {
                                mcdt.start();
                            } else {
                                showToast(res.desc);
                                et_graphCode.requestFocus();
                                et_graphCode.setText("");
                            }
                        }
                    });
                }
                break;
            case R.id.register_textview_terms:
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = "乐点通服务条款";
                // Loads a bundled HTML page from the app's assets, so the terms show without
                // network access.
                bean4Webview.url = "file:///android_asset/html/regservice.html";
                Activity4Webview.getInstance4File(mContext, bean4Webview);
                break;
            case R.id.register_button_submit:
                // 点击注册
                String password;
                // Checks run in a fixed order and stop at the first failure, focusing that field:
                // raw phone present, code present, password present, normalized phone valid,
                // password without Chinese characters, length 6 to 16, terms accepted. For
                // example, password "abc12" passes checkString but fails the length check with 5
                // characters.
                String phone = et_phone.getText().toString();

                MyMobclickAgent.onEventU(this, "01003002");

                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    et_phone.requestFocus();
                    return;
                }

                String captchaDesc = et_code.getText().toString();
                if (TextUtils.isEmpty(captchaDesc)) {
                    showToast(getString(R.string.temps_empty_captchadesc));
                    et_code.requestFocus();
                    return;
                }

                password = et_pwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.temps_empty_pwd));
                    et_pwd.requestFocus();
                    return;
                }
                // Re-normalizes the current text, because the field may have changed since the
                // last code request.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    et_phone.requestFocus();
                    return;
                }
                if (!checkString(password)) {
                    showToast(getString(R.string.temps_error_pwd));
                    et_pwd.requestFocus();
                    return;
                }

                // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
                if (password.length() < 6 || password.length() > 16) {
                    showToast(getString(R.string.temps_pwd_length));
                    et_pwd.requestFocus();
                    return;
                }

                if (!cb_Terms.isChecked()) {
                    showToast("您还没有接受乐点通服务条款");
                    return;
                }
                // The dialog stays up from registration through the follow-up login. Each end of
                // that chain dismisses it.
                showLoadingDialog();
                Params4AlterPwd params = new Params4AlterPwd();
                params.mobile = phoneNum;
                params.pwdEnc = password;
                // Lowercased before sending, so a typed "AbC4" is sent as "abc4".
                params.captchaDesc = captchaDesc.toLowerCase();

                // 注册界面请求
                mManager.registerUser2(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        Utils.showToast(Activity4Register.this, getString(R.string.temps_network_timeout));
                        Log.d("register", e.getMessage());
                    }

                    @Override
                    public void onSucces(BaseResponse res) {
                        // A 200 reply does not dismiss the dialog here. It chains straight into a
                        // password login with the same number and password, and only that login's
                        // callbacks close the dialog.
                        if (res.code == 200) {

                            Utils.showToast(Activity4Register.this, "注册成功");

                            Params4CommonLogin params4CommonLogin = new Params4CommonLogin();
                            params4CommonLogin.mobile = phoneNum;
                            params4CommonLogin.pwdEnc = password;
                            params4CommonLogin.type = 1;
                            mManager.loginByPassword(params4CommonLogin, new BaseActiDatasListener<Res4UserInfo>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    dismissLoadingDialog();
                                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e.getMessage() + "]");
                                    showToast(getString(R.string.temps_network_timeout));
                                }

                                @Override
                                public void onSucces(Res4UserInfo info) {
                                    dismissLoadingDialog();
                                    Log.d(TAG, "onSucces() called with: var1 = [" + info + "]");
                                    if (info.code == 200) {

                                        // Reached only when the login reports 200. RESULT_OK then
                                        // tells a caller that started this screen for a result
                                        // that registration and login both succeeded.
                                        Utils.clearProfile(mContext);
                                        if (isGuide) {
                                            // 从引导页过来登录成功后，要进入主页
                                            Utils.openMainActivity(mContext);
                                        }
                                        setResult(RESULT_OK);

                                        finish();
                                    } else {
                                        showToast(info.desc);
                                    }
                                }
                            });
                        } else {
                            dismissLoadingDialog();
                            showToast(res.desc);
                        }
                        // Runs after either branch. The login started above is asynchronous, so
                        // this line is logged before its result arrives.
                        Log.d(TAG, "onSucces() called with: var1 = [" + res + "]");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时计数器
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * MyCountDownTimer
         *
         * @param millisInFuture    倒计时的时长
         * @param countDownInterval 回调的时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Disables the button on every tick, so it stays unusable for the whole countdown. The
         * label uses integer division, so 45,300 ms left shows as "45秒".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 每隔countDownInterval毫秒会回调一次onTick()方法
            btn_getcode.setEnabled(false);
            btn_getcode.setTextColor(-5789276);
            btn_getcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button with a retry label. CountDownTimer.cancel in onDestroy skips
            // this callback.
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(-1167312);
            btn_getcode.setText("重新获取");
        }
    }

    public boolean checkString(String string) {
        // 英文字母，数字，特殊字符
        String regex = "^[^\u4e00-\u9fa5]{0,}$";
        if (string.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 手机号输入监听，检查号码是否已注册
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A text shorter than 11 characters, or one rejected by dealPhoneNum, resets the color
            // and skips the server check. Every later edit of a long-enough valid number sends
            // another request.
            final String judgePhoneNum = et_phone.getText().toString();
            if (TextUtils.isEmpty(judgePhoneNum) || judgePhoneNum.length() < 11
                    || Utils.dealPhoneNum(judgePhoneNum) == null) {
                et_phone.setTextColor(-14540254);
                return;
            }
            // The query sends the raw field text under the key mobile, not the normalized number.
            Map<String, String> calls = new HashMap<>();
            calls.put("mobile", judgePhoneNum);
            mManager.checkPhoneExists(calls, new BaseActiDatasListener<Res4PhoneExists>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast(getString(R.string.temps_network_timeout));
                    Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                    // Uses the same post-destroy guard as the other callbacks. On a network error
                    // the register button is re-enabled and the number is shown in its normal
                    // color.
                    if (btn_register == null) {
                        return;
                    }
                    btn_register.setEnabled(true);
                    btn_register.setTextColor(Color.WHITE);
                    et_phone.setTextColor(-14540254);
                }

                @Override
                public void onSucces(Res4PhoneExists res4PhoneExists) {
                    Log.d(TAG, "onSucces() called with: var1 = [" + res4PhoneExists + "]");
                    // A number counts as taken only with both a 200 status and a true value. The
                    // confirm button clears the field, which runs this watcher again with empty
                    // text.
                    if (res4PhoneExists.code == 200 && res4PhoneExists.value) {
                        if (et_phone == null) {
                            return;
                        }
                        et_phone.setTextColor(Color.RED);
                        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(Activity4Register.this);
                        builder.setTitle("手机号码:" + judgePhoneNum + "\n" + "已经注册，请直接登录或重新输入手机号");
                        builder.setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                et_phone.setText("");
                            }
                        });
                        builder.setcancelBtnGone(true);
                        builder.create().show();
                    } else {
                        // A non-200 reply shows the server's description. A 200 reply with a false
                        // value only restores the normal color.
                        if (res4PhoneExists.code != 200) {
                            showToast(res4PhoneExists.desc);
                        }
                        if (et_phone == null) {
                            return;
                        }
                        et_phone.setTextColor(-14540254);
                    }
                }
            });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, the guide case opens the main activity first. The screen finishes
        // before the event is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isGuide) {
                // 从引导页过来点击返回按钮，要进入主页
                Utils.openMainActivity(mContext);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view, so late callbacks hit their null guards. Cancelling
        // the timer stops onTick from using the nulled button.
        ButterKnife.unbind(this);
        if (mcdt != null) {
            mcdt.cancel();
        }
    }
}
