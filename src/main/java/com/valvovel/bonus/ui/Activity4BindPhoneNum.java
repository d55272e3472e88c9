/*
 * Screen that links a phone number by SMS code and then registers the user with the stored OAuth
 * credentials. onCreate binds the views through ButterKnife and wires the back arrow; init then
 * sets up the UserManager, the 60-second resend timer and the click listeners. Tapping the
 * get-code button sends an SMS request, and a 200 response starts the timer that disables that
 * button and counts down on it. Tapping bind checks phone, code and the terms box, then calls
 * LoginManager.weixinRegister with the phone, the code and the saved unionid, openid and access
 * token; a 200 response opens the main screen and closes this one. onDestroy unbinds the views and
 * cancels the timer.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.bean.params.Params4WeixinRegister;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.LoginManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;

import java.util.Random;

import okhttp3.Call;

/**
 * 手机验证码绑定激活页
 */
public class Activity4BindPhoneNum extends BaseActivity implements View.OnClickListener{
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and set back to null
     * by ButterKnife.unbind in onDestroy, so they hold views only between those two calls.
     */
    @Bind(R.id.bindphonenum_et_phone)         ClearEditText et_phone;
    @Bind(R.id.bindphonenum_btn_get_code)     Button btn_get_code;
    @Bind(R.id.bindphonenum_et_set_code)      ClearEditText et_set_code;
    @Bind(R.id.bindphonenum_btn_bind)         Button btn_bind;
    @Bind(R.id.bindphonenum_cb_terms)         CheckBox cb_terms;
    @Bind(R.id.bindphonenum_tv_terms)         TextView tv_terms;
    @Bind(R.id.bindphonenum_et_graph)         ClearEditText et_graph;
    @Bind(R.id.bindphonenum_iv_getgraph)              ImageView iv_graph;


    private final static String TAG = Activity4BindPhoneNum.class.getSimpleName();

    /**
     * Last phone number taken from et_phone through Utils.dealPhoneNum; each button tap overwrites
     * it before use.
     */
    private String phoneNum;
    private UserManager mManager;
    private Random random;
    private LoginManager mManager4Weixin;

    /**
     * Built in init with 60000 ms in total and a 1000 ms tick, so after start the button text
     * counts down from about 60 seconds, one update per second, until onFinish re-enables it.
     */
    private MyCountDownTimer mcdt;

