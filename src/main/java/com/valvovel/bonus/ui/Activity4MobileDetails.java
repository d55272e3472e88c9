/*
 * Shows one channel's account summary for a user: greeting, usable points, a notice for points
 * about to expire, member star level, phone balance, data balance and last update time, with four
 * tabbed fragment pages below. onCreate binds the views, pushes the title views down to make room
 * for the status bar, and calls init. init sets up the scroll-driven title fade, reads the intent
 * extras, builds the pager and SynchroUtil, then calls initData. initData fetches details through
 * IntegralChannelManager and always ends in updateView, and any successful sync starts initData
 * again. Each tab change resizes the ViewPager to the selected fragment's reported height.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.valvovel.bonus.fragment.Fragment4MobileDetails;
import com.valvovel.bonus.fragment.Fragment4MobileGift;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.CircleImageView;
import com.valvovel.bonus.views.CustomTypefaceSpan;
import com.valvovel.bonus.views.Dialog4YiDong;
import com.valvovel.bonus.views.GivenScrollView;
import com.valvovel.bonus.views.StarBarView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 移动兑换详情页面
 */
public class Activity4MobileDetails extends BaseActivity {
    /**
     * Intent extra keys, written by getInstance and read back in init.
     */
    private static final String INTEGRAL_INFO = "integral_info";
    private static final String USER_NAME = "user_name";
    @Bind(R.id.iv_synchro)
    ImageView mIvSynchro;
    @Bind(R.id.scroll_view)
    GivenScrollView mScrollView;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_integral)
    TextView mTvIntegral;
    @Bind(R.id.rb_star)
    StarBarView mRbStar;
    @Bind(R.id.tv_bill_recharge)
    TextView mTvBillRecharge;
    @Bind(R.id.tv_surplus_bill)
    TextView mTvSurplusBill;
    @Bind(R.id.tv_flow_recharge)
    TextView mTvFlowRecharge;
    @Bind(R.id.tv_surplus_flow)
    TextView mTvSurplusFlow;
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
    @Bind(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.title_divider)
    View mTitleDivider;
    @Bind(R.id.tv_recharge_rule)
    TextView mTvRechargeRule;
    /**
     * This is the ViewPager's own params object. It is changed in place and applied again on every
     * height change.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * The layout height of the pager, read in init. Tab changes fall back to it when the fragment
     * has not been created yet or reports a height of 0.
     */
    private int mInitialHeight;

    private SynchroUtil mSynchroUtil;

    //当前Fragment的类型
    private int curParams = 1;

    /**
     * Tab titles. Its length gives the adapter's page count, and its indexes match the cases in
     * getItem and onTabSelected.
     */
    private String[] mTitles = {"兑话费", "兑流量包", "兑电子券", "兑礼品"};
    /**
     * Fixed channel id, sent to the details request, to SynchroUtil and to the login page.
     */
    private int channelId = 1;

    /**
     * Starts as the optional intent extra and is replaced by the response or by an empty bean on
     * failure. updateView therefore always reads a non-null object.
     */
    private Bean4ChannelInfo mData;

    /**
     * 跳转到本页面
     *
     * @param activity 发起跳转的Context
     */
    public static void getInstance(Context activity, String userName, Bean4ChannelInfo data) {
        // The intent carries data as a Serializable extra. The overload below leaves it out, so
        // init reads null until the request returns.
        Intent intent = new Intent(activity, Activity4MobileDetails.class);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(INTEGRAL_INFO, data);
        activity.startActivity(intent);
    }

    public static void getInstance(Context activity, String userName) {
        Intent intent = new Intent(activity, Activity4MobileDetails.class);
        intent.putExtra(USER_NAME, userName);
        activity.startActivity(intent);
    }

    /**
     * Set from the intent, then replaced by the server's login name when that is not empty.
     */
    private String userName;

    //管理类
    private IntegralChannelManager mana4IntegralTool;

    /**
     * The order matters: views must be bound before setStatusBar changes their params, and init
     * measures the already padded params.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_mobile_details);
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);
        // On KitKat and later the title and header views are extended by the status bar height,
        // either as extra top margin or as extra height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBar(rlTitle, true);
            setStatusBar(titleBg, false);
            setStatusBar(headBg, false);
            setStatusBar(mIvHeadPortrait, true);
        }
        // The title background starts fully transparent and only becomes visible as the user
        // scrolls.
        titleBg.setAlpha(0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells SynchroUtil whether this page is in the foreground. mSynchroUtil is set in init,
        // which onCreate runs first.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * 控件初始化
     */
    private void init() {

        //计算渐变的位置
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mIvHeadPortrait.getLayoutParams();
        ViewGroup.MarginLayoutParams mmlp = (ViewGroup.MarginLayoutParams) mLlMobileTop.getLayoutParams();
        ViewGroup.LayoutParams titlelp = titleBg.getLayoutParams();
        // The scroll distance at which the title becomes fully opaque. Example: a portrait margin
        // of 100 plus a top margin of 40 minus a title height of 90 gives 50, so a scroll of 25
        // gives alpha 0.5. Because onCreate added the status bar height to both the portrait
        // margin and the title height, that addition cancels out.
        final int changeAlphaHeight = mlp.topMargin + mmlp.topMargin - titlelp.height;
        mScrollView.setOnScrollChangeListance(new GivenScrollView.ScrollChangedListance() {
            @Override
            public void onScrollChange(int l, int t) {
                // Reads getScrollY from the view itself and ignores the values passed in.
                float sy = mScrollView.getScrollY();
                changeAlpha(sy/changeAlphaHeight);
            }
        });

        Intent intent = getIntent();
        userName = intent.getStringExtra(USER_NAME);
        // May be null when the shorter getInstance overload was used. It is overwritten once
        // initData's callback runs.
        mData = (Bean4ChannelInfo) intent.getSerializableExtra(INTEGRAL_INFO);
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        MobileDeatilsAdapter adapter = new MobileDeatilsAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        mLayoutParams = mViewpager.getLayoutParams();
        // Captured before any tab change alters the same params object.
        mInitialHeight = mLayoutParams.height;
        //使tablayout和viewpager关联起来
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.addOnTabSelectedListener(mTabSelectedListener);
        //设置预加载item数量
        mViewpager.setOffscreenPageLimit(4);
        // Created with the intent's user name. initData swaps in the server's login name after a
        // successful load.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国移动积分同步", "yidong");

        initData();

    }

    /**
     * Shows a loading dialog, and both callbacks close it. Any failure (network error, null result
     * or a code other than 200) replaces mData with an empty bean, so updateView still runs and
     * shows "--" placeholders.
     */
    private void initData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("当前网络状态不佳，数据加载失败");
                mData = new Bean4ChannelInfo();
                updateView();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo res4IntegralDetailsInfo) {
                dismissLoadingDialog();
                if (res4IntegralDetailsInfo == null || res4IntegralDetailsInfo.code != 200) {
                    if (res4IntegralDetailsInfo != null) {
                        // The server's msg is shown when it is present; otherwise a generic
                        // network-failure toast is shown.
                        showToast(TextUtils.isEmpty(res4IntegralDetailsInfo.msg) ? "当前网络状态不佳，数据加载失败" : res4IntegralDetailsInfo.msg);
                    } else {
                        showToast("当前网络状态不佳，数据加载失败");
                    }
                    mData = new Bean4ChannelInfo();
                } else {
                    mData = res4IntegralDetailsInfo.data;
                    // A non-empty login name from the server wins over the one passed in, and
                    // SynchroUtil is told about it so later syncs use the same name.
                    if (!TextUtils.isEmpty(res4IntegralDetailsInfo.data.thirdLoginName)) {
                        userName = res4IntegralDetailsInfo.data.thirdLoginName;
                    }
                    mSynchroUtil.setUserName(userName);
                }
                updateView();
            }
        });
    }

    /**
     * One handler for all clickable views, chosen by id. rl_title has no case, and
     * tv_expire_hint's case is empty, so clicks on them do nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_synchro, R.id.tv_bill_recharge, R.id.tv_flow_recharge,
            R.id.tv_expire_hint, R.id.tv_recharge_rule, R.id.tv_look_record, R.id.rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_more:
                // Shows SynchroUtil's popup. A successful delete closes this page. A successful
                // recharge closes it and opens the login page with the known login name, or ""
                // when mData or that name is empty.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        //关闭当前页
                        finish();
                        String notnull = mData != null && !TextUtils.isEmpty(mData.thirdLoginName) ? mData.thirdLoginName : "";
                        Activity4IntegralLogin.getInstance(mContext, channelId, notnull);
                    }
                });
                break;

            case R.id.iv_synchro:
                //点击同步
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    synchroData();
                }

                break;

            case R.id.tv_bill_recharge:
                //兑话费
                Activity4RechargeMobiel.getInstance(mContext, getString(R.string.tab_recharge_charges), userName);
                break;

            case R.id.tv_flow_recharge:
                //兑流量
                Activity4RechargeMobiel.getInstance(mContext, getString(R.string.tab_recharge_flow), userName);
                break;

            case R.id.tv_look_record:
                //查看兑换记录
                String mURL = "http://m.jf.10086.cn/views/myAccount.html";
                // Opens the exchange-record page in the web view activity, passing a fixed title.
                Bean4Webview bean = new Bean4Webview();
                bean.title = "中国移动积分商城";
                bean.url = mURL;
                Activity4Webview2SZT.getInstance(mContext, bean);
                break;

            case R.id.tv_expire_hint:
                break;

            case R.id.tv_recharge_rule:
                // Shows the recharge-rules dialog.
                Dialog4YiDong dialog = new Dialog4YiDong(this);
                dialog.show();
                break;
        }
    }

    /**
     * 更新页面数据
     */
    private void updateView() {
        //用户名字
        mTvUserName.setText("您好！" + (TextUtils.isEmpty(mData.thirdLoginName) ? "--" : mData.thirdLoginName));

        //可用积分
        SpannableString integral = new SpannableString((TextUtils.isEmpty(mData.canuseScoreOrMileage) ?
                "--" : mData.canuseScoreOrMileage) + " 积分");
        // The text ends in a space plus a two-character unit, so length minus 2 styles the number
        // and the space. Example: "1200 " plus the unit is 7 characters, so the span covers 0 to
        // 5.
        integral.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fonts_red_new)), 0,
                integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        integral.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_50)), 0,
                integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The typeface is loaded from assets again on each updateView call.
        Typeface din = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        integral.setSpan(new CustomTypefaceSpan(din), 0, integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvIntegral.setText(integral);

        //即将过期积分提示(无可用积分时隐藏)
        if (!TextUtils.isEmpty(mData.expireMileageOrScore) &&
                !TextUtils.isEmpty(mData.expireTime) && !"0".equals(mData.expireMileageOrScore)) {

            // expireTime is split as four characters, two characters and the rest, then joined
            // with hyphens.
            String year = mData.expireTime.substring(0, 4);
            String minth = mData.expireTime.substring(4, 6);
            String days = mData.expireTime.substring(6);
            mTvExpireHint.setVisibility(View.VISIBLE);
            mTvExpireHint.setText("您有" + mData.expireMileageOrScore + "积分将于"
                    + (year + "-" + minth + "-" + days) + "过期，请尽快使用");
            // The notice is hidden again when usable points are empty or truncate to 0. For
            // example, "0.6" becomes 0 and hides it.
            if (TextUtils.isEmpty(mData.canuseScoreOrMileage) ||
                    (int) Double.parseDouble(mData.canuseScoreOrMileage) == 0) {
                mTvExpireHint.setVisibility(View.GONE);
            }
        }

        //会员等级(星级)(默认一星)
        if (!TextUtils.isEmpty(mData.memberLevel) && !"0".equals(mData.memberLevel)) {
            // memberLevel is parsed as an integer star count. An empty value or "0" shows one
            // star.
            mRbStar.setStarMarkCount(Integer.parseInt(mData.memberLevel));
        } else {
            mRbStar.setStarMarkCount(1.0F);
        }

        //余额
        if(!TextUtils.isEmpty(mData.accountMoney)){
            // Text from the decimal point onward, plus "元", is drawn small. Example: "12.50" gives
            // index 2, so ".50元" is small. With no point, only "元" is small.
            int startIndex = mData.accountMoney.indexOf(".");
            if(startIndex <0){
                startIndex = mData.accountMoney.length();
            }
            SpannableString billText = new SpannableString(mData.accountMoney + "元");
            billText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    startIndex, billText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvSurplusBill.setText(billText);
        } else {
            // Placeholder text: the span starts at index 2, so only the unit character is drawn
            // small.
            SpannableString billText = new SpannableString("--元");
            billText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    2,
                    billText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvSurplusBill.setText(billText);
        }

        //最后更新时间
        if (!TextUtils.isEmpty(mData.updateTime)) {
            // updateTime is split on a space into date and time. For today, the time is cut before
            // its second colon, so "14:05:33" becomes "14:05". For other days, only the date is
            // shown. A ParseException from IsToday leaves the text unchanged.
            String[] s = mData.updateTime.split(" ");
            try {

                String showDate = null;
                if (DataUtils.IsToday(s[0])) {
                    showDate = s[1];
                    showDate = showDate.substring(0, showDate.indexOf(":", showDate.indexOf(":") + 1));
                } else {
                    showDate = s[0];
                }
                mTvUpdateTime.setText("(最近更新 " + showDate + ")");

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //判断在七天内是否值得自动同步
            if (!TextUtils.isEmpty(mData.timeStr)) {
                // Passes the update time and timeStr to SynchroUtil to decide on an automatic
                // sync. If that sync succeeds, initData reloads the page.
                mSynchroUtil.judgeSeven(mData.updateTime, mData.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                    @Override
                    public void onSynchorSccussce(Bean4ChannelInfo data) {
                        //同步成功,重新请求数据
                        initData();
                    }
                });
            }
        }

        //流量
        if (!TextUtils.isEmpty(mData.canUseFlow)) {
            // Formats the value to two decimals, for example "1536.5" becomes "1536.50". The point
            // is then at index 4, so ".50" and the unit are drawn small.
            DecimalFormat df = new DecimalFormat("0.00");
            String flow = df.format(Double.parseDouble(mData.canUseFlow));
            int startIndex = flow.indexOf(".");
            if(startIndex <0){
                startIndex = 0;
            }
            SpannableString flowText = new SpannableString(flow + "M");
            flowText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    startIndex, flowText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvSurplusFlow.setText(flowText);
        } else {
            // As with the balance placeholder, only the trailing unit is drawn small.
            SpannableString flowText = new SpannableString("--M");
            flowText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    2,
                    flowText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvSurplusFlow.setText(flowText);
        }
    }

    /**
     * 同步操作
     */
    private void synchroData() {
        // Runs a manual sync through SynchroUtil and reloads all details after it succeeds.
        mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
            @Override
            public void onSynchorSccussce(Bean4ChannelInfo data) {
                //同步成功,重新请求数据
                initData();
            }
        });
    }

    /**
     * 根据移动距离来设置title栏透明度
     */
    private void changeAlpha(float sy) {
        // sy is the scroll ratio. At 1 or above the title is opaque with dark icons; below 1, both
        // alphas follow sy and the icons are white. Each scroll event calls one of the style
        // methods.
        if (sy >= 1) {
            //说明此时应该是黑色字体了
            titleBg.setAlpha(1);
            mTitleDivider.setAlpha(1);
            changeSearchStyle2Black();
        } else {
            titleBg.setAlpha(sy);
            mTitleDivider.setAlpha(sy);
            changeSearchStyle2White();
        }
    }

    /**
     * 设置搜索框为白色样式
     */
    private void changeSearchStyle2White() {
        // White style: dark status bar mode, transparent status bar, white icons and white title
        // text.
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        mIvMore.setImageResource(R.drawable.detail_more);
        mIvSynchro.setImageResource(R.drawable.detail_refresh);
        mIvBack.setImageResource(R.drawable.detail_back);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * 设置搜索框为黑色样式
     */
    private void changeSearchStyle2Black() {
        // Dark style: light status bar mode, a white status bar color, the "down" icon variants
        // and the normal title text color.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mIvMore.setImageResource(R.drawable.detail_more_down);
        mIvSynchro.setImageResource(R.drawable.detail_sync_down);
        mIvBack.setImageResource(R.drawable.detail_back_down);
        mTvTitle.setTextColor(getResources().getColor(R.color.fonts_nomal_new));
    }


    /**
     * 改变title背景内容的显示位置
     *
     * @param isMlp true:设置margin值，false:设置高度
     */
    private void setStatusBar(View view, boolean isMlp) {
        // When isMlp is true, the status bar height is added to the top margin, so the view's
        // parent must give it RelativeLayout params. Otherwise it is added to the height. Each
        // call adds again, so each view is meant to be adjusted once.
        int statusHeight = ScreenUtils.getStatusHeight(mContext);
        if (isMlp) {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            mlp.topMargin = mlp.topMargin + statusHeight;
            view.setLayoutParams(mlp);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height += statusHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * tab选择监听事件
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        // Looks up the cached fragment for the tab. It can be null if the adapter has not created
        // it yet. Tabs 0 and 1 hold Fragment4MobileDetails and tabs 2 and 3 hold
        // Fragment4MobileGift, so the casts follow the position. curParams is set to the same code
        // that getItem gave each fragment (1, 2, 102, 103). A null fragment or a height of 0 falls
        // back to the initial height, and the two gift tabs hide the recharge-rule link.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Fragment fragment = fragments.get(tab.getPosition());
            switch (tab.getPosition()) {
                case 0:
                    curParams = 1;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileDetails) fragment).getTotalHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    changeFooter(false);
                    break;
                case 1:
                    curParams = 2;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileDetails) fragment).getTotalHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    changeFooter(false);
                    break;
                case 2:
                    curParams = 102;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    changeFooter(true);
                    break;
                case 3:
                    curParams = 103;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }
                    changeFooter(true);
                    break;
            }
            // Setting the same params object again makes the pager re-measure with the new height.
            mViewpager.setLayoutParams(mLayoutParams);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * 改变viewpage高度
     */
    public void changeViewpageHeight(float height) {
        // Sets the pager height directly from outside this class. The next tab change overwrites
        // it with the selected fragment's reported height.
        mLayoutParams.height = (int) height;
        mViewpager.setLayoutParams(mLayoutParams);
    }

    //**************************************************************************************************************
    //                                         此处是适配器
    //**************************************************************************************************************


    private Map<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Creates each page once and keeps it in fragments, so the tab listener reads the same
     * instance the pager shows.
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
        public Fragment getItem(int i) {
            // Checks the cache first, so repeated calls for the same index return the same
            // fragment. An index outside 0 to 3 stores nothing and returns null.
            Fragment item = fragments.get(i);
            if (item == null) {
                switch (i) {
                    case 0:
                        //兑话费Fragment
                        fragments.put(i, Fragment4MobileDetails.getInstance(1, userName));
                        break;
                    case 1:
                        //兑流量Fragment
                        fragments.put(i, Fragment4MobileDetails.getInstance(2, userName));
                        break;
                    case 2:
                        //兑电子券Fragment
                        fragments.put(i, Fragment4MobileGift.getInstance(102));
                        break;
                    case 3:
                        //兑礼品Fragment
                        fragments.put(i, Fragment4MobileGift.getInstance(103));
                        break;
                }
            }

            return fragments.get(i);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }


    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Returns the code of the selected tab. It is 1 until a tab change sets it.
     */
    public int getCurParams() {
        return curParams;
    }

    /**
     * Shows or hides the whole footer from outside this class. changeFooter only toggles the rule
     * link inside it.
     */
    public void showFooter(boolean isShow) {
        if (isShow) {
            llFooter.setVisibility(View.VISIBLE);
        } else {
            llFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the recharge-rule link on the gift tabs and shows it on the recharge tabs.
     */
    private void changeFooter(boolean isGift) {
        if (isGift) {
            mTvRechargeRule.setVisibility(View.GONE);
        } else {
            mTvRechargeRule.setVisibility(View.VISIBLE);
        }
    }
}
