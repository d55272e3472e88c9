/*
 * Builds a login dialog for an integral channel chosen by an integer type, collects the account
 * fields that type needs and hands them to a caller's listener. Builder inflates one layout and
 * binds its views in its constructor; its setters only record options, and create runs
 * inspectType, which decides which rows (password, captcha, second captcha, SMS code) to show and
 * may start captcha requests, before applying the recorded options. Clicks arrive in
 * onViewClicked: captcha images refetch the image, the get-code button sends an SMS request, and
 * confirm runs submit. Row visibility is the shared state deciding what submit and getMessageCode
 * validate, and gaptchaCookie carries the last captcha response's value into both requests.
 */
package com.valvovel.bonus.views.news;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4IntegralToolSendMessage;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4IntegralToolGraphicalCode;
import com.valvovel.bonus.response.Res4IsShowGraphicCode;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.utils.MyCount4GetVerifyCode;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.RoundRectImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * A Dialog themed with R.style.Dialog; its content and behaviour all come from Builder.
 */
public class Dialog4Login extends Dialog {
    public Dialog4Login(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Use in order: construct, call setters, then create, because the setters only store values
     * that create and inspectType read.
     */
    public static class Builder {
        /**
         * Shared by the password, captcha and SMS inputs; it only hides mTvHint once text is
         * non-empty and never shows it again.
         */
        private TextWatcher mWatcher;

        /**
         * The bound fields are package-private so the binder in this package can assign them
         * directly.
         */
        @Bind(R.id.iv_head)
        RoundRectImageView mIvHead;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_hint_error)
        TextView mTvHintError;
        @Bind(R.id.iv_user_name)
        ImageView mIvUserName;
        @Bind(R.id.et_username)
        ClearEditText mEtUsername;
        @Bind(R.id.et_password)
        ClearEditText mEtPassword;
        @Bind(R.id.cb_showPassword)
        CheckBox mCbShowPassword;
        @Bind(R.id.rl_password)
        RelativeLayout mRlPassword;
        @Bind(R.id.et_graph)
        ClearEditText mEtGraph;
        @Bind(R.id.iv_graph)
        RoundRectImageView mIvGraph;
        @Bind(R.id.ll_graph_item)
        LinearLayout mLlGraphItem;
        @Bind(R.id.divider_graph)
        View mDividerGraph;
        @Bind(R.id.et_graph_liantong)
        ClearEditText mEtGraphLiantong;
        @Bind(R.id.iv_graph_liantong)
        RoundRectImageView mIvGraphLiantong;
        @Bind(R.id.ll_graph_item_liantong)
        LinearLayout mLlGraphItemLiantong;
        @Bind(R.id.divider_graph_liantong)
        View mDividerGraphLiantong;
        @Bind(R.id.et_message_code)
        ClearEditText mEtMessageCode;
        @Bind(R.id.tv_getcode)
        Button mTvGetcode;
        @Bind(R.id.ll_message_item)
        LinearLayout mLlMessageItem;
        @Bind(R.id.divider_message_code)
        View mDividerMessageCode;
        @Bind(R.id.tv_hint)
        TextView mTvHint;
        @Bind(R.id.checkbox_terms)
        CheckBox mCheckboxTerms;
        @Bind(R.id.tv_terms)
        TextView mTvTerms;
        @Bind(R.id.ll_protocol)
        LinearLayout mLlProtocol;
        @Bind(R.id.tv_cancle)
        TextView mTvCancle;
        @Bind(R.id.tv_sure)
        TextView mTvSure;
        @Bind(R.id.tv_cookie_error)
        TextView tvCookieError;
        @Bind(R.id.gif_graph)
        GifImageView gifGraph;
        /**
         * Performs the three network calls here: captcha image, SMS sending and the check for
         * whether a second captcha is needed.
         */
        private IntegralChannelManager mMana4IntegralTool;
        private Context mContext;

        /**
         * Receives the clicked View, while mSureListener receives the collected field map, so the
         * two buttons take different listener types.
         */
        private View.OnClickListener mCancleListener;
        private OnClickListener mSureListener;
        private String mCancleStr;
        private String mSureStr;
        /**
         * Set by inspectType for types 1, 2 and 3 only; create shows it in mIvHead when isFirst.
         */
        private int mResId;
        private MyCount4GetVerifyCode mCount4GetVerifyCode;
        /**
         * Channel type: selects the layout mode in inspectType, is sent to the server as a decimal
         * string, and type 3 sends captcha images to mIvGraphLiantong instead of mIvGraph.
         */
        private int mLoginType;
        private final View mDialogView;
        /**
         * When true, create hides the title and shows the head image and terms row, showHint uses
         * toasts, submit requires agreement and showView(3) always shows the password row.
         */
        private boolean isFirst = false;
        /**
         * Starts true, so submit passes the agreement check unless the terms checkbox is unchecked
         * through its listener.
         */
        private boolean isAgree = true;
        private boolean isShowPassword = false;
        private String mTitle;
        private String mUserName;
        private Dialog4Login mDialog4Login;
        private Animation mShakeAnima;
        /**
         * Value from the last captcha whose image decoded; null until then, and sent with imgCode
         * by both getMessageCode and submit.
         */
        private String gaptchaCookie;
        private boolean isEditUserName;
        private String mMessageCode;
        private boolean isEditMesCode;
        private boolean isShowCookieMsg = false;

        /**
         * Inflating with a null parent discards the root's layout params; create supplies
         * MATCH_PARENT width and WRAP_CONTENT height instead.
         */
        public Builder(Context ctx, int integralType) {
            this.mContext = ctx;
            this.mLoginType = integralType;
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog4_login_all, null);
            mMana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
            // Fills every bound field; nothing that reads a view may run before this line.
            ButterKnife.bind(this, mDialogView);
            // Needs mTvGetcode, so it must follow the bind; the helper receives the button with
            // 60000L and 1000L and is started after an SMS send succeeds.
            mCount4GetVerifyCode = new MyCount4GetVerifyCode(mTvGetcode, 60000L, 1000L);
        }

