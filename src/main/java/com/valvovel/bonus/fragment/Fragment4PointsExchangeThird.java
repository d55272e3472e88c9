/*
 * Runs the third step of a points exchange inside Activity4PointsExchange. It shows the amount and
 * target number passed in the fragment arguments, lets the user request an SMS code for the
 * logged-in phone number, and submits the exchange with that code. onActivityCreated must run
 * after onCreateView, because it reads the inflated view and the ButterKnife-bound widgets. For a
 * non-first exchange it also fires two server checks, and a negative result from either opens a
 * dialog offering to go home or change account. Every server reply arrives through a
 * BaseActiDatasListener callback, which checks Utils.isFragmentDetch before touching the UI.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.params.Params4ExchangePoints;
import com.valvovel.bonus.bean.params.Params4IsAccountRela;
import com.valvovel.bonus.bean.params.Params4IsPurchaseMobile;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager2;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4IsAccountRela;
import com.valvovel.bonus.response.Res4IsPurchaseMobile;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4PointsExchange;
import com.valvovel.bonus.ui.Activity4PointsExchangeSucceed;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.DialogCancelOrder;

import java.util.Random;

import okhttp3.Call;

/**
 * Handles clicks for the SMS button and the confirm button, both registered in onActivityCreated;
 * onClick dispatches on the view id.
 */
public class Fragment4PointsExchangeThird extends BaseFragment implements View.OnClickListener {

    public static final String TAG = Fragment4PointsExchangeThird.class.getSimpleName();
    @Bind(R.id.points_exchange_third_tv_this_time_exchange)
    TextView tv_this_time_exchange;
    @Bind(R.id.points_exchange_third_tv_dianxin)
    TextView tv_dianxin;
    @Bind(R.id.points_exchange_third_tv_yi_points)
    TextView tv_yi_points;
    @Bind(R.id.points_exchange_third_et_set_captchadesc)
    ClearEditText et_set_captchadesc;
    @Bind(R.id.points_exchange_third_btn_get_captchadesc)
    Button btn_get_captchadesc;

    @Bind(R.id.points_exchange_third_btn_sure)
    Button btn_sure;
    @Bind(R.id.points_exchange_third_et_graph)
    ClearEditText et_graph;
    @Bind(R.id.points_exchange_third_iv_graph)
    ImageView iv_graph;

