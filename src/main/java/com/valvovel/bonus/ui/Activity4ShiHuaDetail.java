/*
 * Shows one points-channel account (channel 8): a header with name, card number, balance, last
 * update time and the points due to expire, above two tabbed gift lists, under a title bar that
 * turns from transparent to solid as the page scrolls. onCreate binds the views, then initView
 * builds the pager, the status-bar spacers, the SynchroUtil and the IntegralChannelManager, and
 * only then does initDetailData fetch details, because the fetch and its callback use both
 * objects. A successful fetch is stored in mData4channel and updateView copies it into the header.
 * Syncing, the update-time check and the popup's actions each end in a new fetch or in closing the
 * screen, while onResume and onPause keep SynchroUtil told whether the screen is in front.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4ShiHuaGift;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.GivenScrollView;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Activity4ShiHuaDetail extends BaseActivity {
    private static final String USER_NAME = "user_name";
    private static final String TAG = "Activity4ShiHuaDetail";
    @Bind(R.id.zgsh_view_bg_top)
    View viewBgTop;
    @Bind(R.id.zgsh_view_top)
    View viewTop;
    @Bind(R.id.zgsh_iv_more)
    ImageView nhIvMore;
    @Bind(R.id.zgsh_iv_sync)
    ImageView nhIvSync;
    @Bind(R.id.zgsh_rl_title)
    RelativeLayout nhRlTitle;
    @Bind(R.id.zgsh_ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.zgsh_ib_back)
    ImageView ib_back;
    @Bind(R.id.zgsh_tv_title)
    TextView tv_title;
    @Bind(R.id.zgsh_view_bg)
    View header_bg;
    @Bind(R.id.zgsh_header_view_top)
    View header_viewTop;
    @Bind(R.id.zgsh_header_view_titlebar_zhanwei)
    View header_view_title;
    @Bind(R.id.tv_zgsh_name)
    TextView tv_userName;
    @Bind(R.id.header_zgsh_tv_card)
    TextView tv_card;
    @Bind(R.id.zgsh_tv_curlicheng)
    TextView tv_points;
    @Bind(R.id.header_zgsh_tv_update)
    TextView tv_update;
    @Bind(R.id.header_zgsh_tv_overlate_licheng)
    TextView tv_overlatePoints;
    @Bind(R.id.header_zgsh_tv_overlate_date)
    TextView tv_overlateDate;

    @Bind(R.id.zgsh_tablayout)
    TabLayout mTablayout;
    @Bind(R.id.zgsh_viewpager)
    ViewPager mViewpager;
    @Bind(R.id.zgsh_scroll_view)
    GivenScrollView mScrollView;
    @Bind(R.id.header_zgsh_ll_overlate)
    LinearLayout ll_overlate;

    @Bind(R.id.shihua_tv_all)
    TextView tv_all;

    @Bind(R.id.zgsh_line)
    View view_line;


    List<Bean4NanHangProduct> mData = new ArrayList<>();
    /**
     * Channel id sent with the detail request, given to SynchroUtil, and passed to the login
     * screen after a re-login from the popup.
     */
    private int channelId = 8;
    DialogProgressbar dialog;
    /**
     * Ids handed to Fragment4ShiHuaGift for the first and the second tab.
     */
    private int addvertId4Person = 109;
    private int addvertId4Hot = 114;
    private int totalDy = 0;
    /**
     * Tab titles; their length fixes the adapter's page count at two.
     */
    private String[] mTitles = {"个人油卡专享", "企业油卡专享"};
    /**
     * Caches each tab's fragment by position so getItem builds it only once.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();

    private Bean4ChannelInfo mData4channel;
    private IntegralChannelManager mana4IntegralTool;
    private String userName;
    @Bind(R.id.zgsh_points_detail_lv_top)
    LinearLayout mLlContentTop;
    /**
     * The ViewPager's own params object, kept so changeViewpageHeight can set a height without
     * fetching the params again.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Starts this screen with the given name as an extra. initView reads it back as the first
     * userName, which a non-empty thirdLoginName from the server later replaces.
     */
    public static void getInstance(Context context, String userName) {
        Intent intent = new Intent(context, Activity4ShiHuaDetail.class);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    private int mNeedHeight;
    private int mScrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shihua_detail);
        // Binding has to come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        // actionbarView comes from BaseActivity and is hidden because this screen draws its own
        // title bar.
        actionbarView.setVisibility(View.GONE);
        initView();
        // initView has to run first: it creates mana4IntegralTool and mSynchroUtil, which
        // initDetailData and its callback use.
        initDetailData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells SynchroUtil the screen is in the foreground; onPause clears the flag again.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * Fills the header from mData4channel, which has to be set before the call; empty name,
     * balance and card fields show "--" instead of a blank.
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
        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            // updateTime is split on a space into a date and a time. With exactly two parts, a
            // date that DataUtils.IsToday accepts shows only hours and minutes, and any other date
            // shows only the date part. A single part is shown as it is.
            String[] ss = mData4channel.updateTime.split(" ");
            if (ss.length > 0) {
                String time = ss[0];
                if (ss.length == 2) {
                    try {
                        if (DataUtils.IsToday(ss[0])) {
                            time = ss[1];
                            // Cuts before the second colon: for the time part "12:34:56" the first
                            // colon is at index 2 and the second at 5, so substring(0, 5) gives
                            // "12:34".
                            time = time.substring(0, time.indexOf(":", time.indexOf(":") + 1));
                        } else {
                            time = ss[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_update.setText("(最近更新 " + time + ")");
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    // SynchroUtil checks the update time only when timeStr is non-empty; when the
                    // check calls back, the details are fetched again.
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo bean) {
                            initDetailData();
                        }
                    });
                }
            }
        }
        // The expiring block shows only when there is a non-zero expiring amount, an expiry date
        // and a non-zero balance. The empty check on canuseScoreOrMileage comes before
        // parseDouble, so short-circuiting keeps an empty string from being parsed. A balance of
        // "0.00" parses to 0 and also hides the block.
        if (TextUtils.isEmpty(mData4channel.expireMileageOrScore) || mData4channel.expireMileageOrScore.equals("0")
                || TextUtils.isEmpty(mData4channel.expireTime) || TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)
                || Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0
                ) {
            ll_overlate.setVisibility(View.GONE);
        } else {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlatePoints.setText(mData4channel.expireMileageOrScore);
            tv_overlateDate.setText(mData4channel.expireTime);
        }
        if (TextUtils.isEmpty(mData4channel.cardNumber)) {
            tv_card.setText("--");
        } else {
            tv_card.setText(mData4channel.cardNumber + "");
        }
    }

    private SynchroUtil mSynchroUtil;

    /**
     * Shows the loading dialog and requests details for channelId; both outcomes dismiss it. A
     * reply with a code other than 200, or with no data, leaves the header as it was.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo bean) {
                dismissLoadingDialog();
                if (bean.code == 200 && bean.data != null) {
                    mData4channel = bean.data;
                    if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                        userName = mData4channel.thirdLoginName;
                    }
                    // SynchroUtil gets the name after each successful fetch, so later syncs use
                    // the server's login name when the server sends one.
                    mSynchroUtil.setUserName(userName);
                    updateView();
                }
            }
        });
    }


    /**
     * Takes the scroll ratio from initView. At 1 or more the bar is opaque and gets gray icons and
     * a white status bar. Below 1 the background and the divider use the ratio as their alpha, and
     * the icons stay white.
     */
    private void changeSearchStyle(float alpha) {

        if (alpha >= 1) {
            ll_bg.setAlpha(1F);
            view_line.setAlpha(1F);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(alpha);
            view_line.setAlpha(alpha);
            changeSearchStyle2White();
        }
    }

    /**
     * Both style methods run on every scroll event, not only when the style actually changes.
     */
    private void changeSearchStyle2White() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        nhIvMore.setImageResource(R.drawable.detail_more);
        nhIvSync.setImageResource(R.drawable.detail_refresh);
        ib_back.setImageResource(R.drawable.detail_back);
        tv_title.setTextColor(Color.WHITE);
    }

    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }

    private void initView() {
        // The ratio is the scroll distance over the content's top margin: with a 300 px margin,
        // scrolling 150 px gives alpha 0.5, and 300 px or more switches to the opaque style.
        mScrollView.setOnScrollChangeListance(new GivenScrollView.ScrollChangedListance() {
            @Override
            public void onScrollChange(int l, int t) {
                // 根据滚动距离与顶部边距的比例计算标题栏透明度
                float y = mScrollView.getScrollY();
                float marHeight = ((ViewGroup.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                changeSearchStyle(y / marHeight);
            }
        });
        MobileDeatilsAdapter adapter = new MobileDeatilsAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        // Posted, so the tabs that setupWithViewPager created are adjusted after onCreate returns;
        // each tab gets 30 dp of margin on both sides.
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTablayout, 30, 30);
            }
        });
        mLayoutParams = mViewpager.getLayoutParams();
        userName = getIntent().getStringExtra(USER_NAME);
        // Built with the intent's user name. It has to exist before any fetch because updateView
        // and the click handlers call it.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国石化积分同步", "shihua");

        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // The header spacer and the title-bar spacer take the status bar's height, so the content
        // starts below the transparent status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        statusHeight = ScreenUtils.getStatusHeight(this);
        layoutParams.height = statusHeight;
        header_viewTop.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams1.height = statusHeight;
        viewTop.setLayoutParams(layoutParams1);
        // viewBgTop gets the same params object as viewTop, so a later change to one affects both.
        viewBgTop.setLayoutParams(layoutParams1);

        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_points.setTypeface(fromAsset);

        // Below KitKat the three status-bar spacers are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }


    }

    /**
     * 改变viewpager的高度
     */
    public void changeViewpageHeight(float offset) {
        // The float is truncated, so 812.7 becomes 812 px.
        mLayoutParams.height = (int) offset;
        mViewpager.setLayoutParams(mLayoutParams);
    }

    int statusHeight;

    @Override
    protected void setStatusBar() {
        // Hides BaseActivity's bar and starts with the transparent, dark-mode status bar that
        // matches the unscrolled white style.
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick({R.id.zgsh_ib_back, R.id.zgsh_rl_title, R.id.zgsh_iv_more, R.id.zgsh_iv_sync, R.id.shihua_tv_all})
    public void onViewClicked(View view) {
        // Each bound view reaches this method through its own listener; the title bar is bound to
        // it but does nothing.
        switch (view.getId()) {
            case R.id.shihua_tv_all:
                Bean4Webview bean4Webview4 = new Bean4Webview();
                bean4Webview4.url = "http://m.saclub.com.cn/order.do?act=getOrderRecords";
                bean4Webview4.title = "中国石化积分商城";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview4);
                break;
            case R.id.zgsh_rl_title:
                break;
            case R.id.zgsh_iv_more:
                // Both popup outcomes close this screen. A re-login opens the login screen for
                // channelId with the last loaded thirdLoginName, or with an empty name if none was
                // loaded.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        Activity4ShiHuaDetail.this.finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        Activity4ShiHuaDetail.this.finish();
                        String accoutName = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            accoutName = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, accoutName);
                    }
                });

                break;
            case R.id.zgsh_iv_sync:
                // On top of the binder's debouncing, RepeatClickUtils drops sync taps that come
                // too close together; a finished sync reloads the details.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo data) {
                            initDetailData();
                        }
                    });
                }

                break;
            case R.id.zgsh_ib_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Serves a fixed two pages. The map keeps getItem returning one instance per position,
     * whatever the adapter itself retains.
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
            // Position 0 gets the first id and position 1 the second.
            if (fragments.get(position) == null) {
                if (position == 0) {
                    fragments.put(position, Fragment4ShiHuaGift.getInstance(addvertId4Person));
                } else if (position == 1) {
                    fragments.put(position, Fragment4ShiHuaGift.getInstance(addvertId4Hot));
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
     * 通过反射设置 tablayout 中每个 tab 的左右间距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the private "slidingTabIndicator" field of the support TabLayout to reach the row
        // holding the tab views.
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


        // Converts dp to pixels with the system display metrics: 30 dp at density 2.0 gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero width and weight 1, so the tabs split the row equally, with no
        // padding and with the given side margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