        //是否显示服务器报错cookie无效信息
        public Builder setCookieShow(boolean isShow) {
            this.isShowCookieMsg = isShow;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setCancleStr(String cancle) {
            this.mCancleStr = cancle;
            return this;
        }

        /**
         * The listener runs before the dialog is dismissed, and dismissal happens even when it is
         * null.
         */
        public Builder setCancleBnt(String cancle, View.OnClickListener clickListener) {
            this.mCancleStr = cancle;
            this.mCancleListener = clickListener;
            return this;
        }

        public Builder setSureStr(String sure) {
            this.mSureStr = sure;
            return this;
        }

        public Builder setSureStr(String sure, OnClickListener clickListener) {
            this.mSureStr = sure;
            this.mSureListener = clickListener;
            return this;
        }

        /**
         * With a non-empty name and isEdit false, create locks the field; for type 3 the name is
         * also sent to isShowGraphicCode, so it must be set before create.
         */
        public Builder setUserName(String userName, boolean isEdit) {
            this.mUserName = userName;
            this.isEditUserName = isEdit;
            return this;
        }

        public Builder setFirst() {
            this.isFirst = true;
            return this;
        }

        /**
         * Only affects channels that reach showView(3), the one mode that can show the password
         * row.
         */
        public Builder isShowPassword(boolean isShowPassword) {
            this.isShowPassword = isShowPassword;
            return this;
        }

        public View getTitle() {
            return mTvTitle;
        }


        /**
         * inspectType runs first so the channel title is set, then a non-empty mTitle overrides
         * it; for example type 4 with setTitle("X") shows "X".
         */
        public Dialog4Login create() {
            inspectType();
            mDialog4Login = new Dialog4Login(mContext);
            // The view is attached only here, so captcha responses started by inspectType may
            // arrive before or after the dialog is shown.
            mDialog4Login.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (isShowCookieMsg) {
                tvCookieError.setVisibility(View.VISIBLE);
            } else {
                tvCookieError.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mTitle))
                mTvTitle.setText(mTitle);
            // An empty name leaves the field editable regardless of isEditUserName.
            if (!TextUtils.isEmpty(mUserName)) {
                mEtUsername.setText(mUserName);
                if (!isEditUserName) {
                    mEtUsername.setEnabled(false);
                    mEtUsername.setFocusable(false);
                }
            }
            if (!TextUtils.isEmpty(mMessageCode)) {
                mEtMessageCode.setText(mMessageCode);
                if (!isEditMesCode) {
                    mEtMessageCode.setEnabled(false);
                    mEtMessageCode.setFocusable(false);
                }
            }
            if (!TextUtils.isEmpty(mCancleStr))
                mTvCancle.setText(mCancleStr);
            if (!TextUtils.isEmpty(mSureStr))
                mTvSure.setText(mSureStr);
            // The shake animation is loaded only when not first, matching showHint, which animates
            // only in that case.
            if (isFirst) {
                mTvTitle.setVisibility(View.GONE);
                mIvHead.setVisibility(View.VISIBLE);
                mIvHead.setImageResource(mResId);
                mLlProtocol.setVisibility(View.VISIBLE);
                mCheckboxTerms.setOnCheckedChangeListener(mOnCheckedChangeListener);
            } else {
                mShakeAnima = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            }
            mWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        mTvHint.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };
            // The second captcha field, mEtGraphLiantong, gets no watcher, so typing there does
            // not hide the hint.
            mEtMessageCode.addTextChangedListener(mWatcher);
            mEtPassword.addTextChangedListener(mWatcher);
            mEtGraph.addTextChangedListener(mWatcher);
            // Tapping outside does not close the dialog; the cancel button dismisses it
            // explicitly.
            mDialog4Login.setCanceledOnTouchOutside(false);
            return mDialog4Login;
        }

        /**
         * The id list matches the seven views the binder wires; each id needs its own case below
         * to have any effect.
         */
        @OnClick({R.id.tv_cancle, R.id.iv_graph, R.id.iv_graph_liantong, R.id.gif_graph, R.id.tv_sure, R.id.tv_terms, R.id.tv_getcode})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_cancle:
                    if (mCancleListener != null)
                        mCancleListener.onClick(view);
                    // Dismisses even when no cancel listener was given.
                    mDialog4Login.dismiss();
                    break;
                // All three captcha views trigger the same refresh; getGaptchaCode itself picks
                // the target view from mLoginType.
                case R.id.iv_graph:
                    getGaptchaCode();
                    break;
                case R.id.gif_graph:
                    getGaptchaCode();
                    break;
                case R.id.iv_graph_liantong:
                    getGaptchaCode();
                    break;
                case R.id.tv_sure:
                    submit(mSureListener);
                    break;
                case R.id.tv_terms:

                    // Opens the terms page at a fixed path under UrlConfig.h5Url in the web view
                    // activity.
                    Bean4Webview bean4Webview = new Bean4Webview();
                    bean4Webview.title = "用户使用协议";
                    bean4Webview.url = UrlConfig.h5Url + "/m-portal/html/intergralThirdProtocol.html"; // 用户使用协议
                    Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                    break;
                case R.id.tv_getcode:
                    getMessageCode();
                    break;
            }
        }

        /**
         * 获取短信验证码
         */
        private void getMessageCode() {
            // Clears any earlier hint first; the two empty checks below return without showing a
            // new one.
            mTvHint.setVisibility(View.GONE);
            String phoneNum = mEtUsername.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum))
                return;
            // The cleaned number from Utils.dealPhoneNum is what is sent; if it comes back empty,
            // no request is made.
            phoneNum = Utils.dealPhoneNum(phoneNum);
            if (TextUtils.isEmpty(phoneNum))
                return;

            Params4IntegralToolSendMessage params4SendMessage = new Params4IntegralToolSendMessage();
            // Only the mLlGraphItem row is checked here; when visible, its code and gaptchaCookie
            // go with the SMS request and an empty code stops it with a hint.
            if (mLlGraphItem.getVisibility() == View.VISIBLE) {
                String graphCode = mEtGraph.getText().toString().trim();
                if (TextUtils.isEmpty(graphCode)) {
                    showHint("请输入图形验证码", isFirst);
                    return;
                } else {
                    params4SendMessage.imgCode = graphCode;
                    params4SendMessage.cookie = gaptchaCookie;
                }
            }

            params4SendMessage.mobile = phoneNum;
            // Sent as a decimal string, e.g. type 3 becomes "3".
            params4SendMessage.channel = mLoginType + "";

            mMana4IntegralTool.sendMessage(params4SendMessage, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call call, Exception e) {
                    showHint("当前网络状态不佳，发送失败", isFirst);
                }

                @Override
                public void onSucces(BaseResponse response) {
                    // Only code 200 counts as sent; otherwise the server's msg, or a default text,
                    // is shown and a visible captcha row gets a fresh image.
                    if (response == null || response.code != 200) {
                        String errorMsg = response != null && !TextUtils.isEmpty(response.msg) ? response.msg : "发送失败";
                        showHint(errorMsg, isFirst);
                        if (mLlGraphItem.getVisibility() == View.VISIBLE)
                            getGaptchaCode();
                    } else
                        //验证码发送成功，开启倒计时
                        mCount4GetVerifyCode.start();
                }
            });

        }

        /**
         * 根据不同渠道，显示不同内容
         */
        private void inspectType() {
            // Maps each channel type to a title and a showView mode; types without a case (e.g.
            // 10, 11, 13) keep the layout's default title and rows. Type 3 shows the SMS row, then
            // asks the server whether the second captcha row is also needed.
            switch (mLoginType) {
                case 1:
                    mTvTitle.setText("中国移动");
                    showView(1);
                    mResId = R.drawable.first_yidong;
                    break;
                case 3:           //需要短信验证码
                    mTvTitle.setText("中国联通");
                    showView(1);
                    mResId = R.drawable.first_liantong;
                    //判断是否需要图形验证码
                    isShowGraphicCode(mUserName);
                    break;
                case 2:           //需要图形验证码和短信验证码
                    mTvTitle.setText("中国电信");
                    showView(2);
                    mResId = R.drawable.first_dianxin;
                    break;
                case 4:
                    mTvTitle.setText("中国国际航空");
                    showView(3);
                    break;
                case 7:           //需要图形验证码
                    mTvTitle.setText("东方航空");
                    showView(3);
                    break;
                case 6:          //需要短信验证码
                    mTvTitle.setText("中国南方航空");
                    showView(1);
                    break;
                case 5:         //需要密码和图形验证码
                    mTvTitle.setText("海南航空");
                    showView(3);
                    break;
                case 9:        //需要图形验证码
                    mTvTitle.setText("中国石油");
                    showView(3);
                    break;
                // Mode 4 shows no optional row, so submit sends only the username.
                case 8:
                    mTvTitle.setText("中国石化");
                    showView(4);
                    break;
                case 12:
                    mTvTitle.setText("家乐福");
                    showView(1);
                    break;
                case 14:
                    mTvTitle.setText("招商银行信用卡");
                    showView(3);
                    break;
            }

        }

        /**
         * Modes: 1 shows the SMS row, 2 shows captcha and SMS, 3 shows captcha and maybe password,
         * 4 shows nothing; modes 2 and 3 request a captcha at once, during create.
         */
        private void showView(int loginType) {
            switch (loginType) {
                case 1:         //获取短信
                    mLlMessageItem.setVisibility(View.VISIBLE);
                    mDividerMessageCode.setVisibility(View.VISIBLE);
                    break;
                case 2:         //图形和短信
                    mLlMessageItem.setVisibility(View.VISIBLE);
                    mLlGraphItem.setVisibility(View.VISIBLE);
                    mDividerMessageCode.setVisibility(View.VISIBLE);
                    mDividerGraph.setVisibility(View.VISIBLE);
                    getGaptchaCode();
                    break;
                case 3:         // 图形验证码
                    // submit demands a password only when this row is visible, so this condition
                    // also decides whether a password is collected.
                    if (isFirst || isShowPassword)       //密码
                        mRlPassword.setVisibility(View.VISIBLE);
                    mLlGraphItem.setVisibility(View.VISIBLE);
                    mDividerGraph.setVisibility(View.VISIBLE);
                    // The show-password checkbox gets its listener only in mode 3, the only mode
                    // that can show the password row.
                    mCbShowPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);
                    getGaptchaCode();
                    break;
                case 4:
                    break;
            }
        }

        /**
         * 获取图形验证码
         */
        public void getGaptchaCode() {
            // Public, so callers can refresh the captcha; each failure path puts the error
            // drawable on the same view a success would fill.
            mMana4IntegralTool.queryGraphicalCode(mLoginType, new BaseActiDatasListener<Res4IntegralToolGraphicalCode>() {
                @Override
                public void onError(Call call, Exception e) {
                    showHint("当前网络状态不佳", isFirst);
                    // Type 3 uses the second captcha row's image; every other type uses mIvGraph.
                    if (mLoginType == 3)
                        mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                    else
                        mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                }

                @Override
                public void onSucces(Res4IntegralToolGraphicalCode res) {
                    if (res == null || res.code != 200) {
                        showHint("获取图形验证码失败", isFirst);
                        if (mLoginType == 3)
                            mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                        else
                            mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                        return;
                    }
                    // An empty payload returns without a hint and keeps the previous image and
                    // cookie.
                    if (res.data == null || res.data.captchaBytes.size() <= 0)
                        return;

                    // Only the first byte array is used, and this decode also gates the GIF
                    // branch: GIF bytes are shown only if BitmapFactory can decode them too.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(res.data.captchaBytes.get(0).data, 0, res.data.captchaBytes.get(0).data.length);
                    if (bitmap != null) {
                        if (mLoginType == 3)
                            mIvGraphLiantong.setImageBitmap(bitmap);
                        else {
                            // For style "gif" the same bytes feed a GifDrawable and the GIF view
                            // replaces mIvGraph; any other style shows the bitmap in mIvGraph and
                            // hides the GIF view.
                            if (res.data.imgStyle.equals("gif")) {
                                mIvGraph.setVisibility(View.GONE);
                                gifGraph.setVisibility(View.VISIBLE);
                                GifDrawable gifDrawable = null;
                                try {
                                    gifDrawable = new GifDrawable(res.data.captchaBytes.get(0).data);//转换为GifDrawable
                                    gifGraph.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    // On a read failure the trace is printed and gifGraph stays
                                    // visible with its previous drawable.
                                    e.printStackTrace();
                                }
                            } else {
                                mIvGraph.setVisibility(View.VISIBLE);
                                gifGraph.setVisibility(View.GONE);
                                mIvGraph.setImageBitmap(bitmap);
                            }
                        }

                        // The cookie is replaced only when the image decoded, pairing it with the
                        // image the user now sees.
                        gaptchaCookie = res.data.reqCookei;
                    } else {
                        showHint("获取图形验证码失败", isFirst);
                        if (mLoginType == 3)
                            mIvGraphLiantong.setImageResource(R.drawable.gaptcha_code_error);
                        else
                            mIvGraph.setImageResource(R.drawable.gaptcha_code_error);
                    }
                }
            });
        }


        /**
         * With no listener, confirm just dismisses. Otherwise checks run in order (password,
         * captcha, second captcha, SMS code, agreement); the first failure shows a hint and
         * returns with the dialog still open.
         */
        private void submit(OnClickListener clickListener) {
            if (clickListener != null) {
                Map<String, String> paras = new HashMap<>();
                // The username is always put, even when empty; no check applies to it.
                paras.put("username", mEtUsername.getText().toString().trim());
                if (mRlPassword.getVisibility() == View.VISIBLE) {      //账号和密码
                    String pwd = mEtPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        showHint("请输入密码", isFirst);
                        return;
                    } else {
                        paras.put("password", pwd);
                    }
                }
                if (mLlGraphItem.getVisibility() == View.VISIBLE) {     //图形验证码
                    String grapCode = mEtGraph.getText().toString().trim();
                    if (TextUtils.isEmpty(grapCode)) {
                        showHint("请输入图形验证码", isFirst);
                        return;
                    } else {
                        paras.put("imgCode", grapCode);
                        paras.put("cookie", gaptchaCookie);
                    }
                }
                // Both captcha rows write the same imgCode and cookie keys, so when both are
                // visible this row's value replaces the first row's.
                if (mLlGraphItemLiantong.getVisibility() == View.VISIBLE) {     //图形验证码
                    String grapCode = mEtGraphLiantong.getText().toString().trim();
                    if (TextUtils.isEmpty(grapCode)) {
                        showHint("请输入图形验证码", isFirst);
                        return;
                    } else {
                        paras.put("imgCode", grapCode);
                        paras.put("cookie", gaptchaCookie);
                    }
                }
                if (mLlMessageItem.getVisibility() == View.VISIBLE) {         //短信验证码
                    String messageCode = mEtMessageCode.getText().toString().trim();
                    if (TextUtils.isEmpty(messageCode)) {
                        showHint("请输入短信验证码", isFirst);
                        return;
                    } else if (mLoginType == 12 && messageCode.length() != 6) {
                        showHint("请输入6位短信验证码", isFirst);
                        return;
                    } else {
                        paras.put("code", messageCode);
                    }
                }

                // Agreement is checked last and only when isFirst, and always by toast rather than
                // showHint.
                if (isFirst) {
                    if (!isAgree) {
                        Utils.showToast(mContext, "请同意并勾选用户协议");
                        return;
                    }
                }
                // The listener gets the map before the dialog closes, so it can still read the
                // builder's views.
                clickListener.onClick(paras);
                mDialog4Login.dismiss();
            } else {
                mDialog4Login.dismiss();
            }
        }


        /**
         * One listener serves two checkboxes and dispatches on the button's id.
         */
        private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.cb_showPassword:
                        if (isChecked) {
                            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            // Changing the transformation resets the cursor, so it is moved back
                            // to the end of the text.
                            mEtPassword.setSelection(mEtPassword.getText().length());
                        } else {
                            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            mEtPassword.setSelection(mEtPassword.getText().length());
                        }
                        break;
                    case R.id.checkbox_terms:
                        isAgree = isChecked;
                        break;
                }
            }
        };

        /**
         * The parameter shadows the field of the same name, and every caller passes that field;
         * the non-first branch relies on mShakeAnima, which create loads only in that case.
         */
        private void showHint(String s, boolean isFirst) {
            if (isFirst) {
                Utils.showToast(mContext, s);
            } else {
                mTvHint.setVisibility(View.VISIBLE);
                mTvHint.setText(s);
                mTvHint.startAnimation(mShakeAnima);
            }
        }

        /**
         * Called only for type 3. The row appears only on code 200 with verify true; other results
         * and errors leave it hidden.
         */
        private void isShowGraphicCode(String username) {
            mMana4IntegralTool.isShowGraphicCode(username, new BaseActiDatasListener<Res4IsShowGraphicCode>() {

                @Override
                public void onSucces(Res4IsShowGraphicCode res4IsShowGraphicCode) {
                    if (res4IsShowGraphicCode == null || res4IsShowGraphicCode.code != 200 || !res4IsShowGraphicCode.verify)
                        return;
                    mLlGraphItemLiantong.setVisibility(View.VISIBLE);
                    mDividerGraphLiantong.setVisibility(View.VISIBLE);
                    // Focus goes to the SMS code field; getGaptchaCode then fills mIvGraphLiantong
                    // because the type is 3.
                    mEtMessageCode.requestFocus();
                    getGaptchaCode();
                }

                @Override
                public void onError(Call call, Exception e) {

                }
            });
        }
    }

    /**
     * Receives the submitted values under username, plus password, imgCode, cookie and code when
     * those rows are visible.
     */
    public interface OnClickListener {
        void onClick(Map<String, String> params);
    }
}
