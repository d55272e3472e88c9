/*
 * Shows one channel's points account (greeting, usable balance, last update time, expiring amount
 * and card status) above a two-tab pager backed by Fragment4PointsDuiLi and Fragment4PointsRule.
 * onCreate binds the views and calls initView, which sizes the status-bar spacers and creates the
 * SynchroUtil and IntegralChannelManager. It then calls initDetailData, which fetches the detail
 * for channelId and hands a good result to updateView. updateView fills the header and may ask
 * SynchroUtil to sync; a successful sync fetches again. The sync button and the overflow menu use
 * the same SynchroUtil, and onResume and onPause tell it whether the screen is in front.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ChannelInfo;
import com.valvovel.bonus.bean.Bean4NanHangProduct;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4PointsDuiLi;
import com.valvovel.bonus.fragment.Fragment4PointsRule;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Activity4ShiYouDetail extends BaseActivity {
    // =======================================================================
    // Constants
    // =======================================================================
    private static final String TAG = Activity4ShiYouDetail.class.getSimpleName();
    /**
     * Intent extra key that getInstance writes and initView reads for the starting user name.
     */
    private static final String USER_NAME = "user_name";

    // =======================================================================
    // Fields
    // =======================================================================
    @Bind(R.id.shiyou_view_bg_top)
    View            viewBgTop;
    @Bind(R.id.shiyou_view_top)
    View            viewTop;
    @Bind(R.id.shiyou_iv_more)
    ImageView         nhIvMore;
    @Bind(R.id.shiyou_iv_sync)
    ImageView nhIvSync;
    @Bind(R.id.shiyou_rl_title)
    RelativeLayout nhRlTitle;
    @Bind(R.id.shiyou_ll_bg)
    LinearLayout   ll_bg;
    @Bind(R.id.shiyou_ib_back)
    ImageView      ib_back;
    @Bind(R.id.shiyou_tv_title)
    TextView       tv_title;
    @Bind(R.id.shiyou_view_bg)
    View           header_bg;
    @Bind(R.id.shiyou_header_view_top)
    View           header_viewTop;
    @Bind(R.id.shiyou_header_view_titlebar_zhanwei)
    View           header_view_title;
    @Bind(R.id.tv_shiyou_name)
    TextView       tv_userName;
    @Bind(R.id.header_shiyou_tv_card)
    TextView       tv_card;

    @Bind(R.id.shiyou_tv_curlicheng)
    TextView tv_points;
    @Bind(R.id.header_shiyou_tv_update)
    TextView tv_update;


    @Bind(R.id.header_shiyou_tv_overlate_licheng)
    TextView   tv_overlatePoints;
    @Bind(R.id.header_shiyou_tv_overlate_date)
    TextView   tv_overlateDate;
    @Bind(R.id.header_shiyou_ll_overlate)
    LinearLayout ll_overlate;

    /**
     * Created in initView. initDetailData calls it, so initView must run first.
     */
    private IntegralChannelManager mana4IntegralTool;
    private int channelId = 9;
    /**
     * Created in initView with channelId and the intent's user name. onResume, onPause, updateView
     * and the click handlers all use it without a null check, which works because onCreate runs
     * initView before any of them.
     */
    private SynchroUtil   mSynchroUtil;
    /**
     * Starts as the intent extra and is replaced by thirdLoginName whenever a fetched detail has a
     * non-empty one.
     */
    private String        userName;
    DialogProgressbar     dialog;
    List<Bean4NanHangProduct> mData = new ArrayList<>();
    /**
     * Last successful detail. It stays null until the first fetch succeeds, and updateView reads
     * it without a null check.
     */
    private Bean4ChannelInfo mData4channel;


    private int mNeedHeight;
    private int mScrollY;

    private ViewGroup.LayoutParams mLayoutParams;
    private int                    totalDy = 0;
    int statusHeight;


    /**
     * Starts this screen from any Context and passes userName through the USER_NAME extra.
     */
    public static void getInstance(Context context, String userName) {
        Intent mIntent = new Intent(context, Activity4ShiYouDetail.class);
        mIntent.putExtra(USER_NAME, userName);
        context.startActivity(mIntent);
    }


    @Bind(R.id.shiyou_tablayout)
    TabLayout  mTablayout;
    @Bind(R.id.shiyou_viewpager)
    ViewPager  mViewpager;
    /**
     * Titles for the pager tabs. Their count is the adapter's page count, so a third title needs a
     * matching case in getItem.
     */
    private String[]                    mTitles    = {"积分兑礼", "积分规则"};
    /**
     * Keeps the fragment made for each page position, so getItem builds each page once per
     * activity instance.
     */
    private Map<Integer, Fragment>      fragments  = new HashMap<>();

    // =======================================================================
    // Override LifeCircle
    // =======================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyou_detail);
        // Binding must follow setContentView, because initView reads the bound views and their
        // layout params.
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);
        // initView comes before initDetailData because the fetch uses mana4IntegralTool and its
        // success path uses mSynchroUtil, and both are created there.
        initView();

        initDetailData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in front for SynchroUtil; onPause clears the mark.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * Precondition: mData4channel is non-null. The only callers are the success path of
     * initDetailData, which runs right after assigning it.
     */
    private void updateView() {
        if (TextUtils.isEmpty(mData4channel.userName)) {
            tv_userName.setText("您好，--");
        } else {
            tv_userName.setText("您好，" + mData4channel.userName);
        }
        if (TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)) {
            tv_points.setText("--");
        } else {
            tv_points.setText(mData4channel.canuseScoreOrMileage);
        }
        // update
        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            // updateTime is split on spaces into a date part and a time part. With exactly two
            // parts and a date that DataUtils.IsToday accepts, only hours and minutes are kept: a
            // time part 14:05:33 is cut before its second colon to 14:05. Other days, and a
            // ParseException, keep the date part.
            String[] str = mData4channel.updateTime.split(" ");
            String updateTime = "";
            if (str.length > 0) {
                updateTime = str[0];
                if (str.length == 2) {// 当天只显示小时和分钟
                    try {
                        if (DataUtils.IsToday(str[0])) {
                            updateTime = str[1];
                            updateTime = updateTime.substring(0, updateTime.indexOf(":", updateTime.indexOf(":") + 1));
                        } else {
                            updateTime = str[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_update.setText("(" + "最近更新 " + updateTime + ")");
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    // SynchroUtil judges updateTime against timeStr only when timeStr is present.
                    // If it reports a successful sync, the detail is fetched again, and on success
                    // that leads back into this method.
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo info) {
                            initDetailData();
                        }
                    });

                }
            }
        }
        // overlate
        if (!TextUtils.isEmpty(mData4channel.expireMileageOrScore) && !mData4channel.expireMileageOrScore.equals("0")
                && !TextUtils.isEmpty(mData4channel.expireTime)
                && !TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)
                && Double.parseDouble(mData4channel.canuseScoreOrMileage) != 0
                ) {
            // The expiry row shows only when the expiring amount is present and not the text 0, an
            // expiry time exists, and the usable balance is present and parses to a non-zero
            // number. For example, an expiring amount of 0 or a usable balance of 0.0 hides the
            // row.
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlatePoints.setText(mData4channel.expireMileageOrScore);
            tv_overlateDate.setText(mData4channel.expireTime);
        } else {
            ll_overlate.setVisibility(View.GONE);
        }
        // card
        if (mData4channel.ex2 != null && !mData4channel.ex2.equals("0")) {
            // Only an ex2 of 1 shows card data. An empty cardNumber then gives --, a cardNumber of
            // 1 gives the not-bound notice, and any other value is shown as is. An ex2 that is
            // null, 0 or anything else gives --.
            if (mData4channel.ex2.equals("1")) {
                if (TextUtils.isEmpty(mData4channel.cardNumber)) {
                    tv_card.setText("--");
                } else {
                    if (mData4channel.cardNumber.equals("1")) {
                        tv_card.setText("未绑定加油卡");
                    } else {
                        tv_card.setText(mData4channel.cardNumber + "");
                    }
                }
            } else {
                tv_card.setText("--");
            }
        } else {
            tv_card.setText("--");
        }
    }

    private void initDetailData() {
        // The dialog is dismissed on both the error and the success path, so each call pairs one
        // show with one dismiss.
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception ex) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo obj) {
                dismissLoadingDialog();
                // A response with another code or no data leaves the screen and mData4channel
                // unchanged.
                if (obj.code == 200 && obj.data != null) {
                    mData4channel = obj.data;
                    if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                        userName = mData4channel.thirdLoginName;
                    }
                    // SynchroUtil gets the possibly updated name before updateView, which may
                    // start a sync through it.
                    mSynchroUtil.setUserName(userName);
                    updateView();
                }

            }
        });
    }

    @Override
    protected void setStatusBar() {
        // The base bar is hidden and the status bar made transparent, so the spacer views sized in
        // initView take up its height instead.
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private void initView() {
        statusHeight = ScreenUtils.getStatusHeight(this);
        // One params object is set on both spacers, so both get the status bar height. The cast
        // requires viewTop's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.height = statusHeight;
        viewTop.setLayoutParams(layoutParams);
        viewBgTop.setLayoutParams(layoutParams);
        userName = getIntent().getStringExtra(USER_NAME);
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国石油积分同步", "shiyou");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        RelativeLayout.LayoutParams headerViewTopLayoutParams = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        headerViewTopLayoutParams.height = statusHeight;
        header_viewTop.setLayoutParams(headerViewTopLayoutParams);

        Typeface fontTypeFace = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_points.setTypeface(fontTypeFace);

        // Below API 19 all three spacers are hidden, so no gap is left for the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }

        MobileDeatilsAdapter mDetailsAdapter = new MobileDeatilsAdapter(getSupportFragmentManager());
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        mViewpager.setAdapter(mDetailsAdapter);
        //将TabLayout和ViewPager关联起来。
        mTablayout.setupWithViewPager(mViewpager);
        //设置tablayout的模式
        mTablayout.setTabMode(TabLayout.MODE_FIXED);

        //更改Tab指示器长度
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the tab layout has created its tab views; each tab then
                // gets a 40 dp margin on both sides.
                setIndicator(mTablayout, 40, 40);
            }
        });
    }

    /**
     * Pager adapter over the activity's mTitles and fragments map. As an inner class it holds a
     * reference to the activity.
     */
    public class MobileDeatilsAdapter extends FragmentPagerAdapter {

        public MobileDeatilsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 and 1 each map to one fragment type. Any other position stores nothing,
            // and the method returns null.
            if (fragments.get(position) == null) {
                if (position == 0) {
                    //积分兑礼
                    fragments.put(position, Fragment4PointsDuiLi.newInstance());
                } else if (position == 1) {
                    fragments.put(position, Fragment4PointsRule.newInstance());
                }
            }
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Click entry point for the four ids listed; the view id chooses the action.
     */
    @OnClick({R.id.shiyou_iv_more, R.id.shiyou_iv_sync, R.id.shiyou_rl_title, R.id.shiyou_ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shiyou_iv_more:
                // The popup's delete callback closes the screen and shows a toast. Its recharge
                // callback closes the screen and opens Activity4IntegralLogin for channelId with
                // the last detail's thirdLoginName, or an empty name when there is none.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {

                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        // 销毁主页面 重新进入登录页
                        finish();
                        String username = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            username = mData4channel.thirdLoginName;

                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, username);
                    }
                });
                break;
            case R.id.shiyou_iv_sync:
                // 同步
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    // The sync runs only when RepeatClickUtils does not flag a fast double click.
                    // On success the detail is fetched again.
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {

                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo info) {
                            initDetailData();
                        }
                    });
                }
                break;
            // The title area is registered for clicks but does nothing.
            case R.id.shiyou_rl_title:
                break;
            case R.id.shiyou_ib_back:
                finish();
                break;
        }
    }

    /**
     * Relies on TabLayout declaring a private field slidingTabIndicator that holds the LinearLayout
     * of tab views.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the tab strip by reflection, then gives every tab an equal width with fixed side
        // margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator"); // mTabStrip before support 28
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips are converted to pixels with the system display metrics and truncated: 40 dp at
        // density 2.0 gives 80 px on each side.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip. Padding is
            // cleared so only the margins set the spacing around each tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
