/*
 * Password login screen. onCreateView inflates and binds the layout and pre-fills the phone field
 * from stored credentials, and onViewCreated obtains the UserManager and wires the show-password
 * toggle. Submitting validates and normalizes the phone number, then asks the server whether it is
 * registered; only a registered number reaches toLoad, which logs in and routes the host
 * Activity4Login by its flags. phoneNum and password carry the click-time values into the
 * asynchronous callbacks. Each callback first returns if the fragment is detached.
 */
package com.valvovel.bonus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.LoginEvent;
import com.valvovel.bonus.state.UserInfoEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4PhoneExists;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.ui.Activity4ForgetPassword;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MyCouponsNew;
import com.valvovel.bonus.ui.Activity4Register;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Fragment4CommonLogin extends BaseFragment {

    public static final String TAG = "Fragment4CommonLogin";

    /**
     * These six fields are filled by the generated view binder during onCreateView and are null
     * again after onDestroyView.
     */
    @Bind(R.id.mEt_phonenumber)
    EditText mEtPhonenumber;
    @Bind(R.id.mEt_password)
    EditText mEtPassword;
    @Bind(R.id.mBtn_submit)
    Button mBtnSubmit;
    @Bind(R.id.common_tv_alterpwd)
    TextView mBtnForget;
    @Bind(R.id.cb_showPassword)
    CheckBox cbShowPassword;
    @Bind(R.id.common_tv_register)
    TextView tv_register;
    private String phoneNum;
    private String password;
    /**
     * Assigned in onViewCreated, which runs before any click can reach onClick.
     */
    private UserManager mManager;
    private Random random;
    private int mGraphicId;
    /**
     * Null when no stored login name and password were found.
     */
    private String originalPhoneNum;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_login_common, container, false);
        // Binding must come before the pre-fill below, which uses mEtPhonenumber.
        ButterKnife.bind(this, view);
        random = new Random();
        // nextInt(1000) yields 0 to 999, so mGraphicId falls in 1 to 1000.
        mGraphicId = random.nextInt(1000) + 1;
        Bean4LoginNameAndPsd nameAndPsd = Utils.getLoginNameAndPsd(getActivity());
        LogF.d(TAG, "onCreateView");
        if (nameAndPsd != null) {
            originalPhoneNum = nameAndPsd.phoneNum;
            mEtPhonenumber.setText(originalPhoneNum);
            LogF.d(TAG, "originalPhoneNum");
        }
        Utils.addTextChangedPhoneListener(mEtPhonenumber);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched from the shared factory, so this fragment uses the same manager instance the
        // factory hands out elsewhere.
        mManager = ManagerFactory.getInstance().getManager(UserManager.class);
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the transformation method moves the cursor, so both branches put it
                // back at the end of the text; only the show branch records an analytics event.
                if (isChecked) {
                    // show password
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // set cursor position
                    mEtPassword.setSelection(mEtPassword.getText().length());

                    MyMobclickAgent.onEventU(getActivity(), "01002001");
                } else {
                    // hide password
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // set cursor position
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the asynchronous callbacks check for
        // detachment before touching them.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mBtn_submit, R.id.common_tv_alterpwd, R.id.common_tv_register})
    public void onClick(View view) {
        // The three ids here match the @OnClick annotation; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.mBtn_submit:
                MyMobclickAgent.onEventU(getContext(), "01002002");
                // Checks run in order: empty phone, then empty password, then a phone that
                // normalizes to empty. The first failure shows its toast and stops, so no request
                // is sent.
                phoneNum = mEtPhonenumber.getText().toString();

                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_empty_phonenum));
                    return;
                }

                password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.temps_empty_pwd));
                    return;
                }
                // phoneNum is overwritten with the normalized form, and that form is what both the
                // existence check and the login send.
                phoneNum = Utils.dealPhoneNum(phoneNum);
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.temps_error_phonenum));
                    return;
                }

                ((BaseActivity) getActivity()).showLoadingDialog();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNum);
                // The loading dialog shown just above is dismissed in whichever callback this
                // request ends in, unless the fragment has detached.
                mManager.checkPhoneExists(params, new BaseActiDatasListener<Res4PhoneExists>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The getActivity and isAdded checks keep the dismissal and toast from
                        // running against a host or resources that are gone.
                        if (Utils.isFragmentDetch(Fragment4CommonLogin.this)) return;
                        if (getActivity() != null) ((BaseActivity) (getActivity())).dismissLoadingDialog();
                        if (isAdded()) showToast(getString(R.string.temps_network_timeout));
                        Log.d(TAG, "onError() called with: var1 = [" + call + "]" + ", var2 = [" + e +
                                "]");
                    }

                    @Override
                    public void onSucces(Res4PhoneExists exists) {
                        Log.d(TAG, "onSucces() called with: var1 = [" + exists + "]");
                        if (Utils.isFragmentDetch(Fragment4CommonLogin.this)) return;

                        ((BaseActivity) (getActivity())).dismissLoadingDialog();
                        // Code 200 with value true goes on to log in, and code 200 with value
                        // false shows the not-registered toast. Any other code shows the server's
                        // desc when it is non-empty and shows nothing otherwise.
                        if (exists.code == 200) {
                            if (exists.value) {
                                // Uses the fields captured at click time; the dialog has already
                                // been dismissed above.
                                toLoad(phoneNum, password);
                            } else {
                                showToast("该手机号码未注册，请重新输入手机号");
                            }
                        } else if (!TextUtils.isEmpty(exists.desc)) {
                            showToast(exists.desc);
                        }
                    }
                });
                break;
            case R.id.common_tv_register:
                Intent intent = new Intent(getActivity(), Activity4Register.class);
                // Started for a result with request code 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.common_tv_alterpwd:
                MyMobclickAgent.onEventU(getActivity(), "12001002");
                startActivity(new Intent(getActivity(), Activity4ForgetPassword.class));
                break;
        }
    }

    /**
     * Sends the password login with the validated phone and typed password, then routes the host
     * activity on success.
     */
    private void toLoad(String phoneNum, String password) {
        if (Utils.isFragmentDetch(Fragment4CommonLogin.this)) return;
        Params4CommonLogin param = new Params4CommonLogin();
        param.mobile = phoneNum;
        // The password goes into pwdEnc exactly as typed.
        param.pwdEnc = password;
        param.type = 1;
        mManager.loginByPassword(param, new BaseActiDatasListener<Res4UserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4CommonLogin.this)) return;
                if (getActivity() != null) ((BaseActivity) (getActivity())).dismissLoadingDialog();
                Log.d(TAG, "onError() called with: var1 = [" + call + "]" + ", var2 = [" + e.getMessage()
                        + "]");
                if (isAdded()) showToast(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4UserInfo info) {
                // Same detachment guard as the existence check; a detached fragment ignores the
                // login result.
                if (Utils.isFragmentDetch(Fragment4CommonLogin.this)) return;
                ((BaseActivity) (getActivity())).dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: var1 = [" + info + "]");
                // On code 200, the two events are posted first so subscribers refresh, and then
                // the screen routes. If mFromCode is 102, move2Channel runs and the host is not
                // finished here. Otherwise the NFC flag is checked before the coupons flag, so
                // with both true the transportation channel opens. With neither flag, the main
                // activity opens with RESULT_OK, and all three non-102 routes finish the host.
                if (info.code == 200) {
                    EventBus.getDefault().post(new LoginEvent());
                    EventBus.getDefault().post(new UserInfoEvent());

                    // These casts require the host to be an Activity4Login.
                    boolean isFromHomeNFC = ((Activity4Login) getActivity()).isFromHomeNFC;
                    boolean isFromCoupons = ((Activity4Login) getActivity()).isFromCoupons;

                    if (((Activity4Login) getActivity()).mFromCode == 102) {
                        ((Activity4Login) getActivity()).move2Channel();
                    } else {
                        if (isFromHomeNFC) {
                            Activity4TransportationChannel.getInstance(getActivity());
                        } else if (isFromCoupons) {
                            Activity4MyCouponsNew.getInstance(getActivity());
                        } else {
                            Log.d("tester", "isFromCoupons=" + isFromCoupons + " isFromHomeNFC=" + isFromHomeNFC);
                            Utils.openMainActivity(getActivity());
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                        getActivity().finish();
                    }
                } else {
                    // For a non-200 code, the server's desc is shown as-is.
                    showToast(info.desc);
                }
            }
        });
    }
}