    /**
     * No extras are passed, so the screen works only from user input and what Utils.getWeixinOauth
     * returns.
     */
    public static void getInstance(Context caller) {
        caller.startActivity(new Intent(caller, Activity4BindPhoneNum.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_bind_phone_num);
        ButterKnife.bind(this);

        actionBarTitle.setText(R.string.activity_bind_phone);

        mManager4Weixin = ManagerFactory.getInstance().getManager(LoginManager.class);

        // The back arrow first opens Activity4MainEntrance with false and only then finishes, so
        // leaving here goes to the main entrance.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4MainEntrance.getInstance(Activity4BindPhoneNum.this.mContext,false);
                finish();
            }
        });

        // init must run after ButterKnife.bind because it attaches listeners to the bound views,
        // which are still null before binding.
        init();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the back arrow's steps: open the main entrance, then finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Activity4MainEntrance.getInstance(mContext,false);
            finish();
        }
        return false;
    }

    private void init(){

        random = new Random();

        mManager = ManagerFactory.getInstance().getManager(UserManager.class);

        mcdt = new MyCountDownTimer(60000, 1000);

        btn_get_code.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        iv_graph.setOnClickListener(this);

        // et_phone gets the phone text listener from Utils, and Utils.dealPhoneNum later turns
        // that field's text into the number sent to the server.
        Utils.addTextChangedPhoneListener(et_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.bindphonenum_tv_terms :
                Bean4Webview bean = new Bean4Webview();
                bean.title="示例服务条款";
                bean.url="file:///android_asset/html/regservice.html";
                Activity4Webview.getInstance4File(mContext,bean);

                break;
            case R.id.bindphonenum_btn_get_code :
                // If dealPhoneNum yields an empty string, a toast is shown and no SMS request is
                // sent.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)){
                    Utils.showToast(Activity4BindPhoneNum.this,getString(R.string.temps_error_phonenum));
                    return;
                }

                // id and value go out as empty strings; only mobile carries user input.
                Params4SendSMS ssParams = new Params4SendSMS();
                ssParams.id = "";
                ssParams.value = "";
                ssParams.mobile = phoneNum;
                showLoadingDialog();
                mManager.sendSms(ssParams, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onSucces(BaseResponse bean) {
                        // Both callbacks return early while the activity is finishing, leaving the
                        // dialog and timer alone; otherwise the dialog is dismissed first, and
                        // only code 200 starts the timer, while any other code shows the server's
                        // desc.
                        if(isFinishing()){
                            return;
                        }
                        dismissLoadingDialog();
                        if(bean.code==200){
                            //启动定时器
                            mcdt.start();
                        }else{
                            showToast(bean.desc);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if(isFinishing()){
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }
                });

                break;


            case R.id.bindphonenum_btn_bind :
                // The phone is read again here rather than reused from the code request, so an
                // edit made after requesting the code is what gets sent.
                phoneNum = Utils.dealPhoneNum(et_phone.getText().toString());
                String mNumCode = et_set_code.getText().toString();

                // Checks run in the order phone, code, terms; the first failure shows its toast
                // and returns before the loading dialog appears.
                if(TextUtils.isEmpty(phoneNum)){
                    showToast(R.string.temps_empty_phonenum);
                    return;
                }

                if(TextUtils.isEmpty(mNumCode)){
                    showToast(R.string.temps_empty_captchadesc);
                    return;
                }

                if(!cb_terms.isChecked()){
                    showToast(R.string.temps_empty_agree_comment);
                    return;
                }

                showLoadingDialog();

                Params4WeixinRegister params = new Params4WeixinRegister();
                params.mobile = phoneNum;
                params.captchaDesc = mNumCode;

                // A missing stored OAuth record is replaced by a new Bean4WeixinAuth, so the three
                // fields below can be read without a null check and carry that new bean's
                // defaults.
                Bean4WeixinAuth weixinauth = Utils.getWeixinOauth(mContext);
                if(weixinauth==null){
                    weixinauth = new Bean4WeixinAuth();
                }
                params.custId = weixinauth.unionid;
                params.openId = weixinauth.openid;
                params.accessToken = weixinauth.access_token;

                mManager4Weixin.weixinRegister(params, new BaseActiDatasListener<Res4UserInfo>() {
                    @Override
                    public void onSucces(Res4UserInfo bean) {
                        if (Activity4BindPhoneNum.this.isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        Log.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                        // Only code 200 counts as success: the main activity opens through
                        // Utils.openMainActivity and this screen finishes; any other code shows
                        // the server's desc and keeps the form filled in.
                        if(bean.code==200){
                            showToast("登录成功");
                            Utils.openMainActivity(mContext);
                            finish();
                        }else{
                            showToast(bean.desc);
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        // A failed request keeps the user on this page and shows a network message.
                        // Unlike onSucces, it does this even while finishing.
                        Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled right after the views are unbound, so onTick and onFinish no
        // longer reach btn_get_code once it has been set to null.
        ButterKnife.unbind(this);
        if(mcdt!=null){
            mcdt.cancel();
        }


    }

    /**
     * Non-static inner class so its callbacks can reach btn_get_code on the enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While counting, the button is disabled and its text shows whole seconds left; for
            // example, 42500 ms remaining gives 42500/1000 = 42.
            btn_get_code.setEnabled(false);
            btn_get_code.setTextColor(0xFFA7A9A4);
            btn_get_code.setText(millisUntilFinished/1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When time runs out the button is enabled again with a different text color and the
            // retry text, so a new code can be requested.
            btn_get_code.setEnabled(true);
            btn_get_code.setTextColor(0xFFEE3030);
            btn_get_code.setText("重新获取");
        }
    }
}
