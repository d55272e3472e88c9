/*
 * Shows the user's usable travel coupons and hands the chosen one back to the screen that started
 * it. CouponManager loads the list by trade code, updateView keeps only the coupons valid for one
 * fixed city, and the adapter marks the one whose id matches mCouponsId. Tapping a coupon returns
 * it under "usecoupons". Leaving with nothing selected returns the whole filtered list under
 * "coupons_all" through the finish override. A second path checks an account binding, runs an
 * authorization through mHandler if needed, registers the returned user id, and then opens the
 * trade confirmation screen built from mSelectedItem and selectCity.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4BandZFB;
import com.valvovel.bonus.bean.params.Params4CheckLimit;
import com.valvovel.bonus.bean.params.Params4CouponsHint;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.pay.ali.AuthResult;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CouponsHint;
import com.valvovel.bonus.response.Res4IsBandZFB;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.Dialog4ConfirmScratchCARDS;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

//出行券使用
public class Activity4MyCoupons extends BaseActivity implements View.OnClickListener {
    private static final int SCRATCH_CARDS = 0x03;
    private static final int SUBWAYS_TICKET = 0x02;
    private static final int ONLINE_RECHARGE = 0x01;
    private static final String SELECTCITY = "select_city";
    /**
     * Request code for the coupon binding screen; onActivityResult matches it to reload the list
     * after a successful binding.
     */
    private static final int RESQUEST_CODE_BINDING = 0x0a;
    private static final String TAG = Activity4MyCoupons.class.getSimpleName();
    /**
     * Id of the selected coupon. onCreate replaces it with the intent extra, which is null when
     * the city launcher was used. finish() treats only the empty string as "nothing selected", so
     * a null value sends no list back.
     */
    private String mCouponsId = "";

    /**
     * Starts the screen for a result, passing the id of the coupon already chosen so its checkmark
     * shows. The caller later receives either "usecoupons" (one coupon) or "coupons_all" (the
     * filtered list).
     */
    public static void getInstance(Activity activity, String couponsid, int request_code) {
        Intent intent = new Intent(activity, Activity4MyCoupons.class);
        intent.putExtra("couponsselectedposition", couponsid);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Starts the screen with a city extra and without expecting a result.
     */
    public static void getInstance(Activity activity, Bean4SupportCity city) {
        Intent intent = new Intent(activity, Activity4MyCoupons.class);
        intent.putExtra(SELECTCITY, city);
        activity.startActivity(intent);
    }

    private ListView listView;
    private BaseAdapter adapter;
    private LoadViewHelper helper;
    private Res4MyCoupons myCouponsAllData;
    private ArrayList<Bean4MyCoupons> mData = new ArrayList<>();
    private CouponManager mana4MyCoupons;
    private Bean4SupportCity selectCity;
    private TextView mTvHint;
    private LinearLayout mLlCouponsEmpty;
    /**
     * Index into mData read by turn2TradeConfimation; -1 means no index. It must hold a valid
     * position before that method runs, or the list lookup throws.
     */
    private int mSelectedItem = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiyt_my_coupons);
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);
        actionBarTitle.setText("使用充值券");
        mCouponsId = getIntent().getStringExtra("couponsselectedposition");
        // initView must run before initAdapter, because the adapter is attached to listView, and
        // before onResume, which uses the helper created there. initData supplies the manager that
        // loadData needs.
        initView();
        initData();
        initAdapter();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, so coupons bound or used elsewhere show
        // up on return; the loading state is shown first and cleared in loadData's success
        // callback.
        helper.showLoading();
        loadData();
    }

    private void initData() {
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
    }

    /**
     * Requests rule text for type 1 and a fixed city. With code 200, each entry of descList is
     * followed by a newline, so ["a","b"] becomes "a\nb\n". Any failure or other code falls back
     * to the built-in rules text.
     */
    private void getHint() {
        Params4CouponsHint params = new Params4CouponsHint();
        params.type = 1;
        params.city = "深圳";
        mana4MyCoupons.getCouponsHint(params, new BaseActiDatasListener<Res4CouponsHint>() {
            @Override
            public void onError(Call call, Exception e) {
                mTvHint.setText("使用规则：\n1.出行券不可拆分或叠加使用；\n2.出行券有有效期，逾期不可使用；\n3.出行券一经使用将无法退还，请谨慎使用。");
            }

            @Override
            public void onSucces(Res4CouponsHint bean4CouponsHint) {
                if (bean4CouponsHint != null && bean4CouponsHint.code == 200) {
                    String hint = "";
                    for (String str : bean4CouponsHint.descList) {
                        hint += (str + "\n");
                    }
                    mTvHint.setText(hint);
                } else {
                    mTvHint.setText("使用规则：\n1.出行券不可拆分或叠加使用；\n2.出行券有有效期，逾期不可使用；\n3.出行券一经使用将无法退还，请谨慎使用。");
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.tv_binding_coupons).setOnClickListener(this);
        findViewById(R.id.tv_exchange_coupons).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the coupon that is already selected clears the selection and keeps the
                // screen open. Tapping any other coupon selects it and returns it at once, because
                // ToOnlineRecharge finishes the activity. The refresh below redraws the checkmarks
                // for the deselect case.
                if (TextUtils.equals(mCouponsId, mData.get(position).id)) {
                    mCouponsId = "";
                } else {
                    mCouponsId = mData.get(position).id;
                    ToOnlineRecharge(position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData() {
        // Fetches coupons for trade code "G8000". Unlike the other calls here, success means code
        // 0. A network error and a bad code both show a retry view whose click simply calls
        // loadData again.
        mana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onSucces(Res4MyCoupons bean) {
                // Clears the loading state before branching, so the list is never left covered on
                // either outcome.
                helper.restore();
                if (bean != null && bean.code == 0) {
                    myCouponsAllData = bean;
                    updateView();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    private void initAdapter() {
        // Each row shows the value, the title, and a validity range built from the date part of
        // startTime and endTime. Only the text before the first space is kept. The selector icon
        // is always visible and selected only when the row's id equals mCouponsId.
        adapter = new CommonAdapter<Bean4MyCoupons>(Activity4MyCoupons.this, mData, R.layout.item_coupons_usable) {
            @Override
            public void convert(ViewHolder viewHolder, Bean4MyCoupons item) {
                genPrice((TextView) viewHolder.getView(R.id.tv_money), item.value);
                viewHolder.setText(R.id.tv_coupons_des, item.title);
                String[] strings = item.startTime.split(" ");
                String[] end_strings = item.endTime.split(" ");
                viewHolder.setText(R.id.tv_time, strings[0] + " 至 " + end_strings[0]);
                RelativeLayout rl = (RelativeLayout) viewHolder.getView(R.id.rl_coupons_money_bg);
                viewHolder.setVisible(R.id.iv_select_state, true);
                rl.setSelected(true);
                if (TextUtils.equals(mCouponsId, item.id)) {
                    viewHolder.setSelected(R.id.iv_select_state, true);
                } else {
                    viewHolder.setSelected(R.id.iv_select_state, false);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Rebuilds mData from enableList, keeping a coupon only if couponCity has exactly one entry
     * and it equals the fixed city. Each kept coupon's title is overwritten. For example, cities
     * [fixed city] is kept, while [fixed city, other] or null is dropped. If nothing survives, or
     * the list is null or empty, the empty message is shown instead of refreshing the adapter.
     */
    public void updateView() {
        helper.restore();
        mData.clear();
        if (myCouponsAllData != null && myCouponsAllData.enableList != null && myCouponsAllData.enableList.size() > 0) {
            for (Bean4MyCoupons coupons : myCouponsAllData.enableList) {
                if (coupons.couponCity != null && coupons.couponCity.length == 1 && "深圳".equals(coupons.couponCity[0])) {
                    coupons.title = "深圳公交地铁出行券";
                    mData.add(coupons);
                }
            }
            if (mData.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                helper.setEmpty4MyCouponsText("您当前没有可用的出行券哦~");
                helper.showEmpty4MyCoupons(true);
            }
        } else {
            helper.setEmpty4MyCouponsText("您当前没有可用的出行券哦~");
            helper.showEmpty4MyCoupons(true);
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_coupons_usable);
        mLlCouponsEmpty = (LinearLayout) findViewById(R.id.ll_coupons_empty);
        // The helper wraps listView to switch between the loading, error, empty and normal views.
        helper = new LoadViewHelper(listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The help button and the exchange link both open web pages built on ApiUrls.h5Url;
            // the binding entries open the binding screen for a result.
            case R.id.iv_actionbar_right_help: {//帮助提示
                Bean4Webview webViewBean = new Bean4Webview();
                webViewBean.title = "深圳通充值券";
                webViewBean.url = ApiUrls.h5Url + "/h5-hybrid/html/sztRuleHelp.html";
                Activity4Webview2SZT.getInstance(mContext, webViewBean);
                break;
            }
            case R.id.rl_go_binding_bnt:
            case R.id.tv_binding_coupons:
                Activity4BindingCoupons.getInstance(this, RESQUEST_CODE_BINDING);
                break;
            case R.id.tv_exchange_coupons: {
                Bean4Webview webViewBean = new Bean4Webview();
                webViewBean.title = "";
                webViewBean.url = ApiUrls.h5Url + "/m-valvovel/html/getmoreIntegral.html";
                Activity4Webview2SZT.getInstance(mContext, webViewBean);
                break;
            }
        }
    }

    /**
     * Returns the tapped coupon as the result and closes. Because mCouponsId was set to its id
     * just before, finish() keeps this result instead of replacing it with the full list.
     */
    private void ToOnlineRecharge(int position) {
        Intent intent = new Intent();
        intent.putExtra("usecoupons", mData.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Every exit passes through here, including the back key. When no coupon is selected, the
        // result becomes RESULT_OK with the current filtered list, so the caller still gets an
        // up-to-date list after a plain back press.
        if ("".equals(mCouponsId)) {
            Intent intent = new Intent();
            intent.putExtra("coupons_all", mData);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the binding screen triggers a reload; a cancelled one
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESQUEST_CODE_BINDING:
                    loadData();
                    break;
            }
        }
    }

    /**
     * Renders the value followed by a smaller unit suffix. For 20 the text is "20" plus "元" at
     * size 14 with gravity 3.
     */
    public static void genPrice(TextView tvPrice, int current_price) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(tvPrice.getContext(), tvPrice);
        simplifySpanBuild.appendNormalText("" + (current_price))
                .appendSpecialUnit(new SpecialTextUnit("元").setGravity(3)
                        .setTextSize(14));
        tvPrice.setText(simplifySpanBuild.build());
    }

    /**
     * Public entry that returns the coupon at the given position exactly as a row tap would, then
     * finishes.
     */
    public void selectCoupons(int position) {
        ToOnlineRecharge(position);
    }

    /**
     * Only face values 5, 10, 20, 50 and 100 may be exchanged; any other value shows an
     * information dialog and stops. money equals value, so a 20 coupon maps to a 20 card. The
     * method also stops silently when no user info is stored, and it reads selectCity.name, so
     * selectCity must be set.
     */
    private void toScratchCard(int position) {
        int value = mData.get(position).value;
        int money = value;
        if (value == 5 || value == 10 || value == 20 || value == 50 || value == 100) {
        } else {
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
            builder.setTitle("当前仅支持等额兑换5元、10元、20元、50元、100元的刮刮卡电子券哦~").setcancelBtnGone(true)
                    .setStr_sure("确定").create().show();
            return;
        }
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo == null) {
            return;
        }
        Dialog4ConfirmScratchCARDS.Builder builder = new Dialog4ConfirmScratchCARDS.Builder(mContext);
        //设置提示文案
        Utils.spanText(builder.getTitelView(), new String[]{"确认使用", "" + value, "元" + selectCity.name + "通用出行券", "\n兑换",
                        "" + money, "元刮刮卡电子券", "吗？"},
                new int[]{0XFFFFFFFF, R.color.fonts_red_new, R.color.fonts_red_new, 0XFFFFFFFF, R.color.fonts_red_new, R.color.fonts_red_new,
                        0XFFFFFFFF}, null);
        Utils.spanText(builder.getTv_message(), new String[]{"兑换成功后券码将发送至手机 ", userInfo.LoginName},
                new int[]{R.color.fonts_light_new, 0XFFFFFFFF}, null);
        builder.setStr_cancel("取消").setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).create().show();

    }

    /**
     * Sends the amount as a string. On a network error it closes the loading dialog and shows the
     * standard network message.
     */
    private void checkLimit(int money) {
        showLoadingDialog();
        Params4CheckLimit params = new Params4CheckLimit();
        params.value = money + "";
        mana4MyCoupons.checkSubwayLimit(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(BaseResponse res4CheckSubwayLimit) {
            }
        });
    }

    /**
     * Single-button information dialog showing the given message, with the cancel button hidden.
     */
    private void showDialog(String message) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setMessage(message);
        builder.setcancelBtnGone(true);
        builder.setStr_sure("确定");
        builder.create().show();
    }

    /**
     * Shows a loading dialog, then asks whether a binding exists. With code 200 and isExist "1" it
     * goes straight to trade confirmation. Otherwise it starts authorization, whose result arrives
     * in mHandler, and the loading dialog stays up until bandZFB's callback closes it.
     */
    private void checkBandZFB() {
        showLoadingDialog();
        mana4MyCoupons.checkBandZFB2(new BaseActiDatasListener<Res4IsBandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4IsBandZFB bean) {
                LogF.d(TAG, "checkBandZFB onSucces() called with: bean = [" + bean + "]");
                if (bean != null && bean.code == 200) {
                    if (bean.isExist.equals("1")) {
                        dismissLoadingDialog();
                        turn2TradeConfimation();
                    } else {
                        Utils4AliPay.authV2(Activity4MyCoupons.this, mHandler);
                    }
                } else {
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * Builds the confirmation data from the coupon at mSelectedItem (amount and id) and from
     * selectCity (name and code), so both must be set first.
     */
    private void turn2TradeConfimation() {
        Bean4EnsureSubwayBC temp = new Bean4EnsureSubwayBC();
        temp.money = mData.get(mSelectedItem).value;
        temp.cardId = mData.get(mSelectedItem).id;
        temp.cityname = selectCity.name;
        temp.cityid = selectCity.code;
        Activity4RTradeConfirmation.getInstance(mContext, temp);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()) + String.format("getResult:%s", authResult.getResult()), Toast.LENGTH_SHORT)
                                .show();
                        String[] s = authResult.getResult().split("&");
                        String user_id = s[s.length - 1];
                        user_id = StringUtils.substringAfter(user_id.toString(), "=");
                        bandZFB(user_id);

                        LogF.d("zhifubao", "---------------->" + "    user_id" + user_id);

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registers the authorized user id as thirdId, adding the saved phone number when a login is
     * stored. Both callbacks close the loading dialog left open by checkBandZFB. Code 200
     * continues to trade confirmation; any other code shows the server's desc.
     */
    private void bandZFB(String user_id) {
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
        Params4BandZFB param = new Params4BandZFB();
        param.thirdId = user_id;
        if (loginNameAndPsd != null)
            param.mobile = loginNameAndPsd.phoneNum;

        mana4MyCoupons.bandZFB2(param, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(BaseResponse res4BandZFB2) {
                LogF.d(TAG, "bandZFB  onSucces() called with: bean = [" + res4BandZFB2 + "]");
                dismissLoadingDialog();
                if (res4BandZFB2 != null && res4BandZFB2.code == 200) {
                    turn2TradeConfimation();
                } else {
                    showToast(res4BandZFB2.desc);
                }
            }
        });
    }
}
