/*
 * Screen where the user types a coupon code and binds it to the account through CouponManager.
 * onCreate reads two optional launch extras, finds the views, loads the usage rule text and wires
 * the listeners. The bind tap strips dashes and spaces, rejects empty or shorter-than-16 input
 * with a shaking hint, and otherwise calls bindCoupon behind a DialogBinding progress dialog. A
 * response code of 0 shows a success toast and, one second later, either opens Activity4MyCoupons
 * for a result when launched with FROM_SUB_WAY or finishes. isFromHome decides whether a result is
 * set and makes finish open Activity4TransportationChannel first, and onActivityResult passes a
 * coupon from Activity4MyCoupons back to this screen's caller.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4CouponsHint;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4BindingMyCoupons;
import com.valvovel.bonus.response.Res4CouponsHint;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.news.DialogBinding;

import okhttp3.Call;

public class Activity4BindingCoupons extends BaseActivity implements TextWatcher,View.OnClickListener {

    /**
     * IS_FROM_HOME is set only by the Context launcher and FROM_WHERR only by the three-argument
     * Activity launcher; FROM_SUB_WAY is the one fromWhere value the code acts on.
     */
    private static final String IS_FROM_HOME = "is_from_home";
    private static final String FROM_WHERR = "from_where";
    public static final int FROM_SUB_WAY = 100;
    /**
     * Read in onCreate with -1 when the extra is absent, so only callers passing FROM_SUB_WAY get
     * the hand-off to Activity4MyCoupons.
     */
    private int mFromWhere;

    /**
     * Launches for a result with neither extra, so isFromHome is false and mFromWhere is -1: a
     * successful bind sets RESULT_OK and finishes.
     */
    public static void getInstance(Activity caller, int request) {
        Intent intent = new Intent(caller, Activity4BindingCoupons.class);
        caller.startActivityForResult(intent,request);
    }

    public static void getInstance(Activity caller,int request, int fromWhere){
        Intent intent = new Intent(caller,Activity4BindingCoupons.class);
        intent.putExtra(FROM_WHERR,fromWhere);
        caller.startActivityForResult(intent, request);
    }

    /**
     * 从首页进入
     * @param caller
     */
    public static void getInstance(Context caller,boolean is_from_home){
        // Started with startActivity rather than for a result; a true flag also makes finish open
        // Activity4TransportationChannel.
        Intent intent = new Intent(caller,Activity4BindingCoupons.class);
        intent.putExtra(IS_FROM_HOME,is_from_home);
        caller.startActivity(intent);
    }

    private boolean isFromHome;
    private EditText etInputCoupons;
    private ImageView ivDelete;
    private TextView tvBindingCoupons;
    private TextView mTvRule;
    private TextView tvHint;
    private CouponManager mana4MyCoupons;
    private CustomToast mToast;
    private Animation shakeAnima;
    /**
     * Request code for the Activity4MyCoupons launch; onActivityResult relays data only for this
     * code.
     */
    private static final int RequestCode_Coupons = 102;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_coupons);

        isFromHome = getIntent().getBooleanExtra(IS_FROM_HOME,false);
        mFromWhere = getIntent().getIntExtra(FROM_WHERR,-1);

        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);

        actionBarTitle.setText("绑定券码");
        etInputCoupons = (EditText) findViewById(R.id.et_input_coupons);
        ivDelete = (ImageView) findViewById(R.id.iv_coupons_delede);

        tvBindingCoupons = (TextView)findViewById(R.id.tv_now_binding_coupons);
        tvHint = (TextView)findViewById(R.id.tv_hint_coupons);
        mTvRule = (TextView)findViewById(R.id.tv_coupons_rule);
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);

        // Loaded once and reused for every invalid-input hint.
        shakeAnima = AnimationUtils.loadAnimation(this,R.anim.shake);
        loadRule();
        initListener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        MyMobclickAgent.onPageStartT(this, "绑定券码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "绑定券码");
    }

    /**
     * Requests the rule list with type 3 and a fixed city string, then appends a newline after
     * each entry, so [a, b] becomes "a\nb\n"; non-200 responses and errors leave the rule view
     * unchanged.
     */
    private void loadRule() {
        Params4CouponsHint hint = new Params4CouponsHint();
        hint.type = 3;
        hint.city = "全国";
        mana4MyCoupons.getCouponsHint(hint, new BaseActiDatasListener<Res4CouponsHint>() {

            @Override
            public void onSucces(Res4CouponsHint response) {
                if (response != null && response.code == 200){
                    String rule = "";
                    for ( String desc:response.descList){
                        rule += desc+"\n";
                    }
                    mTvRule.setText(rule);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }


    private void initListener() {
        etInputCoupons.addTextChangedListener(this);
        etInputCoupons.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputCoupons.setText("");
            }
        });

        tvBindingCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dashes and spaces are removed after trimming, and the length check runs on the
                // cleaned string: 19 characters with three dashes leave 16 and pass, while 15
                // cleaned characters show the not-found hint.
                String str = etInputCoupons.getText().toString().trim();
                String code = str.replaceAll("-", "");
                code = code.replaceAll(" ","");
                if (TextUtils.isEmpty(code)){
                    tvHint.setText("请输入券码");
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.startAnimation(shakeAnima);
                    return;
                } else if (code.length() < 16){
                    tvHint.setText("券码不存在，请重新输入");
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.startAnimation(shakeAnima);
                    return;
                }
                // dismissToast clears any toast still showing before the progress dialog appears.
                final DialogBinding binding = new DialogBinding(Activity4BindingCoupons.this);
                dismissToast();
                binding.show();
                BaseActiDatasListener<Res4BindingMyCoupons> callback = new BaseActiDatasListener<Res4BindingMyCoupons>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        binding.dismiss();
                        showToast("当前网络不佳，请重试");
                    }

                    @Override
                    public void onSucces(Res4BindingMyCoupons response) {
                        binding.dismiss();
                        // Success here is code 0, unlike the 200 checked in loadRule; other codes
                        // show the server's msg.
                        if (response.code == 0){
                            showToast("绑定成功");
                            // The next step runs 1000 ms after the success toast is shown, and
                            // posting through a view keeps it on the main thread.
                            tvBindingCoupons.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissToast();
                                    // RESULT_OK is set only when not launched from home, because
                                    // the from-home launcher uses startActivity and has no caller
                                    // waiting for a result.
                                    if (!isFromHome){
                                        Intent i = new Intent();
                                        setResult(RESULT_OK,i);

                                    }
                                    // With FROM_SUB_WAY the screen stays open and waits on
                                    // Activity4MyCoupons; onActivityResult then finishes it.
                                    if (mFromWhere == FROM_SUB_WAY){
                                        Activity4MyCoupons.getInstance(Activity4BindingCoupons.this,"",RequestCode_Coupons);
                                    } else {
                                        finish();
                                    }

                                }
                            },1000);

                        } else {
                            showToast(response.msg);
                        }
                    }
                };
                mana4MyCoupons.bindCoupon(code, callback);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // After each edit the delete icon shows only while text is present, and the error hint is
        // hidden; INVISIBLE keeps the hint's space in the layout.
        if (s.length() > 0){
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        tvHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // The help icon is the only view registered with this listener; it opens the rule page
        // under UrlConfig.H5_URL.
        if (v.getId() == R.id.iv_actionbar_right_help){
            Bean4Webview webview = new Bean4Webview();
            webview.title = "出行券使用规则";
            webview.url = UrlConfig.H5_URL + "/h5-hybrid/html/help-useRule.html";
            Activity4Webview2SZT.getInstance(mContext,webview);
        }
    }

    /**
     * Each message cancels the previous CustomToast and builds a new one; mToast keeps the latest
     * so dismissToast can cancel it.
     */
    @Override
    public void showToast(String msg) {
        if (mToast != null){
            mToast.cancel();
        }
        mToast = new CustomToast(this);
        mToast.makeWhithToast(msg);
    }

    private void dismissToast(){
        if (mToast != null){
            mToast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The hint's shake animation is cleared before super.onDestroy, so it does not keep
        // running on a view being torn down.
        tvHint.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Runs on every call to finish, so a from-home launch opens Activity4TransportationChannel
        // on the way out.
        if (isFromHome){
            Activity4TransportationChannel.getInstance(this);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays the chosen coupon under the same usecoupons key; the screen finishes on every
        // result, so a cancel in Activity4MyCoupons also closes it.
        if(resultCode == RESULT_OK && requestCode == RequestCode_Coupons){
            Intent intent = new Intent();
            Bean4MyCoupons couponsBean = (Bean4MyCoupons)data.getSerializableExtra("usecoupons");
            intent.putExtra("usecoupons",couponsBean);
            setResult(RESULT_OK,intent);
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
