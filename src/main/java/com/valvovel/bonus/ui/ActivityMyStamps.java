/*
 * Shows the user's travel coupons in three swipeable tabs (unused, used and expired), loaded from
 * the server in two steps. On create the screen shows a loading state, fetches the supported-city
 * list, drops the "全国" entry, and only then fetches the coupon lists. A failed step puts up a
 * retry view that repeats that same step. Each successful load rewrites the three tab counts and
 * pushes the whole Res4MyCoupons object to every registered MyCouponsDataUpdateListener. Tab
 * labels, swipes and the pager are kept in step through selectedBnt, and every resume after the
 * first reloads the coupons.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4FailureStamps;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SupportCity;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ActivityMyStamps extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int RESQUEST_CODE_SZT = 10;
    /**
     * Request code for the binding screen; onActivityResult compares against it to know a bind
     * finished.
     */
    private static final int RESQUEST_CODE_BINDING = 20;
    private TextView tvUnusedStamps, tvUsedStamps, tvFailureStamps;
    private View dividerUnused, dividerUsed, dividerFailure;
    private ViewPager stampsContent;
    private StampsAdapter stampsAdapter;
    private LinearLayout mLlCouponsEmpty;
    private RelativeLayout rlGoBinding;
    private CouponManager mana4MyCoupons;
    /**
     * Supported cities with the "全国" entry removed; set only after a successful city query, so it
     * stays null until then.
     */
    public List<Bean4SupportCity> mBean4SupportCities;
    private LoadViewHelper helper;
    /**
     * Latest coupon response, replaced on every successful loadData and mutated in place by
     * refreshData.
     */
    private Res4MyCoupons myCouponsData;
    /**
     * Caches one fragment per pager position (0 to 2) so getItem hands back the same instance on
     * later calls.
     */
    HashMap<Integer,Fragment> mfragments = new HashMap<>();

    /**
     * Starts this screen with no extras, so it always begins with the city query in onCreate.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, ActivityMyStamps.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views; initLinstener and initAdapter
        // use those views, and initData needs the helper that initView creates.
        setContentView(R.layout.activity_my_coupons);
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);
        actionBarTitle.setText("我的出行券");
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        initView();
        initLinstener();
        initAdapter();
        initData();

    }

    private void initData() {

        // Covers the content area until a request succeeds or fails.
        helper.showLoading();
        enquiriesCity();

    }

    /**
     * The city query must succeed before coupons are fetched. Success here means code 200 and a
     * non-empty list; every other outcome shows the retry view, whose click repeats this method.
     */
    public void enquiriesCity() {

        mana4MyCoupons.getSupportCity(new BaseActiDatasListener<Res4SupportCity>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enquiriesCity();
                    }
                });
            }

            @Override
            public void onSucces(Res4SupportCity result) {

                if (result != null && result.code == 200) {
                    List<Bean4SupportCity> supportList = result.list;

                    if (supportList != null && supportList.size() > 0) {

                        // Removes only the first entry named "全国", then stops. The size check ran
                        // before removal, so a list holding only that entry becomes empty yet
                        // still leads to loadData. For example, [全国, A, B] becomes [A, B].
                        for (int i = 0; i < supportList.size(); i++) {
                            if (supportList.get(i).name.equals("全国")) {
                                supportList.remove(i);
                                break;
                            }
                        }
                        mBean4SupportCities = supportList;
                        loadData();
                    } else {
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enquiriesCity();
                            }
                        });
                    }
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enquiriesCity();
                        }
                    });
                }
            }
        });

    }

    /**
     * Unlike the city query, a coupon response counts as valid when code is 0. A null result shows
     * the error view, a non-zero code shows the empty view, and both offer a retry that calls this
     * method again.
     */
    private void loadData() {
        CouponManager mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mana4MyCoupons.getMyCoupons(new BaseActiDatasListener<Res4MyCoupons>() {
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
            public void onSucces(Res4MyCoupons result) {
                // The loading cover is removed before the code is checked, then may be replaced by
                // the empty or error view below.
                helper.restore();
                myCouponsData = result;
                if (myCouponsData != null) {

                    if (myCouponsData.code == 0) {

                        // A null list counts as 0. For example, three unused coupons, a null
                        // useList and one expired coupon give "未使用(3)", "已使用(0)" and "已失效(1)".
                        tvUnusedStamps.setText("未使用(" + (myCouponsData.unusedList != null ?
                                myCouponsData.unusedList.size() : 0) + ")");
                        tvUsedStamps.setText("已使用(" + (myCouponsData.useList != null ?
                                myCouponsData.useList.size() : 0) + ")");
                        tvFailureStamps.setText("已失效(" + (myCouponsData.outList != null ?
                                myCouponsData.outList.size() : 0) + ")");
                        // Fragments the adapter has already built keep the data they were given at
                        // creation, so fresh lists reach them through the listener loop below.
                        stampsAdapter.notifyDataSetChanged();

                        if (myCouponsDataUpdateListener != null) {
                            for (MyCouponsDataUpdateListener myCouponsDataUpdateListener : ActivityMyStamps.this.myCouponsDataUpdateListener) {
                                myCouponsDataUpdateListener.myCouponsDataUpdate(myCouponsData);
                            }
                        }

                    } else {
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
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

    /**
     * Both binding controls and all three tab labels route to this activity's onClick.
     */
    private void initLinstener() {
        tvUnusedStamps.setOnClickListener(this);
        tvUsedStamps.setOnClickListener(this);
        tvFailureStamps.setOnClickListener(this);
        rlGoBinding.setOnClickListener(this);
        stampsContent.addOnPageChangeListener(this);
        findViewById(R.id.tv_binding_coupons).setOnClickListener(this);
        findViewById(R.id.tv_exchange_coupons).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The first resume follows onCreate, which has already started a load, so only later
        // resumes call loadData. One example is the return from the binding screen.
        if (isFirst) {
            isFirst = false;
        } else {
            loadData();
        }
        // The page name passed here must match the one in onPause so the analytics start and end
        // calls pair up.
        super.onResume();
        MyMobclickAgent.onPageStartT(this,"我的出行券管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this,"我的出行券管理");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //绑定
        if(resultCode == RESULT_OK && requestCode == RESQUEST_CODE_BINDING){
            stampsContent.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isFirst = true;

    /**
     * Always exposes three pages: 0 unused, 1 used, 2 expired.
     */
    class StampsAdapter extends FragmentPagerAdapter {
        public StampsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = mfragments.get(pos);
            if (fragment==null){
                // The fragment receives whatever myCouponsData holds when this page is first
                // requested. This can be null if the pager asks before loadData has succeeded.
                fragment = Fragment4FailureStamps.getInstance(pos, myCouponsData);
                mfragments.put(pos,fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    private void initAdapter() {
        stampsAdapter = new StampsAdapter(getSupportFragmentManager());
        stampsContent.setAdapter(stampsAdapter);
    }

    private void initView() {

        tvUnusedStamps = (TextView) findViewById(R.id.tv_unused_coupons);
        dividerUnused = findViewById(R.id.divider_unused);
        tvUsedStamps = (TextView) findViewById(R.id.tv_used_coupons);
        dividerUsed = findViewById(R.id.divider_used);
        tvFailureStamps = (TextView) findViewById(R.id.tv_failure_coupons);
        dividerFailure = findViewById(R.id.divider_failure);
        rlGoBinding = (RelativeLayout) findViewById(R.id.rl_go_binding_bnt);
        stampsContent = (ViewPager) findViewById(R.id.my_coupons_content);
        mLlCouponsEmpty = (LinearLayout) findViewById(R.id.ll_coupons_empty);
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_content);
        helper = new LoadViewHelper(content);
    }

    /**
     * Highlights the label and divider for the given page and hides the others. The empty-state
     * block shows only on page 0, and the binding button only on pages 1 and 2. Any other position
     * changes nothing.
     */
    public void selectedBnt(int pos) {
        switch (pos) {
            case 0:
                tvUnusedStamps.setTextColor(getResources().getColor(R.color.fonts_red_new));
                tvUsedStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                tvFailureStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                dividerUnused.setVisibility(View.VISIBLE);
                dividerUsed.setVisibility(View.GONE);
                dividerFailure.setVisibility(View.GONE);
                rlGoBinding.setVisibility(View.GONE);
                mLlCouponsEmpty.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvUnusedStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                tvUsedStamps.setTextColor(getResources().getColor(R.color.fonts_red_new));
                tvFailureStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                dividerUnused.setVisibility(View.GONE);
                dividerUsed.setVisibility(View.VISIBLE);
                dividerFailure.setVisibility(View.GONE);
                rlGoBinding.setVisibility(View.VISIBLE);
                mLlCouponsEmpty.setVisibility(View.GONE);
                break;
            case 2:
                tvUnusedStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                tvUsedStamps.setTextColor(getResources().getColor(R.color.fonts_back_new));
                tvFailureStamps.setTextColor(getResources().getColor(R.color.fonts_red_new));
                dividerUnused.setVisibility(View.GONE);
                dividerUsed.setVisibility(View.GONE);
                dividerFailure.setVisibility(View.VISIBLE);
                rlGoBinding.setVisibility(View.VISIBLE);
                mLlCouponsEmpty.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Both binding controls open the binding screen for a result, so a successful bind is
            // handled in onActivityResult.
            case R.id.rl_go_binding_bnt:
            case R.id.tv_binding_coupons:
                Activity4BindingCoupons.getInstance(this, RESQUEST_CODE_BINDING);

                break;
            case R.id.tv_unused_coupons://跳转到未使用
                // Styling is applied directly because setCurrentItem fires onPageSelected only
                // when the page actually changes; when it does, selectedBnt runs a second time
                // with the same position.
                selectedBnt(0);
                stampsContent.setCurrentItem(0);
                break;
            case R.id.tv_used_coupons://跳转到已使用优惠券
                selectedBnt(1);
                stampsContent.setCurrentItem(1);
                break;
            case R.id.tv_failure_coupons://跳转到已失效优惠券
                selectedBnt(2);
                stampsContent.setCurrentItem(2);
                break;

            case R.id.tv_exchange_coupons://积分兑券
                Bean4Webview bean = new Bean4Webview();
                bean.title = "积分兑券";
                // Both help pages are web pages built on ApiUrls.h5Url and opened in the in-app
                // web view with a fixed title.
                bean.url = ApiUrls.h5Url + "/m-valvovel/html/getmoreIntegral.html";
                Activity4Webview2SZT.getInstance(mContext, bean);
                break;
            case R.id.iv_actionbar_right_help:
                Bean4Webview beanRight = new Bean4Webview();
                beanRight.title = "出行券使用规则";
                beanRight.url = ApiUrls.h5Url + "/h5-hybrid/html/help-useRule.html";
                Activity4Webview2SZT.getInstance(mContext, beanRight);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styling in step when the user swipes instead of tapping a label.
        selectedBnt(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /*刷新数据*/
    public void refreshData(Bean4MyCoupons bean4MyCoupons) {

        for (int i = 0; i < myCouponsData.unusedList.size(); i++) {
            if (myCouponsData.unusedList.get(i).id.equals(bean4MyCoupons.id)) {
                myCouponsData.unusedList.remove(i);
                break;
            }
        }
        myCouponsData.useList.add(bean4MyCoupons);
        tvUnusedStamps.setText("未使用(" + (myCouponsData.unusedList != null ?
                myCouponsData.unusedList.size() : 0) + ")");
        tvUsedStamps.setText("已使用(" + (myCouponsData.useList != null ?
                myCouponsData.useList.size() : 0) + ")");
        tvFailureStamps.setText("已失效(" + (myCouponsData.outList != null ?
                myCouponsData.outList.size() : 0) + ")");

        if (myCouponsDataUpdateListener != null) {
            for (MyCouponsDataUpdateListener myCouponsDataUpdateListener : ActivityMyStamps.this.myCouponsDataUpdateListener) {
                myCouponsDataUpdateListener.myCouponsDataUpdate(myCouponsData);
            }
        }
    }

    /**
     * Created on the first registration. Both loadData and refreshData skip notification while it
     * is null.
     */
    private List<MyCouponsDataUpdateListener> myCouponsDataUpdateListener;

    /**
     * Appends without checking for duplicates, so a listener registered twice is called twice per
     * update.
     */
    public void setMyCouponsDataUpdateListener(MyCouponsDataUpdateListener myCouponsDataUpdateListener) {
        if (this.myCouponsDataUpdateListener == null)
            this.myCouponsDataUpdateListener = new ArrayList<>();
        this.myCouponsDataUpdateListener.add(myCouponsDataUpdateListener);
    }

    /**
     * Receives the full coupon response after each successful load or local refresh.
     * Implementations pick out the list for their own tab.
     */
    public interface MyCouponsDataUpdateListener {
        void myCouponsDataUpdate(Res4MyCoupons res4MyCoupons);
    }


}
