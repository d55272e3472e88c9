/*
 * Shows one telecom points account: a header with the greeting, a styled points balance, an expiry
 * warning, the update time and the star level, above three tabs of fragments in a ViewPager.
 * onCreate binds the views and shifts the top views for a transparent status bar. It then calls
 * init, which wires the scroll fade, the pager and SynchroUtil before initData fetches the
 * account. Each fetch result, or an empty bean on failure, goes through updateView. A sync, from
 * the button or from judgeSeven, ends in a new fetch. The pager height follows the selected tab's
 * fragment through the shared mLayoutParams object.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4MobileGift;
import com.valvovel.bonus.fragment.Fragment4TelecomDetails;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.response.Res4GetPoints;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.CircleImageView;
import com.valvovel.bonus.views.CustomTypefaceSpan;
import com.valvovel.bonus.views.GivenScrollView;
import com.valvovel.bonus.views.StarBarView;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class Activity4TelecomDetails extends BaseActivity {

    /**
     * Intent extra keys shared by the two getInstance launchers and read back in init.
     */
    private static final String USER_NAME = "user_name";
    private static final String INTEGRAL_INFO = "integral_info";
    @Bind(R.id.scroll_view)
    GivenScrollView mScrollView;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_integral)
    TextView mTvIntegral;
    @Bind(R.id.rb_star)
    StarBarView mRbStar;
    @Bind(R.id.tv_expire_hint)
    TextView mTvExpireHint;
    @Bind(R.id.iv_head_portrait)
    CircleImageView mIvHeadPortrait;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.title_bg)
    View titleBg;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.head_bg)
    View headBg;
    @Bind(R.id.ll_mobile_top)
    LinearLayout mLlMobileTop;
    @Bind(R.id.ll_footer)
    LinearLayout llFooter;
    @Bind(R.id.rl_footer_bill)
    RelativeLayout rlFooterBill;
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.iv_synchro)
    ImageView mIvSynchro;
    @Bind(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.title_divider)
    View mTitleDivider;
    @Bind(R.id.tv_user_level)
    TextView mTvUserLevel;
    /**
     * This is the same object the ViewPager holds, so the tab listener and changeViewpageHeight
     * change it in place and then reapply it.
     */
    private ViewGroup.LayoutParams mLayoutParams;//用于修改viewpager高度
    private int mInitialHeight;//viewpager设置的默认高度
    private int mNeedHeight;//上滑到不能上滑时ViewPager的高度
    private IntegralChannelManager mana4IntegralTool;
    private Bean4ChannelInfo mData;
    /**
     * Filled lazily by the adapter's getItem. The tab listener reads it to ask the chosen fragment
     * for its height, and a position is absent until that page has been created.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Holds the code for the selected tab: 3, 112 or 113, the same arguments the adapter passes to
     * the fragments. The starting value matches tab 0.
     */
    private int curParam = 3;
    /**
     * Passed to the details request, to SynchroUtil and to the login screen opened after a
     * recharge.
     */
    private int channelId = 2;

    private String[] mTitles = {"兑话费", "兑电子券", "兑礼品"};
    private String userName;
    private SynchroUtil mSynchroUtil;

    /**
     * Needs data to be Serializable, because init reads the extra back with getSerializableExtra.
     * initData replaces it once the request returns, whether or not the request succeeds.
     */
    public static void getInstance(Context mContext, String userName, Bean4ChannelInfo data) {
        Intent intent = new Intent(mContext, Activity4TelecomDetails.class);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(INTEGRAL_INFO, data);
        mContext.startActivity(intent);
    }

    /**
     * Leaves mData null until initData's callback sets it.
     */
    public static void getInstance(Context mContext, String userName) {
        Intent intent = new Intent(mContext, Activity4TelecomDetails.class);
        intent.putExtra(USER_NAME, userName);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_telecom_details);
        ButterKnife.bind(this);
        // The base action bar is hidden because this layout draws its own title bar (rlTitle) over
        // the header.
        actionbarView.setVisibility(View.GONE);
        // From KitKat on, the status bar is transparent (see setStatusBar()). Top views are pushed
        // down by its height, and background views are made taller so they still fill behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBar(rlTitle, true);
            setStatusBar(titleBg, false);
            setStatusBar(headBg, false);
            setStatusBar(mIvHeadPortrait, true);
        }
        // The title background starts fully transparent. changeAlpha then fades it in as the page
        // scrolls.
        titleBg.setAlpha(0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSynchroUtil is created in init, so this depends on onCreate having run first.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    @Override
    public void onAttachedToWindow() {
        int heightPixels = ScreenUtils.getScreenHeight(mContext);
        int bottomMenu = ScreenUtils.getNavigationBarHeight(mContext);
        int top = ScreenUtils.getStatusHeight(mContext);
        // Screen height minus the status and navigation bars. For example, 1920 - 72 - 144 = 1704
        // px.
        mNeedHeight = heightPixels - top - bottomMenu;
        super.onAttachedToWindow();
    }

    private void init() {
        ViewGroup.MarginLayoutParams ivLp = (ViewGroup.MarginLayoutParams) mIvHeadPortrait.getLayoutParams();
        ViewGroup.MarginLayoutParams llLp = (ViewGroup.MarginLayoutParams) mLlMobileTop.getLayoutParams();
        ViewGroup.LayoutParams rlLp = titleBg.getLayoutParams();
        // This is the scroll distance over which the title fades in. It is read after setStatusBar
        // has changed the margins. The head portrait margin and the title background height both
        // grew by the status bar height, so the two changes cancel out. Example: 200 + 100 - 150 =
        // 150, so scrolling 75 px gives alpha 0.5.
        final int changeAlphaHeight = ivLp.topMargin + llLp.topMargin - rlLp.height;
        mScrollView.setOnScrollChangeListance(new GivenScrollView.ScrollChangedListance() {
            @Override
            public void onScrollChange(int x, int y) {
                // Uses the view's current scrollY and ignores the y argument.
                float alpha = mScrollView.getScrollY();
                float fl = alpha / changeAlphaHeight;
                changeAlpha(fl);
            }
        });
        Intent intent = getIntent();
        userName = intent.getStringExtra(USER_NAME);
        mData = (Bean4ChannelInfo) intent.getSerializableExtra(INTEGRAL_INFO);
        mana4IntegralTool = ManagerFactory
                .getInstance().getManager(IntegralChannelManager.class);
        MobileDeatilsAdapter mobileDeatilsAdapter = new MobileDeatilsAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mobileDeatilsAdapter);
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while the user switches tabs.
        mViewpager.setOffscreenPageLimit(3);
        mLayoutParams = mViewpager.getLayoutParams();
        // Captured before any tab change, this is the fallback height when a fragment is missing
        // or reports 0.
        mInitialHeight = mLayoutParams.height;
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.addOnTabSelectedListener(mTabSelectedListener);
        // userName may still be null here when the intent had none. initData updates it after a
        // successful fetch.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国电信积分同步", "dianixn");
        initData();
    }

    public int getCurParam() {
        return curParam;
    }

    /**
     * 点击tab选项卡的监听
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Null when the page's fragment has not been created yet. In that case the code below
            // falls back to mInitialHeight.
            Fragment fragment = fragments.get(tab.getPosition());
            switch (tab.getPosition()) {
                case 0:
                    curParam = 3;
                    if (fragment != null) {
                        // Positions 1 and 2 hold Fragment4MobileGift, so only position 0 can be
                        // cast to Fragment4TelecomDetails. The float height is truncated to int.
                        mLayoutParams.height = (int) ((Fragment4TelecomDetails) fragment).getTotalHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    // Only this tab sets the footer visibility. Tabs 1 and 2 leave it as it was.
                    showFooter(true);
                    break;
                case 1:
                    curParam = 112;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    break;
                case 2:
                    curParam = 113;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    break;
            }
            mViewpager.setLayoutParams(mLayoutParams);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void initData() {
        // The dialog is dismissed in both callbacks. Every outcome ends in updateView, so the
        // header is always redrawn, with placeholders if needed.
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("当前网络状态不佳，数据加载失败");
                // An empty bean makes updateView show "--" for the name and points instead of
                // reading a null mData.
                mData = new Bean4ChannelInfo();
                updateView();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo res) {
                dismissLoadingDialog();
                if (res != null && res.code == 200) {
                    mData = res.data;
                    // The server's login name replaces the launch name only when it is non-empty.
                    // SynchroUtil gets whichever name remains, so later syncs use it.
                    if (!TextUtils.isEmpty(res.data.thirdLoginName)) {
                        userName = res.data.thirdLoginName;
                    }
                    mSynchroUtil.setUserName(userName);
                    updateView();
                } else {
                    if (res != null) {
                        showToast(TextUtils.isEmpty(res.msg) ? "当前网络状态不佳，数据加载失败" : res.msg);
                    } else {
                        showToast("当前网络状态不佳，数据加载失败");
                    }
                    mData = new Bean4ChannelInfo();
                    updateView();
                }
            }
        });
    }

    /**
     * Taps on tv_expire_hint and rl_title also reach this method, but the switch has no case for
     * their IDs, so they do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_look_record, R.id.iv_integral_recharge, R.id.iv_more, R.id.iv_synchro, R.id.tv_expire_hint, R.id.rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_record:
                Bean4Webview webview = new Bean4Webview();
                webview.title = "";
                webview.url = "https://momall.telefen.com/MobileMall/PersonalCenter/Index?Token=NO-LOGIN";
                Activity4Webview2SZT.getInstance(mContext, webview);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_integral_recharge://积分兑入
                // Final so the async callback can fill in the URL before opening the web page.
                final Bean4Webview webview1 = new Bean4Webview();
                webview1.title = "积分兑入";
                MyMobclickAgent.onEventU(Activity4TelecomDetails.this, "06001001");
                PointsManager instance = ManagerFactory.getInstance().getManager(PointsManager
                        .class);
                // The points request is sent with an empty parameter map.
                HashMap<String, String> put = new HashMap<>();
                showLoadingDialog();
                instance.getPoints2(put, new BaseActiDatasListener<Res4GetPoints>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(Res4GetPoints res4GetPoints) {
                        dismissLoadingDialog();
                        // Any non-200 code opens ApiUrls.comesoonUrl instead of the returned URL.
                        // A network error only shows a toast and opens nothing.
                        if (res4GetPoints.code == 200) {
                            String url = res4GetPoints.url;
                            webview1.url = url;
                            Activity4Webview.getInstance(mContext, webview1);
                        } else {
                            webview1.url = ApiUrls.comesoonUrl;
                            Activity4Webview.getInstance(mContext, webview1);
                        }
                    }
                });
                break;
            case R.id.iv_more:
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        // Falls back to an empty name when no details have loaded, or the loaded
                        // details have no login name.
                        String name = mData != null && !TextUtils.isEmpty(mData.thirdLoginName) ? mData.thirdLoginName : "";
                        Activity4IntegralLogin.getInstance(mContext, channelId, name);
                    }
                });
                break;
            case R.id.iv_synchro://积分同步
                // This guard is separate from the binder's debouncing, so repeated taps within its
                // window start only one sync.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    synchroData();
                }
                break;
        }
    }

    private void updateView() {
        mTvUserName.setText("您好，" + (!TextUtils.isEmpty(mData.thirdLoginName) ? mData.thirdLoginName : "--"));
        // The suffix is a space plus two characters. The spans below run up to length - 2, so they
        // cover the number and the space. Example: "1200 积分" has length 7, and the spans cover
        // indexes 0 to 4.
        SpannableString ss = new SpannableString((TextUtils.isEmpty(mData.canuseScoreOrMileage)
                ? "--" : mData.canuseScoreOrMileage) + " 积分");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.fonts_red_new));
        ss.setSpan(redSpan, 0, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_50));
        ss.setSpan(sizeSpan, 0, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The typeface is loaded from assets again on every call, including each reload after a
        // sync.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typeface);
        ss.setSpan(customTypefaceSpan, 0, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvIntegral.setText(ss);
        // The warning is shown only when the expiring amount and the expiry time are both present
        // and the amount is not the text "0". If any of these checks fails, the hint's visibility
        // is left unchanged.
        if (!TextUtils.isEmpty(mData.expireMileageOrScore) && !mData.expireMileageOrScore.equals("0")) {
            if (!TextUtils.isEmpty(mData.expireTime)) {
                mTvExpireHint.setVisibility(View.VISIBLE);
                mTvExpireHint.setText("您有" + mData.expireMileageOrScore + "积分将于" + mData.expireTime + "过期，请尽快使用");
                // Values are truncated to int after parsing. For example, an expiring "0.5" passes
                // the text check above but becomes 0 here, which hides the hint again.
                if (TextUtils.isEmpty(mData.canuseScoreOrMileage)
                        || (int) Double.parseDouble(mData.canuseScoreOrMileage) == 0
                        || (int) Double.parseDouble(mData.expireMileageOrScore) == 0) {
                    mTvExpireHint.setVisibility(View.GONE);
                }
            }
        }
        if (!TextUtils.isEmpty(mData.updateTime)) {
            // Expects a date part and a time part separated by a space.
            String[] timetamp = mData.updateTime.split(" ");
            String date = "";
            try {

                if (DataUtils.IsToday(timetamp[0])) {
                    String str = timetamp[1];
                    // Keeps the time up to its second colon. For example, "14:05:33" gives
                    // indexOf(":") = 2, the next colon at 5, and substring(0, 5) = "14:05".
                    date = str.substring(0, str.indexOf(":", str.indexOf(":") + 1));
                } else {
                    date = timetamp[0];
                }
                mTvUpdateTime.setText("(最近更新 " + date + ")");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mData.timeStr)) {
                // When SynchroUtil reports a successful sync here, the account is fetched again,
                // just as with a manual sync.
                mSynchroUtil.judgeSeven(mData.updateTime, mData.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                    @Override
                    public void onSynchorSccussce(Bean4ChannelInfo res) {
                        initData();
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(mData.userLevel)) {
            // Uses the first run of digits as the star count, so "level 4" gives 4 stars. A level
            // with no digits hides the stars and shows the text instead.
            Pattern compile = Pattern.compile("\\d+");
            Matcher matcher = compile.matcher(mData.userLevel);
            if (matcher.find()) {
                String s = matcher.group();
                mRbStar.setStarMarkCount(Integer.parseInt(s));
            } else {
                mRbStar.setVisibility(View.GONE);
                mTvUserLevel.setVisibility(View.VISIBLE);
                mTvUserLevel.setText(mData.userLevel);
            }
        } else {
            // With no level at all, one star is shown.
            mRbStar.setStarMarkCount(1.0F);
        }
    }

    private void synchroData() {

        mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
            @Override
            public void onSynchorSccussce(Bean4ChannelInfo res) {
                initData();
            }
        });
    }

    /**
     * 根据滑动的距离，改变titlebar的透明度，完全不透明时切换为深色样式
     */
    private void changeAlpha(float fl) {
        // Called on every scroll change. Once the scroll passes changeAlphaHeight (fl >= 1), the
        // title is opaque and the icons and status bar switch to the dark style. Below that, the
        // title is partly transparent and uses the white style.
        if (fl >= 1) {
            titleBg.setAlpha(1);
            mTitleDivider.setAlpha(1);
            changeSearchStyle2Black();
        } else {
            titleBg.setAlpha(fl);
            mTitleDivider.setAlpha(fl);
            changeSearchStyle2White();
        }
    }


    /**
     * 改变搜索的开始样式
     */
    private void changeSearchStyle2White() {
        // Applied on each scroll below the threshold, so the status bar is set again every time,
        // not only when the style changes.
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        mIvMore.setImageResource(R.drawable.detail_more);
        mIvSynchro.setImageResource(R.drawable.detail_refresh);
        mIvBack.setImageResource(R.drawable.detail_back);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 还原搜索原来的样式
     */
    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);
        // The status bar gets a solid white color with alpha 0 to match the opaque title
        // background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mIvMore.setImageResource(R.drawable.detail_more_down);
        mIvSynchro.setImageResource(R.drawable.detail_sync_down);
        mIvBack.setImageResource(R.drawable.detail_back_down);
        mTvTitle.setTextColor(getResources().getColor(R.color.fonts_nomal_new));
    }


    /**
     * 设置状态栏高度
     *
     * @param isTop 这个布局是否是顶端的view
     */
    private void setStatusBar(View topView, boolean isTop) {
        // For top views, the layout params must be RelativeLayout.LayoutParams. Other views need a
        // fixed pixel height, since the status height is added to the stored value.
        int statusHeight = ScreenUtils.getStatusHeight(mContext);
        if (isTop) {
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            ivLp.topMargin += statusHeight;
            topView.setLayoutParams(ivLp);
        } else {
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height += statusHeight;
            topView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes into the shared mLayoutParams, so it needs init to have run. The next tab selection
     * overwrites this value.
     */
    public void changeViewpageHeight(float height) {
        ViewGroup.LayoutParams layoutParams = mLayoutParams;
        layoutParams.height = (int) (height);
        mViewpager.setLayoutParams(layoutParams);
    }

    /**
     * In this file it is only called with true, when the first tab is selected.
     */
    public void showFooter(boolean show) {
        if (show) {
            llFooter.setVisibility(View.VISIBLE);
        } else {
            llFooter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar() {
        // The base class bar is hidden, and the status bar made transparent, so the header image
        // shows behind it. This is why onCreate pads the top views.
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    public class MobileDeatilsAdapter extends FragmentPagerAdapter {

        public MobileDeatilsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, matching the three tab titles and the three cases in getItem.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created once and cached in fragments. The arguments 3, 112 and 113 are
            // the same values the tab listener stores in curParam.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragments.put(position, Fragment4TelecomDetails.getInstance(3, userName));
                        break;
                    case 1:
                        fragments.put(position, Fragment4MobileGift.getInstance(112));
                        break;
                    case 2:
                        fragments.put(position, Fragment4MobileGift.getInstance(113));
                        break;
                }
            }
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


    }
}