    /**
     * 60-second countdown that locks the SMS button after a successful send. It is created in
     * onActivityCreated and cancelled in onDestroy.
     */
    private MyCountDownTimer mcdt;
    private View view;
    /**
     * Amount to exchange, parsed from the CachAmount argument. It is shown in two labels and
     * passed to the success screen.
     */
    private int thisTimeExchange;
    /**
     * Phone number of the logged-in user, used as the mobile for both the SMS request and the
     * exchange. It stays null when no login info is returned.
     */
    private String myPhoneNum;
    private Bean4LoginNameAndPsd userInfo;
    private PointsManager2 mManager;
    private UserManager captchaManager;
    /**
     * Copied from the arguments and forwarded in Params4ExchangePoints. Only starLevel is
     * normalised before sending, with null or empty becoming "". deviceNo is also shown on screen
     * and sent to both account checks.
     */
    private String custId, provicneId, cityId, starLevel, deviceType, deviceNo, requestTime, sign;
    private Random random;
    private TextView tv_prompt;
    /**
     * True marks a first exchange: isFirst becomes "1" and the two account checks are skipped.
     * False gives "0" and runs both checks.
     */
    private boolean flag;
    private String isFirst;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_activity4_points_exchange_third, container, false);
        // Fills the @Bind fields; this must happen before onActivityCreated uses any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        random = new Random();
        // The prompt is not a @Bind field, so it is looked up from the saved root view. Both
        // branches below hide it.
        tv_prompt = (TextView) view.findViewById(R.id.points_exchange_third_tv_prompt);
        mManager = ManagerFactory.getInstance().getManager(PointsManager2.class);
        captchaManager = ManagerFactory.getInstance().getManager(UserManager.class);
        // 60 000 ms in total with 1 000 ms ticks, so onTick runs about once per second.
        mcdt = new MyCountDownTimer(60 * 1000, 1000);
        //初始化携带的参数
        Bundle b = getArguments();
        // The arguments must exist, and CachAmount must be a decimal integer string. A missing or
        // non-numeric value makes Integer.parseInt throw, and onActivityCreated fails.
        thisTimeExchange = Integer.parseInt(b.getString("CachAmount"));
        custId = b.getString("custId");
        provicneId = b.getString("provicneId");
        cityId = b.getString("cityId");
        starLevel = b.getString("starLevel");
        deviceType = b.getString("deviceType");
        deviceNo = b.getString("deviceNo");
        requestTime = b.getString("requestTime");
        sign = b.getString("sign");
        flag = b.getBoolean("flag");
        // Both branches point the activity's back arrow at "thirdone". Only the non-first branch
        // starts the two checks, which run concurrently and each show and dismiss the loading
        // dialog.
        if (flag) {
            ((Activity4PointsExchange) getActivity()).setLeftArrowClick("thirdone");
            isFirst = "1";//首次兑换
            tv_prompt.setVisibility(View.GONE);
        } else {
            ((Activity4PointsExchange) getActivity()).setLeftArrowClick("thirdone");
            isFirst = "0";//非首次兑换
            tv_prompt.setVisibility(View.GONE);
            initData4IsAccountRela();
            initData4IsPurchaseMobile();
        }
        tv_dianxin.setText(deviceNo);
        // The same number goes into two labels. The confirm handler parses tv_this_time_exchange
        // back, so 500 becomes "500" and then 500 again.
        tv_this_time_exchange.setText(thisTimeExchange + "");
        tv_yi_points.setText(thisTimeExchange + "");
        btn_sure.setOnClickListener(this);
        btn_get_captchadesc.setOnClickListener(this);
        iv_graph.setOnClickListener(this);
        //获取登录用户的手机号
        userInfo = Utils.getLoginNameAndPsd(getActivity());
        // A null result leaves myPhoneNum null.
        if (userInfo != null) {
            myPhoneNum = userInfo.phoneNum;
        }
    }

    /**
     * Asks the server whether deviceNo is usable as an exchange target. A 200 reply with value
     * false opens the dialog; value true does nothing more. A non-200 reply shows its desc as a
     * toast, and a network error shows the timeout toast.
     */
    private void initData4IsPurchaseMobile() {
        ((BaseActivity) getActivity()).showLoadingDialog();
        Params4IsPurchaseMobile params = new Params4IsPurchaseMobile();
        params.mobile = deviceNo;
        mManager.isPurchaseMobile(params, new BaseActiDatasListener<Res4IsPurchaseMobile>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                LogF.d(TAG, "onError() called with: Exception = [" + e.getMessage() + "]");
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4IsPurchaseMobile response) {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                if (response.code == 200) {
                    if (!response.value) {
                        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                        builder.setTitle("暂不支持兑出积分至广东电信账号");
                        builder.setSureButton("回到首页", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the main entrance and finishes the exchange activity,
                                // which leaves the whole flow.
                                Activity4MainEntrance.getInstance(getActivity(), false);
                                getActivity().finish();

                            }
                        });
                        builder.setCancelButton("更换账号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches back to the first step by hiding the fragment tagged
                                // "third" and showing "first" in one transaction.
                                // commitAllowingStateLoss lets the commit run even after the
                                // activity state was saved, but then that change is not restored.
                                // The back arrow is pointed at "first" to match.
                                FragmentManager fm = ((Activity4PointsExchange) getActivity()).getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                Fragment4PointsExchangeThird f3 = (Fragment4PointsExchangeThird) fm.findFragmentByTag("third");
                                Fragment4PointsExchangeFirst f1 = (Fragment4PointsExchangeFirst) fm.findFragmentByTag("first");
                                fragmentTransaction.hide(f3);
                                fragmentTransaction.show(f1);
                                fragmentTransaction.commitAllowingStateLoss();
                                ((Activity4PointsExchange) getActivity()).setLeftArrowClick("first");
                            }
                        });
                        builder.setOnKeyBack(false);
                        builder.create().show();
                    }
                } else {
                    showToast(response.desc);
                }

            }
        });
    }

    //校验该电信账号是否已绑定其他账号
    private void initData4IsAccountRela() {
        // Returns before the loading dialog is shown, so no loader is left open when detached.
        if (Utils.isFragmentDetch(this)) return;
        Params4IsAccountRela params = new Params4IsAccountRela();
        params.account = deviceNo;
        ((BaseActivity) getActivity()).showLoadingDialog();
        mManager.isAccountRelated(params, new BaseActiDatasListener<Res4IsAccountRela>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4IsAccountRela response) {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                    if (response.code == 200) {
                        if (response.value) {
                            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                            builder.setTitle("该电信账号已绑定其他汇点乐账号");
                            builder.setSureButton("回到首页", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Activity4MainEntrance.getInstance(getActivity(), false);
                                    getActivity().finish();

                                }
                            });
                            builder.setCancelButton("更换账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FragmentManager fm = ((Activity4PointsExchange) getActivity()).getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                    Fragment4PointsExchangeThird f3 = (Fragment4PointsExchangeThird) fm.findFragmentByTag("third");
                                    Fragment4PointsExchangeFirst f1 = (Fragment4PointsExchangeFirst) fm.findFragmentByTag("first");
                                    fragmentTransaction.hide(f3);
                                    fragmentTransaction.show(f1);
                                    fragmentTransaction.commitAllowingStateLoss();
                                    ((Activity4PointsExchange) getActivity()).setLeftArrowClick("first");
                                }
                            });
                            builder.setOnKeyBack(false);
                            builder.create().show();
                        }
                } else {
                    showToast(response.desc);
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mcdt != null) {
            // Stops the timer so onTick and onFinish no longer write to the button after the
            // fragment is destroyed.
            mcdt.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields when the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_exchange_third_btn_get_captchadesc://获取短信验证码
                if (Utils.isFragmentDetch(this)) return;
                Params4SendSMS sendParams = new Params4SendSMS();
                // Only mobile carries a value; id and value are sent as empty strings.
                sendParams.id = "";
                sendParams.value = "";
                sendParams.mobile = myPhoneNum;
                showLoadingDialog();
                captchaManager.sendSms(sendParams, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                        dismissLoadingDialog();
                        // The countdown starts only on a 200 reply, so after a failed send the
                        // button stays usable at once.
                        if (response.code == 200) {
                            showHintDialog("短信验证码已发送至您的汇点乐帐号");
                            mcdt.start();
                        } else {
                            showHintDialog(response.desc);
                        }
                    }
                });

                break;
            case R.id.points_exchange_third_btn_sure:
                // The text is trimmed, so input of only spaces counts as empty and stops the
                // submit.
                String captcha = et_set_captchadesc.getText().toString().trim();
                if (TextUtils.isEmpty(captcha)) {
                    showHintDialog("请输入短信验证码");
                    return;
                }
                // Checked after input validation and before the loading dialog is shown.
                if (Utils.isFragmentDetch(this)) return;
                ((BaseActivity) getActivity()).showLoadingDialog();
                Params4ExchangePoints params = new Params4ExchangePoints();
                // Reads the amount from the label rather than thisTimeExchange; the two hold the
                // same number (see onActivityCreated).
                params.CachAmount = Integer.parseInt(tv_this_time_exchange.getText().toString());
                params.mobile = myPhoneNum;
                params.captchaDesc = captcha;
                params.custId = custId;
                params.provicneId = provicneId;
                params.cityId = cityId;
                //★判null
                if (TextUtils.isEmpty(starLevel)) {
                    params.starLevel = "";
                } else {
                    params.starLevel = starLevel;
                }
                params.deviceType = deviceType;
                params.deviceNo = deviceNo;
                params.sign = sign;
                params.requestTime = requestTime;
                params.isFirst = isFirst;
                mManager.exchangePoints(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        LogF.d(TAG, "onError() called with: var2 = [" + e.getMessage() + "]");
                        showToast(R.string.temps_network_timeout);
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        if (Utils.isFragmentDetch(Fragment4PointsExchangeThird.this)) return;
                        // 200 opens the success screen with the amount as a string, for example
                        // "500", and then finishes this activity. 505 means a wrong SMS code and
                        // only shows a toast, so the user can retry on this screen.
                        if (response.code == 200) {
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                            Activity4PointsExchangeSucceed.getInstence(getActivity(), "" + thisTimeExchange);
                            getActivity().finish();
                        } else if (response.code == 505) {
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                            showToast("短信验证码不正确，请重新输入");
                        } else {
                            // Code 501 returns before any further step in this callback.
                            if (response.code == 501) return;
                            LogF.d(TAG, "onSucces() called with: var1 = [" + response.toString() + "]");
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                            // Any other code shows the server's desc in a dialog with a single
                            // button, which returns to the first step the same way as the
                            // account-change buttons.
                            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                            builder.setTitle(response.desc);
                            builder.setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        FragmentManager fm = ((Activity4PointsExchange) getActivity()).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                        Fragment4PointsExchangeThird f3 = (Fragment4PointsExchangeThird) fm.findFragmentByTag("third");
                                        Fragment4PointsExchangeFirst f1 = (Fragment4PointsExchangeFirst) fm.findFragmentByTag("first");
                                        fragmentTransaction.hide(f3);
                                        fragmentTransaction.show(f1);
                                        fragmentTransaction.commitAllowingStateLoss();
                                        ((Activity4PointsExchange) getActivity()).setLeftArrowClick("first");
                                }
                            });
                            // Hides the cancel button, leaving only the confirm button.
                            builder.setcancelBtnGone(true);
                            builder.setOnKeyBack(false);
                            builder.create().show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //计时器
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables and greys the button on every tick. The label uses integer division, so 59
            // 000 ms shows "59秒" and 58 999 ms shows "58秒".
            btn_get_captchadesc.setEnabled(false);
            btn_get_captchadesc.setTextColor(Color.rgb(167, 169, 164));
            btn_get_captchadesc.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and sets the retry label once the 60 seconds have run out.
            btn_get_captchadesc.setEnabled(true);
            btn_get_captchadesc.setTextColor(Color.rgb(238, 48, 48));
            btn_get_captchadesc.setText("重新获取");
        }
    }

    /**
     * Shows a message in a DialogCancelOrder; it is used for SMS results and the empty-code hint.
     */
    private void showHintDialog(String content) {
        DialogCancelOrder dialog = new DialogCancelOrder(getActivity());
        dialog.setContent(content);
        dialog.show();
    }
}
