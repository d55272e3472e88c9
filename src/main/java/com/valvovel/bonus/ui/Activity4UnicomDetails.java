/*
 * Shows one user's points account for channel id 3: a greeting, the points balance, an expiry
 * notice, a star level, remaining call credit and data, the last update time, and four tabbed
 * pages of exchange offers. onCreate binds the views and pads the header for the status bar. init
 * then wires the scroll-driven header fade, the pager and tabs, and the sync helper before
 * initData requests the details. Each response path of that request sets mData and calls
 * updateView to redraw. Tab selection and changeViewpageHeight both resize the pager through the
 * shared mLayoutParams, and curparam records the selected exchange type for getCurparam.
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
import com.valvovel.bonus.fragment.Fragment4MobileGift;
import com.valvovel.bonus.fragment.Fragment4UnicomDetails;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.CircleImageView;
import com.valvovel.bonus.views.CustomTypefaceSpan;
import com.valvovel.bonus.views.GivenScrollView;
import com.valvovel.bonus.views.StarBarView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 中国联通积分详情页面
 */

public class Activity4UnicomDetails extends BaseActivity {

    /**
     * These are the intent extra keys written by both getInstance methods and read back in init.
     */
    private static final String USER_NAME = "user_name";
    private static final String DATA_INFO = "data_info";
    /**
     * Starts as the intent extra. It is replaced by thirdLoginName whenever the server returns a
     * non-empty one, and it is passed to the recharge screens and to mSynchroUtil.
     */
    private String userName;

