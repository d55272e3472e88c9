/*
 * Runs the login screen. A two-page pager switches between a quick-login fragment and a
 * normal-login fragment and stays in step with a two-button tab strip, while an image starts
 * WeChat authorization through the Umeng share API. On successful authorization the tokens are
 * stored, the WeChat profile is requested, and the identifiers go to LoginManager's sign-in call;
 * its response either completes login, shows a server message or opens the phone-binding page.
 * Intent extras read in onCreate choose the destination on success and on back, and each finish
 * call runs the overridden finish below.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovel.bonus.R;
import com.valvovel.bonus.event.LoginSuccessEvent;
import com.valvovel.bonus.event.DataRefreshEvent;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4PersonInfo;
import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.bean.params.Params4WeixinSign;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4CommonLogin;
import com.valvovel.bonus.fragment.Fragment4QuickLogin;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.LoginManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Activity4Login extends BaseActivity {

    /**
     * Tab titles; their length is the page count, so adding a title without a matching case in
     * ContainerAdapter.getItem changes the count but not the fragments.
     */
    private static final String[] mTitles = {"快捷登录", "普通登录"};
    private static final String TAG = "Activity4Login";
    private ImageButton ib_back;
    RadioGroup rg_title;
    RadioButton rb_one;
    RadioButton rb_two;
    private ViewPager mViewPager;
    private FragmentManager fm;
    private ImageView ivWeixinlogin;
    private UMShareAPI mShareAPI;
    private LoginManager mMana4Weixin;
    private Drawable drawable;
    private Drawable transdrawable;
    private static final String IS_SHOW_TEXT = "isshowtext";
    private boolean isShowText;
    private TextView mScanShow;
    /**
     * Filled from the "isForceFlag" extra that getInstance4Relogin puts on its intent.
     */
    public boolean isForceOpenMainFlag = false;
    /**
     * When true and isFromCoupons is false, leaving by back reopens the main activity, and a
     * WeChat login opens the transportation channel page.
     */
    public boolean isFromHomeNFC = false;//是否来自首页NFC
    public static final String Is_FromHomeNFC = "Is_FromHomeNFC";
    public static final String IsFromCoupons = "isFromCoupons";
    public String phoneNum;
    public static final String From_Code = "from_code";
    /**
     * Value a caller may pass to getInstance(Context, int); onCreate stores whatever arrives in
     * mFromCode, defaulting to 0.
     */
    public static final int From_Home_To_Coupons_Code = 102;
    public int mFromCode = 0;
    // 微信授权进行中的标记
    public boolean isCancelWxLogin = false;
    /**
     * What value of the only message sent to mHandler, which opens the phone-binding page.
     */
    private static final int ACTION_AUTH_AGREE = 0;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4Login.class);
        context.startActivity(intent);
    }

    /**
     * The literal key "isFromCoupons" must stay equal to the key onCreate reads, which is also the
     * value of IsFromCoupons.
     */
    public static void getInstance(Context context, boolean isFromCoupons) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.putExtra("isFromCoupons", isFromCoupons);
        context.startActivity(intent);
    }


    /**
     * The key "from_code" matches From_Code and the key onCreate reads with a default of 0.
     */
    public static void getInstance(Context context, int fromcode) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.putExtra("from_code", fromcode);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT is set here and in the NFC variant, but not in the show-text
     * variant below.
     */
    public static void getInstance4Result(Activity context, int code) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivityForResult(intent, code);
    }

    public static void getInstance4Result(Activity context, boolean isFromNFCPage, int code) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.putExtra(Is_FromHomeNFC, isFromNFCPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivityForResult(intent, code);
    }

    /**
     * The flag decides whether onCreate shows the tv_scann_show text view.
     */
    public static void getInstance4Result(Activity context, int code, boolean isshowText) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.putExtra(IS_SHOW_TEXT, isshowText);
        context.startActivityForResult(intent, code);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as an
     * application context.
     */
    public static void getInstance4Relogin(Context context) {
        Intent intent = new Intent(context, Activity4Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isForceFlag", true);
        context.startActivity(intent);
    }

    public boolean isFromCoupons = false;//是否来自奖券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Every extra has a default, so a plain getInstance(Context) launch gives no text, no NFC
        // or coupon origin and a from-code of 0.
        isShowText = getIntent().getBooleanExtra(IS_SHOW_TEXT, false);
        isFromHomeNFC = getIntent().getBooleanExtra(Is_FromHomeNFC, false);
        isFromCoupons = getIntent().getBooleanExtra("isFromCoupons", false);
        mFromCode = getIntent().getIntExtra("from_code", 0);
        actionbarView.setVisibility(View.GONE);
        fm = getSupportFragmentManager();
        // The share API object is created before the click listener can use it and before
        // onActivityResult forwards results to it.
        mShareAPI = UMShareAPI.get(mContext);
        ivWeixinlogin = (ImageView) findViewById(R.id.ivWeixinlogin);
        ivWeixinlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByWexXin();
            }
        });
        isForceOpenMainFlag = getIntent().getBooleanExtra("isForceFlag", false);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromCoupons) {
                    if (Activity4Login.this.isFromHomeNFC) {
                        Utils.openMainActivity(mContext);
                    }
                }
                finish();
            }
        });
        // The manager must be ready before checkIsAlreadyRegister runs, which can only happen
        // after an authorization started by the click above.
        mMana4Weixin = ManagerFactory.getInstance().getManager(LoginManager.class);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the share API lets the WeChat authorization deliver its result to
        // umAuthListener. Any child activity that returns RESULT_OK, whatever the request code,
        // also closes this screen with RESULT_OK.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    private void init() {
        ib_back = (ImageButton) findViewById(R.id.login_ib_back);
        rg_title = (RadioGroup) findViewById(R.id.login_rg);
        rb_one = (RadioButton) findViewById(R.id.login_rb_one);
        rb_two = (RadioButton) findViewById(R.id.login_rb_two);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_fragment);
        // The adapter gets the support FragmentManager taken in onCreate, so init has to run after
        // that assignment.
        mViewPager.setAdapter(new ContainerAdapter(fm));
        mScanShow = (TextView) findViewById(R.id.tv_scann_show);

        if (isShowText)
            mScanShow.setVisibility(View.VISIBLE);
        else
            mScanShow.setVisibility(View.GONE);
        drawable = getResources().getDrawable(R.drawable.rec_login_underline);
        transdrawable = getResources().getDrawable(R.drawable.rec_login_underline_trans);
        // setCompoundDrawables draws nothing unless bounds are set, so both underline drawables
        // get their minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        transdrawable.setBounds(0, 0, transdrawable.getMinimumWidth(), transdrawable.getMinimumHeight());
        rb_one.setCompoundDrawables(null, null, null, drawable);
        rb_two.setCompoundDrawables(null, null, null, transdrawable);
        mViewPager.setCurrentItem(0);
        // Selecting page 0 or 1 checks the matching radio button, which fires onCheckedChanged
        // below; that calls setCurrentItem on the page already shown, so the two listeners do not
        // loop. Text colors change only here, and a tab tap still reaches this code through the
        // page change.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg_title.check(R.id.login_rb_one);
                        rb_one.setCompoundDrawables(null, null, null, drawable);
                        rb_two.setCompoundDrawables(null, null, null, transdrawable);
                        // The selected tab gets the highlight color and the other the neutral
                        // color; case 1 swaps them.
                        rb_one.setTextColor(0xffef3030);
                        rb_two.setTextColor(0xff4b4b4b);
                        break;
                    case 1:
                        rg_title.check(R.id.login_rb_two);
                        rb_one.setCompoundDrawables(null, null, null, transdrawable);
                        rb_two.setCompoundDrawables(null, null, null, drawable);
                        rb_two.setTextColor(0xffef3030);
                        rb_one.setTextColor(0xff4b4b4b);
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a tab moves the pager and swaps the underlines at once, without waiting for the
        // page change.
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.login_rb_one:
                        mViewPager.setCurrentItem(0);
                        rb_one.setCompoundDrawables(null, null, null, drawable);
                        rb_two.setCompoundDrawables(null, null, null, transdrawable);
                        break;
                    case R.id.login_rb_two:
                        mViewPager.setCurrentItem(1);
                        rb_one.setCompoundDrawables(null, null, null, transdrawable);
                        rb_two.setCompoundDrawables(null, null, null, drawable);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same rule as the action-bar arrow and the back key: only an NFC-origin launch that is
        // not from coupons reopens the main activity before finishing. For example, isFromCoupons
        // true with isFromHomeNFC true just finishes.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromCoupons) {
                    if (isFromHomeNFC) {
                        Utils.openMainActivity(Activity4Login.this);
                    }
                }
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never runs; other keys fall through
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFromCoupons) {
                if (isFromHomeNFC)
                    Utils.openMainActivity(this);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the flag is still set when the screen becomes visible again, the loading dialog is
        // dismissed and the flag cleared, so the dialog from loginByWexXin does not stay up.
        if (isCancelWxLogin) {
            dismissLoadingDialog();
            isCancelWxLogin = false;
        }
    }

    public void loginByWexXin() {
        // Set before authorization starts. Every callback path that ends the attempt clears it
        // again: auth error, cancel, sign-in error or sign-in success.
        isCancelWxLogin = true;
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

        MyMobclickAgent.onEventU(Activity4Login.this, "01004001");
        showLoadingDialog();
        // The result comes back asynchronously to umAuthListener, partly through onActivityResult
        // forwarding.
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.d("onComplete");
            StringBuilder loginfo = new StringBuilder();
            Bean4WeixinAuth bean4WeixinAuth = new Bean4WeixinAuth();
            // Copies the recognised authorization fields into the bean and ignores other keys.
            // expires_in must be numeric text or Integer.parseInt throws.
            for (String key : data.keySet()) {
                loginfo.append(key + " =  " + data.get(key)).append("        ");
                if (key.equals("expires_in")) {
                    bean4WeixinAuth.expires_in = Integer.parseInt(data.get(key));
                } else if (key.equals("refresh_token")) {
                    bean4WeixinAuth.refresh_token = data.get(key);
                } else if (key.equals("openid")) {
                    bean4WeixinAuth.openid = data.get(key);
                } else if (key.equals("scope")) {
                    bean4WeixinAuth.scope = data.get(key);
                } else if (key.equals("unionid")) {
                    bean4WeixinAuth.unionid = data.get(key);
                } else if (key.equals("access_token")) {
                    bean4WeixinAuth.access_token = data.get(key);
                }
            }
            LogF.d(TAG, "onComplete  = " + bean4WeixinAuth.toString());
            // The auth bean and the refresh and access tokens are stored before the network calls,
            // so they are saved even if sign-in fails.
            Utils.saveWeixinOauth(mContext, bean4WeixinAuth);//这里是将返回的结果存储下来，方便以后使用
            Utils.saveWeixinRefreshToken(mContext, bean4WeixinAuth.refresh_token);
            Utils.saveWeixinAccessToken(mContext, bean4WeixinAuth.access_token);
            // The profile request and the sign-in call below run separately; sign-in does not wait
            // for the profile result.
            getUserWeixinProfile();//这里是获取用户的微信资料
            checkIsAlreadyRegister(bean4WeixinAuth);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            isCancelWxLogin = false;
            dismissLoadingDialog();
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            isCancelWxLogin = false;
            dismissLoadingDialog();
            Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 通过微信接口 登录 成功后的B端账号是否需要注册还是不需要注册
     *
     * @param bean4WeixinAuth 微信授权结果
     */
    private void checkIsAlreadyRegister(Bean4WeixinAuth bean4WeixinAuth) {
        Params4WeixinSign params4WeixinSign = new Params4WeixinSign();
        // The backend customer id is the WeChat unionid, sent with the access token and openid.
        params4WeixinSign.custId = bean4WeixinAuth.unionid;
        params4WeixinSign.accessToken = bean4WeixinAuth.access_token;
        params4WeixinSign.openId = bean4WeixinAuth.openid;
        mMana4Weixin.weixinSignIn(params4WeixinSign, new BaseActiDatasListener<Res4UserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                isCancelWxLogin = false;
                dismissLoadingDialog();
                showToast("微信验证失败");
                Intent intent = new Intent(mContext, Activity4MainEntrance.class);
                startActivity(intent);
            }

            @Override
            public void onSucces(Res4UserInfo bean) {
                isCancelWxLogin = false;
                dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                Log.d(TAG, "onSucces() bean.code " + bean.code + "   bean.failCode " + bean.failCode);
                // Login counts as successful only with code 200 and none of the five listed
                // failCodes. For example, code 200 with failCode "3002" misses this branch and
                // each message branch, so it reaches the final else and opens phone binding, as
                // does any code other than 200.
                if (bean.code == 200 && !"1003".equals(bean.failCode)
                        && !"3002".equals(bean.failCode)
                        && !"1999".equals(bean.failCode)
                        && !"2078".equals(bean.failCode) && !"10003".equals(bean.failCode)) {
                    showToast("登录成功");
                    // Both events are posted before navigating, so other subscribers can refresh
                    // their login-dependent data.
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    EventBus.getDefault().post(new DataRefreshEvent());
                    // NFC origin takes priority over coupon origin. The coupons branch opens the
                    // coupons page without finishing, and only the last branch sets RESULT_OK.
                    if (isFromHomeNFC) {
                        Activity4TransportationChannel.getInstance(mContext);
                        finish();
                    } else if (isFromCoupons) {
                        Activity4MyCouponsNew.getInstance(mContext);
                    } else {
                        Utils.openMainActivity(Activity4Login.this);
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if ("10003".equals(bean.failCode)) {
                    Toast.makeText(mContext, bean.remark, Toast.LENGTH_LONG).show();
                } else if ("2078".equals(bean.failCode)) {
                    Toast.makeText(mContext, bean.remark, Toast.LENGTH_LONG).show();
                } else if ("1999".equals(bean.failCode)) {
                    Toast.makeText(mContext, bean.remark, Toast.LENGTH_LONG).show();
                } else {
                    // Phone binding is reached through mHandler instead of being started here.
                    Message message = mHandler.obtainMessage();
                    message.what = ACTION_AUTH_AGREE;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ACTION_AUTH_AGREE) {
                LogF.d(TAG, " GO TO register page  进入注册页面");
                // The handler finishes the login screen after opening phone binding.
                Activity4BindPhoneNum.getInstance(mContext);
                finish();
            }
        }
    };

    /***
     * 获取微信登录的favImg,Name,sex
     */
    private void getUserWeixinProfile() {
        // Only onComplete does any work; profile errors or cancels are ignored, so login continues
        // without stored profile data.
        UMAuthListener umAuthListener = new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Bean4PersonInfo bean4PersonInfo = new Bean4PersonInfo();
                StringBuilder loginfo = new StringBuilder();
                if (data != null) {
                    for (String key : data.keySet()) {
                        loginfo.append(key + " =  " + data.get(key)).append("        ");
                        // The avatar value must contain a slash. Everything after the last slash
                        // is replaced with 96; for example "a/b/0" becomes "a/b/96".
                        if (key.equals("headimgurl")) {
                            String temp = data.get(key);
                            if (!TextUtils.isEmpty(temp))
                                bean4PersonInfo.favImg = temp.substring(0, temp.lastIndexOf("/")) + "/96";
                        } else if (key.equals("nickname")) {
                            bean4PersonInfo.userName = data.get(key);
                        } else if (key.equals("sex")) {
                            // sex must be numeric text, or Integer.parseInt throws inside the
                            // callback.
                            bean4PersonInfo.sex = Integer.parseInt(data.get(key));
                        }
                    }
                    LogF.d(TAG, "getUserWeixinProfile : " + loginfo.toString());
                    //这里是将返回的结果存储下来，方便以后使用
                    Utils.saveWeixinProfile(mContext, bean4PersonInfo);
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Builds the two login pages by position: 0 is quick login and 1 is normal login, matching the
     * radio buttons and the order of mTitles.
     */
    public class ContainerAdapter extends FragmentPagerAdapter {

        public ContainerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Fragment4QuickLogin();
                case 1:
                    return new Fragment4CommonLogin();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside mTitles even for a position past the end; with two
            // titles, position 3 gives the second title.
            return mTitles[position % mTitles.length];
        }
    }

    /**
     * Checks whether the user has usable coupons for trade code "G8000" and opens the channel page
     * or the coupon-binding page to match.
     */
    public void move2Channel() {
        showLoadingDialog();
        CouponManager manager4Coupon = ManagerFactory.getInstance().getManager(CouponManager.class);
        manager4Coupon.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                Log.e(TAG, "onError() called with: call = [" + call + "], bean = [" + e.toString() + "]");
                // On a request error the binding page opens but this screen is not finished,
                // unlike the success path.
                Activity4BindingCoupons.getInstance(mContext, true);
            }

            @Override
            public void onSucces(Res4MyCoupons bean) {
                dismissLoadingDialog();
                // Needs code 0 and at least one entry in enableList to go to the transportation
                // channel; a null bean, another code or an empty list opens coupon binding.
                if (bean != null && bean.code == 0 && bean.enableList.size() > 0) {
                    Activity4TransportationChannel.getInstance(mContext);
                } else {
                    Activity4BindingCoupons.getInstance(mContext, true);
                }
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Every finish call, including those from back, login success and the handler, runs this
        // routing after the superclass finish.
        super.finish();
        // 主界面已存在则回到主界面，否则发送事件
        if (GlobalActivityManageUtil.getInstance().activityIsExit(Activity4MainEntrance.class)) {
            Activity4MainEntrance.getInstance(mContext, false);
        } else {
            EventBus.getDefault().post(new QueryParams(1));
        }
    }

}
