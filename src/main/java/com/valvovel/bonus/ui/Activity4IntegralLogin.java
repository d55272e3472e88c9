/*
 * Shows a per-channel account login form, logs in, then queries the account's points and opens a
 * channel-specific details screen. getInstance passes a channel number, optional prefilled name
 * and reset flag; inspectType maps the channel to a label, icon and showType, and showView turns
 * on the matching input rows and fetches a captcha or password hint. submit validates only visible
 * rows and calls imitateLogin; on code 200 queryIntegral saves the returned cookie and fetches
 * points, and the progress dialog's completion listener opens the details screen. Server error
 * codes are matched by their last two digits to pick messages and fields to clear.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4PMChannelInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4ChannelInfo;
import com.valvovel.bonus.bean.params.Params4IntegralToolSendMessage;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4GetChannelInfo;
import com.valvovel.bonus.response.Res4IntegralToolGraphicalCode;
import com.valvovel.bonus.response.Res4IntegralToolImitateLogin;
import com.valvovel.bonus.response.Res4IsShowGraphicCode;
import com.valvovel.bonus.response.Res4QueryOpearator;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyCount4GetVerifyCode;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * 登录界面
 */
public class Activity4IntegralLogin extends BaseActivity {

    /**
     * Intent extra keys shared by both getInstance overloads and onCreate. CookieTag sits between
     * user id and channel number in the saved-cookie preference key, e.g. user 42 on channel 3
     * gives "42CookieTag3".
     */
    private static final String USER_NAME = "user_name";
    private static final String LOGIN_TYPE = "login_type";
    private static final String IS_RESET_LOGIN = "is_reset_login";
    private static final String CookieTag = "CookieTag";
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_channel_name)
    TextView mTvChannelName;
    @Bind(R.id.et_phonenumber)
    ClearEditText mEtPhonenumber;
    @Bind(R.id.et_username)
    ClearEditText mEtUsername;
    @Bind(R.id.divider_username)
    View mDividerUsername;
    @Bind(R.id.et_password)
    ClearEditText mEtPassword;
    @Bind(R.id.cb_showPassword)
    CheckBox mCbShowPassword;
    @Bind(R.id.rl_password)
    RelativeLayout mRlPassword;
    @Bind(R.id.divider_password)
    View mDividerPassword;
    @Bind(R.id.et_graph)
    ClearEditText mEtGraph;
    @Bind(R.id.iv_graph)
    ImageView mIvGraph;
    @Bind(R.id.ll_graph_item)
    LinearLayout mLlGraphItem;
    @Bind(R.id.divider_graph)
    View mDividerGraph;

    @Bind(R.id.et_setcode)
    ClearEditText mEtSetcode;
    @Bind(R.id.tv_getcode)
    Button mTvGetcode;
    @Bind(R.id.ll_message_item)
    LinearLayout mLlMessageItem;
    @Bind(R.id.divider_message_code)
    View mDividerMessageCode;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.register_textview_terms)
    TextView mRegisterTextviewTerms;
    @Bind(R.id.checkbox_terms)
    CheckBox mCheckboxTerms;
    @Bind(R.id.register_linearlayout_terms)
    LinearLayout mRegisterLinearlayoutTerms;
    @Bind(R.id.title_second)
    TextView titleSecond;
    @Bind(R.id.et_graph_liantong)
    ClearEditText mEtGraphLiantong;
    @Bind(R.id.iv_graph_liantong)
    ImageView mIvGraphLiantong;
    @Bind(R.id.ll_graph_item_liantong)
    LinearLayout mLlGraphItemLiantong;
    @Bind(R.id.divider_graph_liantong)
    View mDividerGraphLiantong;

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.gif_graph)
    GifImageView gifGraph;

    /**
     * Layout variant 1 to 5 stored by showView; the prefill step in inspectType and clearData
     * branch on it.
     */
    private int showType;
    /**
     * Set in inspectType and sent unchanged with every imitateLogin call.
     */
    private int modle;//1 查询 2 重新查询
    /**
     * Channel number from the intent, default 1. It selects the form in inspectType, is sent with
     * each request, picks the details screen in onComplete, and channel 3 routes captcha images to
     * mIvGraphLiantong.
     */
    private int mLogin_type;
    /**
     * Countdown bound to the SMS-code button, created in onCreate and started only after
     * sendMessage gets code 200.
     */
    private MyCount4GetVerifyCode mCount4GetVerifyCode;
    private IntegralChannelManager mMana4IntegralTool;
    private DialogProgressbar mDialogProgressbar;
    /**
     * Prefilled from the intent; submit overwrites it with the normalized phone or the typed user
     * name before logging in.
     */
    private String mUserName;
    /**
     * Filled from thirdLoginName in queryIntegral's success branch and passed to the details
     * screen opened in onComplete.
     */
    private String loginName;
    /**
     * Starts true, so submit passes the agreement check unless the terms box is toggled off; in
     * reset mode the terms row is hidden and this stays true.
     */
    private boolean isAgree = true;//是否同意用户协议
    private boolean isResetLogin;//是否是重新登录
    private TextWatcher mTextWatcher;//文本冠词器 动态判断是否显示图形验证码
    /**
     * Cookie returned with the last captcha image, sent alongside the typed captcha text; null
     * until a captcha fetch decodes, and replaced on each later one.
     */
    private String gaptchaCookie;// 图形验证码Cookie
    /**
     * Points text built in queryIntegral, colored red over its whole length; empty when the points
     * value is null.
     */
    private SpannableString mMessage;
    /**
     * Current user read in onCreate; its userId prefixes the saved-cookie key in queryIntegral, so
     * it must be non-null by then.
     */
    private Bean4UserInfo bean4UserInfo;
    /**
     * 多选选中时的处理
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_showPassword:
                    if (isChecked) {
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Puts the cursor back at the end of the password after switching between
                        // shown and masked text.
                        mEtPassword.setSelection(mEtPassword.getText().length());
                    } else {
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.setSelection(mEtPassword.getText().length());
                    }
                    break;
                case R.id.checkbox_terms:
                    // Only the terms box writes isAgree; submit reads it after all field checks.
                    isAgree = isChecked;
                    break;
            }
        }
    };
    /**
     * Set when a login returns 200; onStop then notifies channel-info listeners through
     * ManagerFactory.
     */
    private boolean isNeedRefresh = false;

    /**
     * 打开页面入口
     */
    public static void getInstance(Context context, int loginType, String username) {
        Intent intent = new Intent(context, Activity4IntegralLogin.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra(USER_NAME, username);
        }
        context.startActivity(intent);
    }

    /**
     * 打开页面入口
     */
    public static void getInstance(Context context, int loginType, String username, boolean isResetLogin) {
        Intent intent = new Intent(context, Activity4IntegralLogin.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra(USER_NAME, username);
        }
        intent.putExtra(IS_RESET_LOGIN, isResetLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_integral_login);
        ButterKnife.bind(this);
        // Loaded before any request so queryIntegral can build the cookie key from its userId.
        bean4UserInfo = Utils.getUserInfo(this);
        mUserName = getIntent().getStringExtra(USER_NAME);
        // Channel defaults to 1 when the extra is missing.
        mLogin_type = getIntent().getIntExtra(LOGIN_TYPE, 1);
        isResetLogin = getIntent().getBooleanExtra(IS_RESET_LOGIN, false);
        // 60000 ms total in 1000 ms ticks, so the button counts down 60 seconds after a send.
        mCount4GetVerifyCode = new MyCount4GetVerifyCode(mTvGetcode, 60000, 1000);
        actionBarTitle.setText("账户查询");
        actionbarImageHelp.setVisibility(View.VISIBLE);
        // The help icon opens a web page built from UrlConfig.h5Url in Activity4Webview2SZT.
        actionbarImageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = "帮助中心";
                bean4Webview.url = UrlConfig.h5Url + "/m-valvovel/html/help-integral.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
            }
        });

        // Scrolls llContent so the submit button stays above the soft keyboard; see
        // addLayoutListener.
        addLayoutListener(llContent, mBtnSubmit);
        //初始化manager
        mMana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        //手机号
        Utils.addTextChangedPhoneListener(mEtPhonenumber);
        inspectType();
    }

    /**
     * 判断登录类型
     */
    private void inspectType() {
        // Resets the password box to text input with masked characters; showType 4 may switch it
        // to numeric.
        mEtPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Channel to showType: 1, 3, 6 and 12 give 1; 2 gives 2; 9 gives 3; 4, 5, 7 and 14 give 4;
        // 8 gives 5. Any other number shows a toast and finishes the activity.
        switch (mLogin_type) {
            case 1:
                mTvChannelName.setText("中国移动");
                mIvIcon.setImageResource(R.drawable.login_yidong);
                showView(1);
                break;
            case 2:
                mTvChannelName.setText("中国电信");
                mIvIcon.setImageResource(R.drawable.login_dianxin);
                showView(2);
                break;
            case 3:
                mTvChannelName.setText("中国联通");
                mIvIcon.setImageResource(R.drawable.login_liantong);
                showView(1);
                //输入手机号码是否存在图形验证码
                if (TextUtils.isEmpty(mUserName)) {
                    mTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String phone = s.toString();
                            // Only a text of exactly 11 characters is checked, so every edit that
                            // lands on 11 characters sends a fresh check; dealPhoneNum returning
                            // empty means the number was rejected.
                            if (phone.length() == 11) {
                                String username = Utils.dealPhoneNum(phone);
                                if (TextUtils.isEmpty(username)) {
                                    showToast("请输入正确的手机号");
                                    return;
                                }
                                //判断是否显示图形验证码
                                isShowGraphicCode(username);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    // The watcher is added only when no name was prefilled, so the prefill setText
                    // below never starts a second check.
                    mEtPhonenumber.addTextChangedListener(mTextWatcher);
                } else {
                    isShowGraphicCode(mUserName);
                }
                break;
            case 4:
                mTvChannelName.setText("中国国际航空");
                mIvIcon.setImageResource(R.drawable.login_guohang);
                titleSecond.setVisibility(View.VISIBLE);
                titleSecond.setText("凤凰知音");
                showView(4);
                // Set after showView, so this hint applies to channel 4 only.
                mEtPhonenumber.setHint("请输入凤凰知音帐户手机号");
                break;
            case 5:
                mTvChannelName.setText("中国海南航空");
                mIvIcon.setImageResource(R.drawable.login_haihang);
                showView(4);
                titleSecond.setVisibility(View.VISIBLE);
                titleSecond.setText("金鹏俱乐部");
                break;
            case 6:
                mTvChannelName.setText("中国南方航空");
                mIvIcon.setImageResource(R.drawable.login_lanhang);
                showView(1);
                titleSecond.setVisibility(View.VISIBLE);
                titleSecond.setText("明珠俱乐部");
                break;
            case 7:
                mTvChannelName.setText("中国东方航空");
                mIvIcon.setImageResource(R.drawable.login_donghang);
                showView(4);
                titleSecond.setVisibility(View.VISIBLE);
                titleSecond.setText("东方万里行");
                break;
            case 8:
                mTvChannelName.setText("中国石化");
                mIvIcon.setImageResource(R.drawable.login_shihua);
                showView(5);
                break;
            case 9:
                mTvChannelName.setText("中国石油");
                mIvIcon.setImageResource(R.drawable.login_shiyou);
                showView(3);
                break;
            case 12:
                mTvChannelName.setText("家乐福");
                mIvIcon.setImageResource(R.drawable.login_jialefu);
                showView(1);
                break;
            case 14:
                mTvChannelName.setText("招商银行信用卡");
                mIvIcon.setImageResource(R.drawable.login_zhaohang);
                showView(4);
                break;
            default:
                showToast("该版本不支持此渠道登录，请更新应用");
                this.finish();
                break;
        }
        //标题一直为账户查询，只有重新查询是重新查询
        actionBarTitle.setText("账户查询");
        // Normal query mode; the reset branch below switches to 2.
        modle = 1;
        //是否同意用户协议
        mCheckboxTerms.setOnCheckedChangeListener(mOnCheckedChangeListener);

        //用户名或手机号
        if (!TextUtils.isEmpty(mUserName)) {
            if (showType == 1) {
                mEtPhonenumber.setText(mUserName);
                mEtSetcode.requestFocus();
            } else if (showType == 2) {
                mEtPhonenumber.setText(mUserName);
                mEtGraph.requestFocus();
            } else if (showType == 4) {
                mEtPhonenumber.setText(mUserName);
                mEtPassword.requestFocus();
            } else {
                mEtUsername.setText(mUserName);
                mEtPassword.requestFocus();
            }
        }

        //重新登录
        if (isResetLogin) {
            actionBarTitle.setText("重新查询");
            modle = 2;
            mRegisterLinearlayoutTerms.setVisibility(View.GONE);
            mDividerUsername.setVisibility(View.GONE);
            mEtPhonenumber.setEnabled(false);
            mEtUsername.setEnabled(false);
        }
    }

    /**
     * 根据showType显示输入框
     */
    private void showView(int showType) {
        this.showType = showType;
        switch (showType) {
            case 1://只显示手机号码 短信验证码
                mEtPhonenumber.setVisibility(View.VISIBLE);
                mLlMessageItem.setVisibility(View.VISIBLE);
                mDividerUsername.setVisibility(View.VISIBLE);
                mDividerMessageCode.setVisibility(View.VISIBLE);
                break;
            case 2://中国电信 只显示手机号码 图形验证码 短信验证码
                mEtPhonenumber.setVisibility(View.VISIBLE);
                mLlMessageItem.setVisibility(View.VISIBLE);
                mLlGraphItem.setVisibility(View.VISIBLE);
                mDividerUsername.setVisibility(View.VISIBLE);
                mDividerMessageCode.setVisibility(View.VISIBLE);
                mDividerGraph.setVisibility(View.VISIBLE);

                // A captcha fetch starts immediately for showTypes 2, 3 and 4.
                getGaptchaCode();
                break;
            case 3://中国石油 只显示用户名 图形验证码 密码
                mEtUsername.setVisibility(View.VISIBLE);
                mRlPassword.setVisibility(View.VISIBLE);
                mLlGraphItem.setVisibility(View.VISIBLE);
                mDividerUsername.setVisibility(View.VISIBLE);
                mDividerGraph.setVisibility(View.VISIBLE);
                mDividerPassword.setVisibility(View.VISIBLE);
                // The show-password box only gets its listener in showTypes that display the
                // password row.
                mCbShowPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);
                //初始化图形验证码
                getGaptchaCode();
                break;
            case 4://航空 招商银行 手机号码 密码 图形验证码
                //加载密码提示
                getPwdHint();
                mEtPhonenumber.setVisibility(View.VISIBLE);
                mRlPassword.setVisibility(View.VISIBLE);
                mLlGraphItem.setVisibility(View.VISIBLE);
                mDividerUsername.setVisibility(View.VISIBLE);
                mDividerGraph.setVisibility(View.VISIBLE);
                mDividerPassword.setVisibility(View.VISIBLE);
                mCbShowPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);

                getGaptchaCode();
                // Channel 14 keeps the text input type from inspectType; others in this group get
                // a numeric keyboard, and the masking is set again after setInputType so the
                // password stays hidden.
                if (mLogin_type != 14) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case 5://中国石化 用户名 密码
                mEtUsername.setVisibility(View.VISIBLE);
                mRlPassword.setVisibility(View.VISIBLE);

                mDividerUsername.setVisibility(View.VISIBLE);
                mDividerPassword.setVisibility(View.VISIBLE);

                mCbShowPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        Map<String, String> parms = new HashMap<>();

        if (mEtPhonenumber.getVisibility() == View.VISIBLE) {
            String phone = mEtPhonenumber.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            String username = Utils.dealPhoneNum(phone);
            if (TextUtils.isEmpty(username)) {
                showToast("请输入正确的手机号");
                return;
            }
            // The phone and user name rows share the key "username"; if both were visible the user
            // name row, checked later, would win.
            parms.put("username", username);
            mUserName = username;
        }
        if (mEtUsername.getVisibility() == View.VISIBLE) {
            String userName = mEtUsername.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                showToast("请输入用户名");
                return;
            }
            parms.put("username", userName);
            mUserName = userName;
        }
        if (mRlPassword.getVisibility() == View.VISIBLE) {
            // Trimmed, so leading or trailing spaces in the password are not sent.
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            parms.put("password", password);
        }
        //图形验证码
        if (mLlGraphItem.getVisibility() == View.VISIBLE) {
            String gaptchaCode = mEtGraph.getText().toString().trim();
            if (TextUtils.isEmpty(gaptchaCode)) {
                showToast("请输入图形验证码");
                return;
            }
            parms.put("imgCode", gaptchaCode);
            parms.put("cookie", gaptchaCookie);
        }
        //中国联通图形验证码
        if (mLlGraphItemLiantong.getVisibility() == View.VISIBLE) {
            String gaptchaCode = mEtGraphLiantong.getText().toString().trim();
            if (TextUtils.isEmpty(gaptchaCode)) {
                showToast("请输入图形验证码");
                return;
            }
            parms.put("imgCode", gaptchaCode);
            parms.put("cookie", gaptchaCookie);
        }
        //短信验证码
        if (mLlMessageItem.getVisibility() == View.VISIBLE) {
            String verifyCode = mEtSetcode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("请输入短信验证码");
                return;
            }
            // Channel 12 needs exactly 6 characters; other channels only need a non-empty code.
            if (mLogin_type == 12 && verifyCode.length() != 6) {
                showToast("请输入6位短信验证码");
                return;
            }
            parms.put("code", verifyCode);
        }

        if (!isAgree) {
            showToast("请同意并勾选用户协议");
            return;
        }
        // Progress 20 of 100; queryIntegral moves it to 50 and a successful query to 100.
        showProgressDialog(20, "正在登录...");

        mMana4IntegralTool.imitateLogin(parms, mLogin_type, modle, new BaseActiDatasListener<Res4IntegralToolImitateLogin>() {
            @Override
            public void onError(Call call, Exception e) {
                // Network errors pass code 0, which matches none of the suffix checks and ends in
                // the confirm dialog.
                showLoginFailDialog("网络异常，请稍后重试", 0);
            }

            @Override
            public void onSucces(Res4IntegralToolImitateLogin data) {
                // Code 200 moves on to the points query with the login cookie; 501 only closes the
                // dialog without a message; anything else, or a null response, goes to
                // showLoginFailDialog with code 0 when data is null.
                if (data != null && data.code == 200) {
                    isNeedRefresh = true;
                    //查询积分
                    queryIntegral(data.cookie);
                } else if (data != null && data.code == 501) {
                    dismissProgressDialog();
                } else {
                    //展示异常信息
                    showLoginFailDialog(data != null ? data.msg : null, data != null ? data.code : 0);
                }
            }
        });
    }

    /**
     * 展示异常信息
     */
    private void showLoginFailDialog(String msg, final int code) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Closes the login progress dialog before any message appears.
        dismissProgressDialog();
        if (String.valueOf(code).endsWith("13")) {
            mLlGraphItemLiantong.setVisibility(View.VISIBLE);
            mDividerGraphLiantong.setVisibility(View.VISIBLE);
            mEtSetcode.requestFocus();
            getGaptchaCode();
        }
        if (String.valueOf(code).endsWith("10")) {
            showToast(TextUtils.isEmpty(msg) ? "账户已锁定，该账户将在24时00分后解锁，请稍后再试" : msg);
        } else if (String.valueOf(code).endsWith("02")) {
            showToast(TextUtils.isEmpty(msg) ? "该账户已被其他用户添加如有疑问请联系客服" : msg);
        } else if (String.valueOf(code).endsWith("01")) {
            showToast(TextUtils.isEmpty(msg) ? "账户已存在，不需要再添加哦" : msg);
        } else {
            new Dialog4ConfirmNew.Builder(mContext,50).setTitle(TextUtils.isEmpty(msg) ? "短信验证码错误或已过期，请重新查询" : msg).setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is passed as a string so clearData can test its suffix for 06 and
                    // 11.
                    clearData(code + "");
                }
            }).setcancelBtnGone(true).create().show();
        }
    }

    /**
     * 查询积分
     */
    private void queryIntegral(final String cookie) {
        Params4ChannelInfo params4ChannelInfo = new Params4ChannelInfo();
        params4ChannelInfo.channelId = mLogin_type;
        params4ChannelInfo.reqCookie = cookie;
        //保存cookie
        SPUtils.put(this, bean4UserInfo.userId + CookieTag + mLogin_type, params4ChannelInfo.reqCookie);

        // Reuses the open progress dialog if it is showing, moving it to 50.
        showProgressDialog(50, "正在查询...");
        mMana4IntegralTool.getChannelInfo(params4ChannelInfo, new BaseActiDatasListener<Res4GetChannelInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                showQueryFailDialog(cookie, "网络异常，请稍后重试", 0);
            }

            @Override
            public void onSucces(Res4GetChannelInfo data) {
                // Success needs code 200 and a data body; the text is built first and then
                // replaced with an empty one when the points value is null, since concatenation
                // would otherwise include "null".
                if (data != null && data.code == 200 && data.data != null) {
                    mMessage = new SpannableString("账户现有"
                            + data.data.canuseScoreOrMileage
                            + "积分");
                    mMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fonts_red_new)), 0, mMessage.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (data.data.canuseScoreOrMileage == null) {
                        mMessage = new SpannableString("");
                    }
                    loginName = data.data.thirdLoginName;
                    // Progress 100 on the dialog whose completion listener opens the details
                    // screen and finishes.
                    showProgressDialog(100, "查询成功");
                } else if (data != null && data.code == 501) {
                    dismissProgressDialog();
                } else if (data != null && mLogin_type == 6 && data.code == 3006) {
                    dismissProgressDialog();
                    // 展示异常信息
                    new Dialog4ConfirmNew.Builder(mContext,50).setTitle(TextUtils.isEmpty(data.msg) ? "您查询的账号未注册南方航空会员哦~" : data.msg).setcancelBtnGone(true).setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).create().show();
                } else {
                    // Codes ending 08 or 09 blank the saved cookie for this user and channel, e.g.
                    // 2008 or 1109, before the failure dialog.
                    if (data != null && (("" + data.code).endsWith("08") || ("" + data.code).endsWith("09"))) {
                        SPUtils.put(Activity4IntegralLogin.this, bean4UserInfo.userId + CookieTag + mLogin_type, "");
                    }
                    showQueryFailDialog(cookie, data != null ? data.msg : null, data != null ? data.code : 0);
                }
            }
        });
    }

    /**
     * 查询失败
     */
    private void showQueryFailDialog(final String cookie, String msg, int code) {
        if (isFinishing()) {
            return;
        }
        // 展示异常信息
        dismissProgressDialog();
        Dialog4ConfirmNew.Builder dialog = new Dialog4ConfirmNew.Builder(mContext,50);

        // An empty or null msg falls back to a generic network message.
        dialog.setTitle(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
        if (("" + code).endsWith("08") || ("" + code).endsWith("09")) {
            if (isResetLogin) {
                dialog.setSureButton("重新查询", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearData("0");
                    }
                }).setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4IntegralLogin.this.finish();
                    }
                });
            } else {
                dialog.setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4IntegralLogin.this.finish();
                    }
                }).setcancelBtnGone(true);
            }
        } else {
            dialog.setSureButton("重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // queryIntegral immediately replaces this title with its own at the same
                    // progress.
                    Activity4IntegralLogin.this.showProgressDialog(50, "正在查询积分...");
                    queryIntegral(cookie);
                }
            }).setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity4IntegralLogin.this.finish();
                }
            });
        }

        dialog.create().show();

    }

    /**
     * 清除数据
     */
    private void clearData(String code) {
        switch (showType) {
            case 1://只显示手机号码 短信验证码
                mEtSetcode.setText("");
                mEtSetcode.requestFocus();
                break;
            case 2://中国电信 只显示手机号码 图形验证码 短信验证码
                mEtGraph.setText("");
                mEtGraph.requestFocus();
                mEtSetcode.setText("");
                getGaptchaCode();
                break;
            case 3://中国石油 只显示用户名 图形验证码 密码
                mEtGraph.setText("");
                mEtGraph.requestFocus();
                getGaptchaCode();
                break;
            case 4://航空 招商银行
                mEtGraph.setText("");
                mEtGraph.requestFocus();
                getGaptchaCode();
                break;
        }
        // Runs after the showType step, so a 06 or 11 code takes focus from the captcha field.
        if (code.endsWith("06")) {
            mEtPassword.setText("");
            mEtPassword.requestFocus();
        }
        if (code.endsWith("11")) {
            // showType 3 uses the user name field, other types the phone field; showType 5 also
            // uses the user name field but is sent to the phone branch here.
            if (showType != 3) {
                mEtPhonenumber.setText("");
                mEtPhonenumber.requestFocus();
            } else {
                mEtUsername.setText("");
                mEtUsername.requestFocus();
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getMessageCode() {
        // Validates the phone and, if mLlGraphItem is visible, its captcha; channels 1 to 3 first
        // ask queryOperator which operator owns the number and send only on a match, while other
        // channels send directly.
        final Params4IntegralToolSendMessage params4IntegralToolSendMessage = new Params4IntegralToolSendMessage();
        String phone = mEtPhonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        final String username = Utils.dealPhoneNum(phone);
        if (TextUtils.isEmpty(username)) {
            showToast("请输入正确的手机号");
            return;
        }
        //图形码
        if (mLlGraphItem.getVisibility() == View.VISIBLE) {
            String gaptchaCode = mEtGraph.getText().toString().trim();
            if (TextUtils.isEmpty(gaptchaCode)) {
                showToast("请输入图形验证码");
                return;
            }
            params4IntegralToolSendMessage.imgCode = gaptchaCode;
            params4IntegralToolSendMessage.cookie = gaptchaCookie;
        }
        params4IntegralToolSendMessage.mobile = username;
        // The channel is sent as its decimal string, e.g. 2 becomes "2".
        params4IntegralToolSendMessage.channel = mLogin_type + "";

        if (mLogin_type == 1 || mLogin_type == 2 || mLogin_type == 3) {
            //运营商渠道
            showLoadingDialog();
            //查询手机号所属运营商
            mMana4IntegralTool.queryOperator(username, new BaseActiDatasListener<Res4QueryOpearator>() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    showToast("当前网络状态不佳，发送短信失败");
                }

                @Override
                public void onSucces(Res4QueryOpearator data) {
                    // Each of the three channels compares the returned operator name with its own
                    // expected value; on mismatch the loading dialog closes and no message is
                    // sent.
                    if (data != null && data.code == 200) {
                        switch (mLogin_type) {
                            case 1:
                                if ("中国移动".equals(data.data.operator)) {
                                    sendMessage(params4IntegralToolSendMessage);
                                } else {
                                    dismissLoadingDialog();
                                    showToast("请输入移动手机号");
                                }
                                break;
                            case 2:
                                if ("中国电信".equals(data.data.operator)) {
                                    sendMessage(params4IntegralToolSendMessage);
                                } else {
                                    dismissLoadingDialog();
                                    showToast("请输入电信手机号");
                                }
                                break;
                            case 3:
                                if ("中国联通".equals(data.data.operator)) {
                                    sendMessage(params4IntegralToolSendMessage);
                                } else {
                                    dismissLoadingDialog();
                                    showToast("请输入联通手机号");
                                }
                                break;
                        }
                    } else {
                        dismissLoadingDialog();
                        showToast("当前网络状态不佳，发送短信失败");
                    }
                }
            });
        } else {
            // Other channels skip the operator check; the loading dialog is closed by
            // sendMessage's callbacks.
            showLoadingDialog();
            sendMessage(params4IntegralToolSendMessage);
        }
    }

    /**
     * Starts the countdown only on code 200. On failure the server msg is toasted and, when the
     * captcha row is shown, a fresh captcha is fetched; that fetch closes the loading dialog
     * itself, which is why it is left open on that branch.
     */
    private void sendMessage(final Params4IntegralToolSendMessage params4IntegralToolSendMessage) {
        mMana4IntegralTool.sendMessage(params4IntegralToolSendMessage, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("当前网络状态不佳，发送短信失败");
            }

            @Override
            public void onSucces(BaseResponse data) {
                if (data != null && data.code == 200) {
                    dismissLoadingDialog();
                    mCount4GetVerifyCode.start();
                    showToast("发送成功");
                } else {
                    if (data != null) {
                        showToast(data.msg);
                    }
                    if (mLlGraphItem.getVisibility() == View.VISIBLE) {
                        getGaptchaCode();
                    } else {
                        dismissLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * 获取图形验证码
     */
    public void getGaptchaCode() {
        showLoadingDialog();
        mMana4IntegralTool.queryGraphicalCode(mLogin_type, new BaseActiDatasListener<Res4IntegralToolGraphicalCode>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("获取图形验证码失败");
                // A failed request shows the error drawable in whichever view this channel uses.
                if (mLogin_type == 3) {
                    mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                } else {
                    mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                }
            }

            @Override
            public void onSucces(Res4IntegralToolGraphicalCode data) {
                dismissLoadingDialog();
                if (data != null && data.code == 200) {
                    // A null body or empty captchaBytes list leaves the old image and cookie
                    // unchanged with no message.
                    if (data.data != null && data.data.captchaBytes.size() > 0) {
                        // The bytes are decoded as a bitmap even for GIF style, so a null bitmap
                        // sends both styles to the error image.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data.data.captchaBytes.get(0).data, 0, data.data.captchaBytes.get(0).data.length);
                        if (bitmap != null) {
                            if (mLogin_type == 3) {
                                mIvGraphLiantong.setImageBitmap(bitmap);
                            } else {
                                if (data.data.imgStyle.equals("gif")) {
                                    mIvGraph.setVisibility(View.GONE);
                                    gifGraph.setVisibility(View.VISIBLE);
                                    try {
                                        // GifDrawable decodes the same bytes again to animate
                                        // them; on IOException gifGraph stays visible with its
                                        // previous drawable.
                                        pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(data.data.captchaBytes.get(0).data);
                                        gifGraph.setImageDrawable(gifDrawable);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mIvGraph.setVisibility(View.VISIBLE);
                                    gifGraph.setVisibility(View.GONE);
                                    mIvGraph.setImageBitmap(bitmap);
                                }
                            }
                            // The cookie is replaced only after an image is shown, keeping the
                            // displayed captcha and the sent cookie in step.
                            gaptchaCookie = data.data.reqCookei;
                        } else {
                            showToast("获取图形验证码失败");
                            if (mLogin_type == 3) {
                                mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                            } else {
                                mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                            }
                        }
                    }
                } else {
                    showToast("获取图形验证码失败");
                    if (mLogin_type == 3) {
                        mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                    } else {
                        mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                    }
                }
            }
        });
    }

    /**
     * 判断是否展示图形验证码
     */
    private void isShowGraphicCode(String username) {
        showLoadingDialog();
        //判断是否展示图形验证码
        mMana4IntegralTool.isShowGraphicCode(username, new BaseActiDatasListener<Res4IsShowGraphicCode>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IsShowGraphicCode data) {
                if (data != null && data.code == 200) {
                    if (data.verify) {
                        //展示图形验证码
                        mLlGraphItemLiantong.setVisibility(View.VISIBLE);
                        mDividerGraphLiantong.setVisibility(View.VISIBLE);
                        //设置验证码输入框获取焦点
                        mEtSetcode.requestFocus();
                        //获取图形验证码
                        getGaptchaCode();
                    } else {
                        //不展示图形验证码
                        mLlGraphItemLiantong.setVisibility(View.GONE);
                        mDividerGraphLiantong.setVisibility(View.GONE);
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 获取密码规则提示
     */
    public void getPwdHint() {
        mMana4IntegralTool.getLoginPwdHint(mLogin_type, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onSucces(BaseResponse data) {
                if (data != null && data.code == 200 && !TextUtils.isEmpty(data.msg)) {
                    mEtPassword.setHint(data.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * All three captcha views refresh the captcha; getGaptchaCode picks the target view by
     * channel.
     */
    @OnClick({R.id.iv_graph, R.id.iv_graph_liantong, R.id.tv_getcode, R.id.btn_submit, R.id.register_textview_terms, R.id.gif_graph})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_graph:
                getGaptchaCode();
                break;
            case R.id.iv_graph_liantong:
                getGaptchaCode();
                break;
            case R.id.gif_graph:
                getGaptchaCode();
                break;
            case R.id.tv_getcode:
                getMessageCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.register_textview_terms:
                // Opens the user agreement page built from UrlConfig.h5Url in
                // Activity4Webview2SZT.
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = "用户使用协议";
                bean4Webview.url = UrlConfig.h5Url + "/m-valvovel/html/intergralThirdProtocol.html";
                LogF.d("aaa",bean4Webview.url);
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
        }
    }

    /**
     * Updates the dialog in place while it is showing; otherwise builds a new one with maximum
     * 100, the given starting progress and the completion listener. Does nothing once the activity
     * is finishing.
     */
    private void showProgressDialog(int current, String title) {
        if (isFinishing()) {
            return;
        }
        if (mDialogProgressbar != null && mDialogProgressbar.isShowing()) {
            mDialogProgressbar.setTitle(title);
            mDialogProgressbar.setProgress(current);
        } else {
            mDialogProgressbar = new DialogProgressbar.Builder(mContext).setMaxProgress(100).setTitle(title).setOnCompeletListance(new DialogProgressbar.OnCompleteListance() {
                @Override
                public void onComplete() {
                    // Outside reset mode the listener opens the details screen for the channel
                    // with loginName; in reset mode, or for a channel with no match, it only
                    // finishes.
                    if (!isResetLogin) {
                        if (mLogin_type == 1) {
                            Activity4MobileDetails.getInstance(mContext, loginName);
                        } else if (mLogin_type == 3) {
                            Activity4UnicomDetails.getInstance(mContext, loginName);
                        } else if (mLogin_type == 6) {
                            Activity4NanHangPointsDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 2) {
                            Activity4TelecomDetails.getInstance(mContext, loginName);
                        } else if (mLogin_type == 8) {
                            Activity4ShiHuaDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 9) {
                            Activity4ShiYouDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 12) {
                            Activity4JiaLeFuDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 4) {
                            Activity4GuoHangPointsDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 5) {
                            Activity4HaiNanPointsDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 7) {
                            Activity4DongHangPointsDetail.getInstance(mContext, loginName);
                        } else if (mLogin_type == 14) {
                            Activity4ZhaoHangPointsDetail.getInstance(mContext, loginName);
                        }
                    }
                    // Finishes in every case, so this screen never stays open after completion.
                    finish();
                }
            }).setInitialProgress(current).create();
            mDialogProgressbar.show();
        }
    }

    /**
     * Runs on each stop after a successful login, sending both an update and a delete notice for
     * key "1" with an empty Bean4PMChannelInfo.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (isNeedRefresh) {
            ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
            ManagerFactory.getInstance().notifyDelete(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
        }
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    private void dismissProgressDialog() {
        if (mDialogProgressbar != null && mDialogProgressbar.isShowing()) {
            mDialogProgressbar.dismiss();
        }
    }

    // 第一个参数是activity最外层的布局.第二个参数是scrollview里面的那个布局.如果没有就传scrollview也可以.
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                // 比较Activity根布局与当前布局的大小
                int heightDiff = main.getRootView().getHeight() - rect.bottom;
                if (heightDiff > main.getRootView().getHeight() / 4) {
                    // 如果大于屏幕的1/4可以看做是软键盘显示的状态

                    // 键盘显示时要执行的方法
                    if (isOpen) {
                        // 防止重复执行
                        return;
                    }
                    int[] location = new int[2];
                    // 获取scroll在窗体的坐标
                    scroll.getLocationInWindow(location);
                    // 计算主布局需要滚动的距离
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    // 主布局滚动
                    main.scrollTo(0, srollHeight);
                    // isOpen blocks further scrolling on later layout passes until the keyboard
                    // gap drops to a quarter or less.
                    isOpen = true;
                } else {
                    //软键盘没有显示做相应处理
                    //键盘隐藏时要执行的方法
                    main.scrollTo(0, 0);
                    isOpen = false;
                }
            }
        });
    }

    /**
     * Shared by the layout listener; stays true until a layout pass sees the keyboard gap at a
     * quarter of the root height or less.
     */
    private boolean isOpen = false;

    /**
     * SHA1加密
     */
    private String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hex conversion of the 20-byte digest.
        String rs = byte2hex(digesta);
        return rs;
    }

    /**
     * Masks each byte with 0xFF to get 0 to 255, so negatives print as two digits: -1 becomes
     * "ff", and 10 becomes "a", padded to "0a", giving two characters per byte.
     */
    private String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }

}
