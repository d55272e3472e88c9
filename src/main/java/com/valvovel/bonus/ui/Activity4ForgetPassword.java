/*
 * Runs the forgot-password flow. The user enters a phone number, requests an SMS code, then
 * submits that code with a new password to UserManager.resetPwd2. Each edit of the number field
 * can trigger a server check that the number is registered, with a warning dialog if it is not. A
 * 60-second MyCountDownTimer, started only after a successful SMS request, keeps the code button
 * disabled and shows the seconds left. Views are bound in onCreate and released in onDestroy,
 * where the timer is also cancelled.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4PhoneExists;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Activity4ForgetPassword extends BaseActivity implements View.OnClickListener {
    public static final String TAG = Activity4ForgetPassword.class.getSimpleName();
    @Bind(R.id.forgetpassword_edittext_phonenumber)
    EditText mInputNumber;
    @Bind(R.id.forgetpassword_edittext_setcode)
    EditText mSetcode;
    @Bind(R.id.forgetpassword_button_getcode)
    Button mGetcode;
    @Bind(R.id.forgetpassword_edittext_password)
    EditText mInputNewNumber;
    @Bind(R.id.forgetpassword_button_submit)
    Button mButtonSubmit;
    @Bind(R.id.forgetpassword_cb_showpassword)
    CheckBox cb_ShowPwd;
    @Bind(R.id.forgetpassword_et_setgraph)
    ClearEditText et_setgraph;
    @Bind(R.id.forgetpassword_iv_getgraph)
    ImageView iv_getgraph;

    /**
     * Holds the number normalized by Utils.dealPhoneNum; each SMS request and each submit
     * overwrites it before building its request body.
     */
    public String mPhoneNumber;
    public UserManager mana4LoginOrRegister;
    private Random random;
    private MyCountDownTimer mcdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // every view field is null before this call.
        ButterKnife.bind(this);
        random = new Random();

        mana4LoginOrRegister = ManagerFactory.getInstance().getManager(UserManager.class);
        // 60,000 ms in total with a 1,000 ms tick, so the code button counts down from about 60
        // seconds.
        mcdt = new MyCountDownTimer(60000, 1000);

        actionBarTitle.setText(R.string.activity_forget_psd);

        mGetcode.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
        iv_getgraph.setOnClickListener(this);

        cb_ShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the new password as plain text and unchecked masks it again; both
                // branches then move the cursor back after the last character.
                if (isChecked) {
                    mInputNewNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //光标移动到文字末尾
                    mInputNewNumber.setSelection(mInputNewNumber.getText().length());
                } else {
                    mInputNewNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mInputNewNumber.setSelection(mInputNewNumber.getText().length());
                }
            }
        });

        // mTextWatcher is assigned by a field initializer, which runs in the constructor before
        // onCreate, so it is already non-null here.
        mInputNumber.addTextChangedListener(mTextWatcher);
        Utils.addTextChangedPhoneListener(mInputNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpassword_button_getcode:
                getSmsCode();
                break;
            case R.id.forgetpassword_button_submit:
                postPwdAndCode();
                break;
        }
    }

    private void getSmsCode() {
        // The trimmed check rejects an entry of only spaces before normalization. A non-empty
        // entry that Utils.dealPhoneNum turns into null or empty text is reported as an invalid
        // number instead.
        if (TextUtils.isEmpty(mInputNumber.getText().toString().trim())) {
            showToast(getString(R.string.temps_empty_phonenum));
            mInputNumber.requestFocus();
            return;
        }
        mPhoneNumber = Utils.dealPhoneNum(mInputNumber.getText().toString());
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.temps_error_phonenum));
            mInputNumber.requestFocus();
            return;
        }
        Params4SendSMS params4SendSMS = new Params4SendSMS();
        params4SendSMS.id = "";
        params4SendSMS.value = "";
        params4SendSMS.mobile = mPhoneNumber;
        showLoadingDialog();
        mana4LoginOrRegister.sendSms(params4SendSMS, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(BaseResponse responseInfo) {
                dismissLoadingDialog();
                // The countdown starts only on code 200. Any other code shows the server's desc
                // and leaves the button enabled for another try. The mGetcode check skips the
                // timer once the views have been unbound.
                if (responseInfo.code == 200) {
                    if (mGetcode != null)
                        mcdt.start();
                } else {
                    showToast(responseInfo.desc);
                }
            }
        });
    }

    private void postPwdAndCode() {
        // The number is normalized first but its result is checked only after the code and
        // password checks, so a number that dealPhoneNum rejects is reported only once the other
        // two fields are filled.
        mPhoneNumber = Utils.dealPhoneNum(mInputNumber.getText().toString());
        if (TextUtils.isEmpty(mInputNumber.getText().toString().trim())) {
            showToast(getString(R.string.temps_empty_phonenum));
            mInputNumber.requestFocus();
            return;
        }
        String captchaDesc = mSetcode.getText().toString();
        if (TextUtils.isEmpty(captchaDesc)) {
            showToast(getString(R.string.temps_empty_captchadesc));
            mSetcode.requestFocus();
            return;
        }
        String strNewPwd = mInputNewNumber.getText().toString();
        if (TextUtils.isEmpty(strNewPwd)) {
            showToast(getString(R.string.temps_empty_pwd));
            mInputNewNumber.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.temps_error_phonenum));
            mInputNumber.requestFocus();
            return;
        }
        // The length must lie between 6 and 16 inclusive: a 5-character password is rejected, 6
        // and 16 pass, and 17 is rejected.
        if (strNewPwd.length() < 6 || strNewPwd.length() > 16) {
            showToast(getString(R.string.temps_pwd_length));
            mInputNewNumber.requestFocus();
            return;
        }
        showLoadingDialog();
        Params4AlterPwd params4AlterPwd = new Params4AlterPwd();
        params4AlterPwd.mobile = mPhoneNumber;
        params4AlterPwd.newPwd = strNewPwd;
        params4AlterPwd.captchaDesc = captchaDesc;
        // On code 200 a single-button dialog confirms the change, and its OK button finishes the
        // activity. Any other code shows the server's desc and keeps the form for another attempt.
        // Both callbacks dismiss the loading dialog first.
        mana4LoginOrRegister.resetPwd2(params4AlterPwd, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                Log.e(TAG, "onError() called with: var2 = [" + e + "]");
                showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(BaseResponse response) {
                dismissLoadingDialog();
                Log.e(TAG, "onSucces() called with: var1 = [" + response + "]");
                if (response.code == 200) {
                    Dialog4ConfirmNew.Builder dialog = new Dialog4ConfirmNew.Builder(Activity4ForgetPassword.this);
                    dialog.setTitle("修改密码成功");
                    dialog.setcancelBtnGone(true);
                    dialog.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.create().show();
                } else {
                    showToast(response.desc);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field. Cancelling the timer stops any further onTick or
        // onFinish call, which would otherwise write to the nulled mGetcode.
        ButterKnife.unbind(this);
        if (mcdt != null)
            mcdt.cancel();
    }

    /**
     * Drives the code button during the cooldown: each tick disables it and shows the whole
     * seconds left, and onFinish re-enables it with retry text. It is an inner class so its
     * callbacks can reach mGetcode.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetcode.setEnabled(false);
            mGetcode.setTextColor(0xffa7a9a4);
            // Integer division drops the fraction, so 59,400 ms left shows 59.
            mGetcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetcode.setEnabled(true);
            mGetcode.setTextColor(0xffee3030);
            mGetcode.setText("重新获取");
        }
    }

    /**
     * Runs after every edit of the number field. Only afterTextChanged acts, and it reads the
     * field directly rather than the Editable passed in.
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
            final String judgePhoneNum = mInputNumber.getText().toString();
            // A request goes out only for text of at least 11 characters that dealPhoneNum
            // accepts, and the raw text, not the normalized one, is sent as mobile. Shorter or
            // rejected text only restores the default text color. Every qualifying edit sends its
            // own request.
            if (!TextUtils.isEmpty(judgePhoneNum) && judgePhoneNum.length() >= 11 && Utils.dealPhoneNum(judgePhoneNum) != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", judgePhoneNum);
                mana4LoginOrRegister.checkPhoneExists(params, new BaseActiDatasListener<Res4PhoneExists>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast(getString(R.string.temps_network_timeout));
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                        // mInputNumber may already be null if the activity was unbound before the
                        // reply arrived.
                        if (mInputNumber != null)
                            mInputNumber.setTextColor(0xff222222);
                    }

                    @Override
                    public void onSucces(final Res4PhoneExists responseInfo) {
                        Log.d(TAG, "onSucces() called with: var1 = [" + responseInfo + "]");
                        if (Activity4ForgetPassword.this != null && !Activity4ForgetPassword.this.isFinishing()) {
                            // Code 200 with value false means the number is not registered, so the
                            // field is recolored and a single-button dialog names the number. Its
                            // OK button clears the field, which fires this watcher again with
                            // empty text and so resets the color through the outer else branch.
                            if (responseInfo.code == 200 && !responseInfo.value) {
                                mInputNumber.setTextColor(0xffff0000);

                                Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(Activity4ForgetPassword.this);
                                builder.setTitle("手机号码:" + judgePhoneNum + "\n" + "还没有注册，请前往注册界面注册");
                                builder.setSureButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mInputNumber.setText("");
                                    }
                                });
                                builder.setcancelBtnGone(true);
                                builder.create().show();
                            } else {
                                // A registered number (code 200 with value true) only resets the
                                // color; a non-200 code also shows the server's desc.
                                if (responseInfo.code != 200)
                                    showToast(responseInfo.desc);
                                mInputNumber.setTextColor(0xff222222);
                            }
                        }
                    }
                });
            } else {
                mInputNumber.setTextColor(0xff222222);
            }
        }
    };
}