    /*当前选中的兑换类型【话费104，流量105，电子券106，礼品107】*/
    private int curparam = 104;

    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate, so any code reading them must
     * run after that call.
     */
    @Bind(R.id.scroll_view)
    GivenScrollView mScrollView;//滚动布局
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;//用户名
    @Bind(R.id.tv_integral)
    TextView mTvIntegral;//联通积分信息
    @Bind(R.id.rb_star)
    StarBarView mRbStar;//星级
    @Bind(R.id.tv_bill_recharge)
    TextView mTvBillRecharge;//话费充值按钮
    @Bind(R.id.tv_surplus_bill)
    TextView mTvSurplusBill;//话费剩余
    @Bind(R.id.tv_flow_recharge)
    TextView mTvFlowRecharge;//流量充值按钮
    @Bind(R.id.tv_surplus_flow)
    TextView mTvSurplusFlow;//流量剩余
    @Bind(R.id.tv_expire_hint)
    TextView mTvExpireHint;//失效提示
    @Bind(R.id.iv_head_portrait)
    CircleImageView mIvHeadPortrait;//头像
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.head_bg)
    View headBg;
    @Bind(R.id.ll_mobile_top)
    LinearLayout mLlMobileTop;
    @Bind(R.id.rl_footer_bill)
    RelativeLayout rlFooterBill;
    @Bind(R.id.tv_no_more)
    TextView mTvNoMore;
    @Bind(R.id.title_bg)
    View titleBg;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.iv_synchro)
    ImageView mIvSynchro;
    @Bind(R.id.title_divider)
    View mTitleDivider;

    @Bind(R.id.tv_update_time)
    TextView mTvUpdateTime;//更新时间

    /**
     * On each tab change, this sets curparam to that tab's exchange type and sizes the pager to
     * the height that tab's fragment reports. For example, a reported 812.7f becomes 812, because
     * the cast truncates.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // fragments is keyed by tab position and filled lazily by the adapter, so get returns
            // null for a page that has not been created yet. In that case the pager falls back to
            // its initial height.
            Fragment fragment = fragments.get(tab.getPosition());
            switch (tab.getPosition()) {
                case 0:
                    /*当前是话费*/
                    curparam = 104;
                    if (fragment != null) {
                        // The cast has to match what getItem created for the position: positions 0
                        // and 1 hold Fragment4UnicomDetails, and positions 2 and 3 hold
                        // Fragment4MobileGift.
                        mLayoutParams.height = (int) ((Fragment4UnicomDetails) fragment).getTotalHeight();//设置过去的高度
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }

                    // A reported height of 0 would leave the pager with no height at all, so the
                    // layout's original height is used instead.
                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }

                    break;

                case 1:
                    /*当前是流量*/
                    curparam = 105;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4UnicomDetails) fragment).getTotalHeight();//设置过去的高度
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }

                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }

                    break;

                case 2:
                    /*当前是电子券*/
                    curparam = 106;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();//设置过去的高度
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }

                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }

                    break;

                case 3:
                    /*当前是礼品*/
                    curparam = 107;
                    if (fragment != null) {
                        mLayoutParams.height = (int) ((Fragment4MobileGift) fragment).getTotaleHeight();//设置过去的高度
                    } else {
                        mLayoutParams.height = mInitialHeight;
                    }

                    if (mLayoutParams.height == 0) {
                        mLayoutParams.height = mInitialHeight;
                    }

                    break;
            }

            // mLayoutParams is the pager's own params object; setting it again makes the pager lay
            // itself out with the new height.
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
     * This is taken from the pager in init and then mutated by both the tab listener and
     * changeViewpageHeight. It is null until init runs.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * The array length gives the adapter's page count of 4, and the order must match the position
     * switches in the tab listener and in getItem.
     */
    private String[] mTitles = {"兑话费", "兑流量包", "兑电子券", "兑礼品"};
    private Bean4ChannelInfo mData;//解析拿到的数据
    private IntegralChannelManager mana4IntegralTool;

    /**
     * The same id is sent with the details request, given to SynchroUtil and passed to the login
     * screen after a recharge.
     */
    private int channelId = 3;//联通渠道id
    /**
     * The pager height from the layout, captured in init before anything resizes the pager. It is
     * the fallback for missing or zero fragment heights.
     */
    private int mInitialHeight;
    /**
     * Created in init, which onCreate calls, so it is already set when onResume and onPause toggle
     * its resume state.
     */
    private SynchroUtil mSynchroUtil;

    /**
     * Starts the screen with only a user name, so mData stays null until the details request
     * answers.
     */
    public static void getInstance(Context ctx, String userName) {
        Intent intent = new Intent(ctx, Activity4UnicomDetails.class);
        intent.putExtra(USER_NAME, userName);
        ctx.startActivity(intent);
    }

    /**
     * 从外部跳入
     *
     * @param ctx
     * @param userName
     * @param bean
     */
    public static void getInstance(Context ctx, String userName, Bean4ChannelInfo bean) {
        // The bean travels as a Serializable extra and is read in init. The details request later
        // replaces it on every response path.
        Intent intent = new Intent(ctx, Activity4UnicomDetails.class);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(DATA_INFO, bean);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_unicom_details);
        // Binding has to come before the status bar padding and init, because both read the bound
        // fields.
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);

        /** 带标题的第一次沉浸式 **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the content extends under the status bar. The title row and the
            // portrait are pushed down by its height through their top margins, and the two
            // backgrounds are made taller by the same amount. For example, with a 24 px status
            // bar, a topMargin of 0 becomes 24.
            setStatusBar(rlTitle, true);
            setStatusBar(titleBg, false);
            setStatusBar(headBg, false);

            setStatusBar(mIvHeadPortrait, true);
        }

        // The title background starts fully transparent and is faded in by changeAlpha as the page
        // scrolls.
        titleBg.setAlpha(0f);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * 初始化
     */
    private void init() {
        // The fade finishes when the scroll reaches the portrait margin plus the top block margin
        // minus the title background height. For example, 180 + 40 − 88 = 132, so a scroll of 66
        // px gives an alpha of 0.5. The status bar height added in onCreate to both the portrait
        // margin and the title height cancels out.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvHeadPortrait.getLayoutParams();
        ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) mLlMobileTop.getLayoutParams();
        ViewGroup.LayoutParams titleLayoutParams = titleBg.getLayoutParams();

        /*变色临界点*/
        final int changeAlphaHeight = layoutParams.topMargin + topLayoutParams.topMargin - titleLayoutParams.height;

        mScrollView.setOnScrollChangeListance(new GivenScrollView.ScrollChangedListance() {
            @Override
            public void onScrollChange(int l, int t) {
                // scrollY is a float, so the division below is a float division and the alpha
                // changes smoothly instead of jumping between 0 and 1.
                float scrollY = mScrollView.getScrollY();

                changeAlpha(scrollY / changeAlphaHeight);
            }
        });

        Intent intent = getIntent();
        userName = intent.getStringExtra(USER_NAME);
        mData = (Bean4ChannelInfo) intent.getSerializableExtra(DATA_INFO);
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        MobileDeatilsAdapter adapter = new MobileDeatilsAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        // A limit of 4 keeps all four pages alive while swiping, so the fragments map entries and
        // the heights they report stay available.
        mViewpager.setOffscreenPageLimit(4);

        mLayoutParams = mViewpager.getLayoutParams();
        mInitialHeight = mLayoutParams.height;

        // setupWithViewPager builds the tabs from getPageTitle. The listener is added afterwards,
        // so only later tab changes resize the pager.
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.addOnTabSelectedListener(mTabSelectedListener);

        mSynchroUtil = new SynchroUtil(channelId, userName, Activity4UnicomDetails.this,"中国联通积分同步","liantong");

        // This runs last because the request callbacks use both mana4IntegralTool and
        // mSynchroUtil, which are set just above.
        initData();
    }

    private void initData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onSucces(Res4IntegralDetailsInfo result) {
                dismissLoadingDialog();
                // Only a non-null result with code 200 counts as success. Otherwise the server's
                // message is shown, or a fixed message when there is none.
                if (result != null && result.code == 200) {
                    mData = result.data;
                    if (!TextUtils.isEmpty(result.data.thirdLoginName)) {
                        // An empty login name from the server keeps the previous userName, and
                        // mSynchroUtil is updated with whichever name remains.
                        userName = result.data.thirdLoginName;
                    }
                    mSynchroUtil.setUserName(userName);

                    updateView();
                } else {
                    if (result != null) {
                        showToast(TextUtils.isEmpty(result.msg) ? "当前网络状态不佳，数据加载失败" : result.msg);
                    } else {
                        showToast("当前网络状态不佳，数据加载失败");
                    }
                    // An empty bean is set so that updateView has an object to read instead of
                    // null.
                    mData = new Bean4ChannelInfo();
                    updateView();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("当前网络状态不佳，数据加载失败");
                mData = new Bean4ChannelInfo();
                updateView();
            }
        });
    }


    /**
     * These ids match the ones the binder wires to this method. Clicks on rl_title and
     * tv_expire_hint reach this method but match no case, so they do nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_synchro, R.id.tv_bill_recharge, R.id.tv_flow_recharge, R.id.tv_look_record, R.id.tv_expire_hint, R.id.rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The popup's delete callback closes the screen. Its recharge callback closes the
                // screen and opens the login page for this channel, passing the current login
                // name.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        // The name stays empty when mData is null or has no login name.
                        String isBind = "";

                        if (mData != null && !TextUtils.isEmpty(mData.thirdLoginName)) {
                            isBind = mData.thirdLoginName;
                        }

                        Activity4IntegralLogin.getInstance(mContext, channelId, isBind);
                    }
                });
                break;
            case R.id.iv_synchro:
                /*同步*/
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    synchroData();
                }
                break;
            case R.id.tv_bill_recharge:
                /*话费充值*/
                Activity4RechargeMobiel.getInstance(mContext, getString(R.string.tab_recharge_charges), userName);
                break;
            case R.id.tv_flow_recharge:
                /*流量充值*/
                Activity4RechargeMobiel.getInstance(mContext, getString(R.string.tab_recharge_flow), userName);
                break;
            case R.id.tv_look_record:
                /*查看记录*/
                Bean4Webview data = new Bean4Webview();
                data.title = "中国联通积分商城";
                data.url = "http://jf.10010.com/";
                Activity4Webview2SZT.getInstance(mContext, data);
                break;
        }
    }

    private void synchroData() {
        // The bean passed to the callback is ignored; a successful sync just requests the details
        // again, and that request redraws the screen.
        mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
            @Override
            public void onSynchorSccussce(Bean4ChannelInfo bean) {
                initData();
            }
        });
    }

    /**
     * Redraws every header value from mData, which must be non-null, and shows "--" placeholders
     * for empty fields.
     */
    private void updateView() {
        /*用户名*/
        mTvUserName.setText("您好！" + (TextUtils.isEmpty(mData.thirdLoginName) ? "--" : mData.thirdLoginName));

        /*积分*/
        SpannableString ss_tv_integral = new SpannableString((TextUtils.isEmpty(mData.canuseScoreOrMileage) ? "--" : mData.canuseScoreOrMileage) + " 积分");

        // The spans cover everything except the last two characters, the 积分 suffix, so they also
        // cover the space. For example, "1200 积分" has length 7, and the spans cover "1200 " from 0
        // to 5.
        ss_tv_integral.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fonts_red_new)),
                0, ss_tv_integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss_tv_integral.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_50)),
                0, ss_tv_integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//放大字号

        // The typeface is loaded from assets again on each redraw.
        Typeface face = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        ss_tv_integral.setSpan(new CustomTypefaceSpan(face), 0, ss_tv_integral.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvIntegral.setText(ss_tv_integral);

        /*失效提示*/
        if (!TextUtils.isEmpty(mData.expireMileageOrScore) && !TextUtils.isEmpty(mData.expireTime)) {
            // Only the text before the first space of expireTime is shown, which is the date part
            // of a "date time" value.
            String[] arr = mData.expireTime.split(" ");
            mTvExpireHint.setVisibility(View.VISIBLE);
            mTvExpireHint.setText("您有" + mData.expireMileageOrScore + "积分将于" + arr[0].toString() + "过期，请尽快使用");

            // The notice is hidden again when the usable points are empty or when either value
            // truncates to 0. For example, "0.8" parses to 0.8 and is cast to 0. If the expiry
            // fields are empty, the visibility is not touched at all.
            if (TextUtils.isEmpty(mData.canuseScoreOrMileage)
                    || (int) Double.parseDouble(mData.canuseScoreOrMileage) == 0 || (int) Double.parseDouble(mData.expireMileageOrScore) == 0) {
                mTvExpireHint.setVisibility(View.GONE);
            }
        }


        /*星级*/
        if (!TextUtils.isEmpty(mData.userLevel)) {
            // The level text is checked for the numerals one to five, in that order, and the first
            // match sets the star count. No match, or an empty level, gives one star.
            if (mData.userLevel.contains("一")) {
                mRbStar.setStarMarkCount(1f);
            } else if (mData.userLevel.contains("二")) {
                mRbStar.setStarMarkCount(2f);
            } else if (mData.userLevel.contains("三")) {
                mRbStar.setStarMarkCount(3f);
            } else if (mData.userLevel.contains("四")) {
                mRbStar.setStarMarkCount(4f);
            } else if (mData.userLevel.contains("五")) {
                mRbStar.setStarMarkCount(5f);
            } else {
                mRbStar.setStarMarkCount(1f);
            }
        } else {
            mRbStar.setStarMarkCount(1f);
        }

        /*话费*/
        SpannableString ss_tv_sur_bill;
        if (!TextUtils.isEmpty(mData.accountMoney)) {
            // The text is shrunk from the decimal point on, so "12.50元" shrinks ".50元". Without a
            // point start is the end of the amount and only 元 is shrunk, as in "12元".
            int start = mData.accountMoney.indexOf(".");
            start = start < 0 ? mData.accountMoney.length() : start;
            ss_tv_sur_bill = new SpannableString(mData.accountMoney + "元");
            ss_tv_sur_bill.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    start, ss_tv_sur_bill.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // The placeholder "--元" is shrunk from index 2, so only 元 is made smaller.
            ss_tv_sur_bill = new SpannableString("--" + "元");
            ss_tv_sur_bill.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    2, ss_tv_sur_bill.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvSurplusBill.setText(ss_tv_sur_bill);

        /*更新时间*/
        if (!TextUtils.isEmpty(mData.updateTime)) {
            // If the date part counts as today, the time is cut before its second colon. For
            // example, "09:15:30" has colons at 2 and 5, so "09:15" is shown. Otherwise the date
            // part is shown. A ParseException leaves the previous text as it was.
            String[] strArr = mData.updateTime.split(" ");
            String temp;
            try {
                if (DataUtils.IsToday(strArr[0])) {
                    String strTime = strArr[1];
                    int start = strTime.indexOf(":");
                    start = strTime.indexOf(":", start + 1);
                    temp = strTime.substring(0, start);
                } else {
                    temp = strArr[0];
                }
                mTvUpdateTime.setText("(最近更新 " + temp + ")");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A successful sync started from this check reloads the details, the same way the
            // manual sync button does.
            if (!TextUtils.isEmpty(mData.timeStr)) {
                //判断更新时间距离现在是否超过7天了
                mSynchroUtil.judgeSeven(mData.updateTime, mData.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                    @Override
                    public void onSynchorSccussce(Bean4ChannelInfo bean) {
                        initData();
                    }
                });
            }
        }

        /*流量*/
        SpannableString ss_tv_sur_flow;
        if (!TextUtils.isEmpty(mData.canUseFlow)) {
            // The value is formatted to two decimals before the unit is added. For example,
            // "1536.5" becomes "1536.50", the point is at 4, and ".50M" is shrunk. If no point is
            // found, start falls back to 0 and the whole text is shrunk.
            DecimalFormat df2 = new DecimalFormat("0.00");
            String mStr = df2.format(Double.parseDouble(mData.canUseFlow));

            int start = mStr.indexOf(".");
            start = start < 0 ? 0 : start;
            ss_tv_sur_flow = new SpannableString(mStr + "M");
            ss_tv_sur_flow.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    start, ss_tv_sur_flow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss_tv_sur_flow = new SpannableString("--" + "M");
            ss_tv_sur_flow.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_13)),
                    2, ss_tv_sur_flow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvSurplusFlow.setText(ss_tv_sur_flow);

    }

    /**
     * 改变头部透明的过渡
     *
     * @param alphaPresenet
     */
    private void changeAlpha(float alphaPresenet) {
        // This runs on every scroll event. At or past the threshold, the header is opaque and uses
        // dark icons on a white status bar; below it, the header is partly transparent and uses
        // white icons over the transparent bar.
        if (alphaPresenet >= 1) {
            titleBg.setAlpha(1.0f);
            mTitleDivider.setAlpha(1.0f);
            changeSearchStyle2Black();
        } else {
            titleBg.setAlpha(alphaPresenet);
            mTitleDivider.setAlpha(alphaPresenet);
            changeSearchStyle2White();
        }


    }

    /**
     * This style is for a transparent header over the background: light icons and a white title.
     */
    private void changeSearchStyle2White() {
        StatusBarUtil.setDarkMode(this);//沉浸式变深色
        StatusBarUtil.setTransparentForImageView(this, null);//设置状态栏为透明色
        mIvMore.setImageResource(R.drawable.detail_more);
        mIvSynchro.setImageResource(R.drawable.detail_refresh);
        mIvBack.setImageResource(R.drawable.detail_back);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);//沉浸式变浅色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//设置状态栏为白色
        mIvMore.setImageResource(R.drawable.detail_more_down);
        mIvSynchro.setImageResource(R.drawable.detail_sync_down);
        mIvBack.setImageResource(R.drawable.detail_back_down);
        mTvTitle.setTextColor(getResources().getColor(R.color.fonts_nomal_new));
    }

    /**
     * With isReletive true, the view's params are cast to RelativeLayout.LayoutParams, so the view
     * must sit in a RelativeLayout and its top margin grows. Otherwise its height grows. Each call
     * adds the status bar height again, so it is called once per view.
     */
    private void setStatusBar(View view, boolean isReletive) {
        int statusBarHeight = ScreenUtils.getStatusHeight(mContext);

        if (isReletive) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin += statusBarHeight;
            view.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Public so the pages can report a new content height. (int)(h + 0.5) rounds to the nearest
     * pixel for non-negative heights: 300.4 gives 300 and 300.6 gives 301.
     */
    public void changeViewpageHeight(float nextHeight) {
        ViewGroup.LayoutParams layoutParams = mLayoutParams;
        layoutParams.height = (int) (nextHeight + 0.5);
        mViewpager.setLayoutParams(layoutParams);
    }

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
            // Each position's fragment is created once, with its exchange type, and cached in
            // fragments so the tab listener can read its height. Positions outside 0–3 add nothing
            // and return null, but getCount limits positions to those four.
            if (fragments.get(position) == null) {
                switch (position) {
                    case 0:
                        fragments.put(position, Fragment4UnicomDetails.getInstance(104));
                        break;
                    case 1:
                        fragments.put(position, Fragment4UnicomDetails.getInstance(105));
                        break;
                    case 2:
                        fragments.put(position, Fragment4MobileGift.getInstance(106));
                        break;
                    case 3:
                        fragments.put(position, Fragment4MobileGift.getInstance(107));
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

    /**
     * This override hides the base class's linear_bar and starts with the same transparent,
     * dark-mode status bar that changeSearchStyle2White sets.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);//沉浸式变深色
        StatusBarUtil.setTransparentForImageView(this, null);//设置状态栏为透明色
    }

    /**
     * Returns the exchange type of the last tab selected through the listener, which is 104 before
     * any change.
     */
    public int getCurparam() {
        return curparam;
    }

    /**
     * Although it is declared last, the listener and the adapter only read this map when they are
     * called, which is after all field initializers have run.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();
}
