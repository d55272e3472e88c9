/*
 * Shows one loyalty channel's member account, fixed to channel id 6, on a scrolling page. onCreate
 * binds the views and calls initView, which sets up the scroll-driven title bar, the sync helper,
 * the three-column ad grid and the loading view. initDetailData then fetches the account, and
 * updateView writes it into the header, while initProductData appends the images for ad slot 108
 * to mData for the grid. Every successful fetch replaces mData4channel, and syncs started from the
 * sync icon or from the background check in updateView call initDetailData again.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ChannelInfo;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.ScrollViewListener;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Dialog4NanHang;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.MyScrollView;
import com.valvovel.bonus.views.RoundRectImageView;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 南航积分明细
 */

public class Activity4NanHangPointsDetail extends BaseActivity {
    private static final String TAG = Activity4NanHangPointsDetail.class.getSimpleName();
    /**
     * Intent extra key shared by getInstance, which writes the starting user name, and initView,
     * which reads it back.
     */
    private static final String USER_NAME = "user_name";

    @Bind(R.id.nanhang_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    @Bind(R.id.view_bg)
    View header_bg;
    @Bind(R.id.nh_header_view_top)
    View header_viewTop;
    @Bind(R.id.nh_header_view_titlebar_zhanwei)
    View header_view_title;               // 占位view id

    @Bind(R.id.tv_nanhang_name)
    TextView tv_nickName;                   // 昵称
    @Bind(R.id.tv_nanhang_cardnum)
    TextView tv_cardNum;                    // 卡号
    @Bind(R.id.tv_nanhang_level)
    TextView tv_level;                      // 等级
    @Bind(R.id.tv_curlicheng)
    TextView tv_curLiCheng;                 // 可用里程
    @Bind(R.id.header_nh_tv_overlate_licheng)
    TextView tv_overlate_licheng;
    @Bind(R.id.header_nh_tv_overlate_date)
    TextView tv_overlate_date;
    @Bind(R.id.header_nh_ll_overlate)
    LinearLayout ll_overlate;
    @Bind(R.id.tv_shengjihangcheng)
    TextView tv_hangcheng;                  // 升级进度
    @Bind(R.id.tv_nanhang_limitdate)
    TextView tv_overlateDate;               // 过期时间
    @Bind(R.id.nanhang_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.nh_view_bg_top)
    View viewBgTop;
    @Bind(R.id.nh_view_top)
    View viewTop;
    @Bind(R.id.nh_iv_more)
    ImageView nhIvMore;
    @Bind(R.id.nh_iv_sync)
    ImageView nhIvSync;
    @Bind(R.id.nh_rl_title)
    RelativeLayout nhRlTitle;
    @Bind(R.id.nh_ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.nh_ib_back)
    ImageView ib_back;
    @Bind(R.id.nh_tv_title)
    TextView tv_title;
    @Bind(R.id.nanhang_tv_updete)
    TextView tv_updete;                 // 最近更新

    @Bind(R.id.nanhang_tv_upgradeyear_licheng)
    TextView tv_licheng_title;
    @Bind(R.id.nanhang_tv_upgradeyear_hangcheng)
    TextView tv_hangcheng_title;

    @Bind(R.id.nanhang_tv_all)
    TextView tv_all;
    @Bind(R.id.nh_line)
    View view_line;
    @Bind(R.id.nanhang_points_detail_lv_top)
    LinearLayout mLlContentTop;

    /**
     * Built in initView over mData. initProductData appends to mData and then notifies this
     * adapter, so the list and the notify must change together.
     */
    QuickAdapter<Bean4QueryAd> adapter;
    DialogProgressbar dialog;
    /**
     * Status bar height in pixels, read in initView and applied to the spacer views so the content
     * begins below the translucent status bar.
     */
    int statusHeight;
    List<Bean4QueryAd> mData = new ArrayList<>();
    private String userName;
    /**
     * Stays null until the first successful detail fetch. updateView reads it without a null
     * check, which holds because it is only called from that success path after the field is set.
     */
    private Bean4ChannelInfo mData4channel;              // 当前渠道页面的所有数据
    private int mScrollY;
    private SynchroUtil mSynchroUtil;
    private LoadViewHelper mHelper;     // 界面信息转换
    private IntegralChannelManager mana4IntegralTool;
    private HomeManager productsMana;
    private int totalDy = 0;
    private int channelId = 6;           //南航的渠道id是6
    private int addvertId = 108;        //南航的广告位addvertId是108
    /**
     * Taken from the ex2 field of each fetched record and shown in the rule dialog. It is still
     * null if the rule icon is tapped before any fetch succeeds.
     */
    private String dialog_msg;          //rule 对话框显示的文字
    /**
     * Starts empty and changes only when a fetched level is non-empty, so an empty level in a
     * later fetch leaves the earlier value for the dialog.
     */
    private String memberLevel = "";    //对话框显示的会员等级

    /**
     * Entry point for this screen. The user name travels in the intent under USER_NAME and seeds
     * the sync helper until a detail fetch replaces it with the account's third-party login name.
     */
    public static void getInstance(Context context, String userName) {
        Intent intent = new Intent(context, Activity4NanHangPointsDetail.class);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nanhang_points_detail);
        ButterKnife.bind(this);
        // actionbarView belongs to the base activity; it is hidden because this layout draws its
        // own title bar.
        actionbarView.setVisibility(View.GONE);
        // productsMana must be set before initProductData uses it two lines below.
        productsMana = ManagerFactory.getInstance().<HomeManager>getManager(HomeManager.class);
        // Must run before both fetches, because it creates mSynchroUtil, mana4IntegralTool,
        // mHelper and adapter, which the fetch callbacks use.
        initView();
        initDetailData();
        initProductData();
    }

    /**
     * Tells the sync helper the page is in the foreground, and onPause clears that flag. Both
     * calls rely on onCreate having already built mSynchroUtil.
     */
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
     * Replaces the base activity's status bar setup: it hides that bar view and starts in the same
     * transparent dark-mode style that changeSearchStyle2White applies, which matches the
     * unscrolled page.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }


    /**
     * Copies mData4channel into the header views after each successful fetch. Empty text fields
     * get a placeholder: "--" for most, and a fixed word for the level expiry date.
     */
    private void updateView() {
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
        if (TextUtils.isEmpty(mData4channel.userName)) {
            tv_nickName.setText("您好，--");
        } else {
            tv_nickName.setText("您好，" + mData4channel.userName);
        }
        if (TextUtils.isEmpty(mData4channel.cardNumber)) {
            tv_cardNum.setText("--");
        } else {
            tv_cardNum.setText("" + mData4channel.cardNumber);
        }
        if (TextUtils.isEmpty(mData4channel.memberLevel)) {
            tv_level.setText("--");
        } else {
            tv_level.setText("" + mData4channel.memberLevel);
            // memberLevel is only overwritten here, for the rule dialog.
            memberLevel = "" + mData4channel.memberLevel;
        }
        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            // updateTime is split on single spaces into a date token and a time token.
            String[] time = mData4channel.updateTime.split(" ");
            if (time.length > 0) {
                String s = time[0];
                // Only a two-token value is shortened. If the first token is today according to
                // DataUtils.IsToday, the time token is cut before its second colon, so 12:34:56
                // shows as 12:34; otherwise the first token is shown. A value with one token, or
                // with more than two, shows its first token unchanged.
                if (time.length == 2) {

                    try {
                        if (DataUtils.IsToday(time[0])) {
                            s = time[1];
                            s = s.substring(0, s.indexOf(":", s.indexOf(":") + 1));
                        } else {
                            s = time[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_updete.setText("(最近更新 " + s + ")");

                // 后台同步
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    // Background sync check, run only when timeStr is non-empty. The helper
                    // compares updateTime with timeStr, and when it reports a completed sync the
                    // details are fetched again, which runs this method on the new data.
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo bean) {
                            initDetailData();
                        }
                    });
                }
            }
        }

        if (TextUtils.isEmpty(mData4channel.memberLevelValidtime)) {
            tv_overlateDate.setText("无");
        } else {
            tv_overlateDate.setText(mData4channel.memberLevelValidtime);
        }
        // The placeholder is written back into mData4channel so the progress line below can join
        // it without another check.
        if (TextUtils.isEmpty(mData4channel.upgradeMileage)) {
            mData4channel.upgradeMileage = "--";
        }

        // The value line joins upgrade mileage and upgrade segments with a slash. For example,
        // 1200 and 3 give 1200/3, and a missing segment count gives 1200/--.
        tv_hangcheng_title.setText(mData4channel.upgradeYear + "年度累积升级里程/升级航段");
        if (TextUtils.isEmpty(mData4channel.upgradeHduan)) {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/--");
        }else {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/" + mData4channel.upgradeHduan);
        }
        dialog_msg = mData4channel.ex2;

        if (TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)) {
            tv_curLiCheng.setText("--");
        } else {
            tv_curLiCheng.setText(mData4channel.canuseScoreOrMileage);
        }
        // The expiring-mileage row shows only when all of these hold: the expiring amount is
        // non-empty and not the literal "0", the expiry time is non-empty, and the usable amount
        // is non-empty and not numerically zero. The tests short-circuit left to right, so
        // parseDouble only sees a non-empty string. For example, a usable amount of "0.0" with an
        // expiring amount of "500" hides the row.
        if (TextUtils.isEmpty(mData4channel.expireMileageOrScore)
                || mData4channel.expireMileageOrScore.equals("0")
                || TextUtils.isEmpty(mData4channel.expireTime)
                || TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)
                || (Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0.0d)) {
            ll_overlate.setVisibility(View.GONE);
        } else {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlate_licheng.setText("" + mData4channel.expireMileageOrScore);
            tv_overlate_date.setText(mData4channel.expireTime);
        }
    }

    /**
     * Shows the loading dialog and fetches account details for channelId; both outcomes dismiss
     * the dialog. Only a code-200 response with non-null data changes state, and any other
     * response leaves the previous data and views untouched.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call request, Exception ex) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo res4IntegralDetailsInfo) {
                dismissLoadingDialog();
                if (res4IntegralDetailsInfo.code == 200) {
                    if (res4IntegralDetailsInfo.data != null) {
                        mData4channel = res4IntegralDetailsInfo.data;
                        // A non-empty third-party login name replaces the name from the intent.
                        // The sync helper gets the current name on each success, before updateView
                        // may start a background sync.
                        if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            userName = mData4channel.thirdLoginName;
                        }
                        mSynchroUtil.setUserName(userName);
                        updateView();
                    }
                }

            }
        });

    }


    /**
     * Requests the ads for slot addvertId. A network error or a non-200 code replaces the grid
     * with an error view whose tap calls this method again. Success restores the grid and appends
     * the returned images to mData.
     */
    private void initProductData() {
        productsMana.getAds(addvertId, 2, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception e) {
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initProductData();
                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAd res4QueryAd) {
                mHelper.restore();
                if (res4QueryAd.code == 200) {
                    // A null image list still leads to a notify, which just redraws the items
                    // already present.
                    if (res4QueryAd.AdvertSlotImageList != null)
                        mData.addAll(res4QueryAd.AdvertSlotImageList);
                    adapter.notifyDataSetChanged();
                } else {
                    mHelper.showErrorNew(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initProductData();
                        }
                    });
                }
            }
        });

    }

    /**
     * One-time view setup, run from onCreate before either fetch.
     */
    private void initView() {

        // Title bar fade progress is the scroll position divided by the top margin of the content
        // block. With a 400 px margin, 200 px of scroll gives 0.5, a half-opaque bar; 400 px or
        // more gives at least 1, the solid style.
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                int scrollY = mScrollView.getScrollY();
                ViewGroup.LayoutParams params = mLlContentTop.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                int topMargin = marginLayoutParams.topMargin;
                float ratio = ((float) scrollY / (float) topMargin);
                changeSearchStyle(ratio);
            }

        });
        //沉浸式布局
        statusHeight = ScreenUtils.getStatusHeight(this);
        // Each status-bar spacer gets exactly the status bar height. viewTop and viewBgTop share
        // one LayoutParams object, so they resize together, and the cast requires viewTop to sit
        // in a LinearLayout.
        ViewGroup.LayoutParams viewTopparams = viewTop.getLayoutParams();
        LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) viewTopparams;
        ll_params.height = statusHeight;
        viewTop.setLayoutParams(ll_params);
        viewBgTop.setLayoutParams(ll_params);
        // getStringExtra returns null when the extra is absent. The sync helper is built with this
        // name, the channel id and its fixed label strings.
        userName = getIntent().getStringExtra(USER_NAME);
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国南方航空里程同步", "nanhang");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // Three-column grid with load-more and pull refresh turned off. Nested scrolling is
        // disabled so the outer MyScrollView does the scrolling and keeps feeding positions to the
        // listener above.
        Utils.initXrecycleView4Grid(mContext, mRecyclerView, 3);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(footView);
        mRecyclerView.setNestedScrollingEnabled(false);

        // mHelper swaps the grid for loading or error views. It shows the loading view until
        // initProductData calls restore.
        mHelper = new LoadViewHelper(mRecyclerView);
        mHelper.showLoadingNew("正在加载中");

        // This cast requires header_viewTop to sit in a RelativeLayout.
        RelativeLayout.LayoutParams viewTop_params = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        viewTop_params.height = statusHeight;
        header_viewTop.setLayoutParams(viewTop_params);

        // Loads a bundled font for the usable-mileage figure. The asset must exist under that
        // path, or createFromAsset fails.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_curLiCheng.setTypeface(tf);

        // Below KitKat the three spacers are hidden, so the content is not pushed down by a
        // status-bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }

        // Picks the rounded layout for the corner cells of the last row in a three-column grid.
        // Those are a column-0 cell whose row is the last one (position + 3 >= size), and a
        // column-2 cell that is the last item. With 6 items, positions 3 and 5 get type 1; with 7
        // items only position 6 does, because column 2 of that row is empty.
        MultiItemTypeSupport itemTypeSupport = new MultiItemTypeSupport<Bean4QueryAd>() {

            @Override
            public int getItemViewType(int position, Bean4QueryAd tt) {
                if (position % 3 == 0 && position + 3 >= mData.size()) {
                    return 1;
                } else if (position % 3 == 2 && position == mData.size() - 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 1 maps to the rounded-corner item layout, and any other type to the plain
                // one.
                if (itemType == 1) {
                    return R.layout.item_round_detail_avert_nan_hang;
                }
                return R.layout.item_detail_avert_nan_hang;
            }
        };

        adapter = new QuickAdapter<Bean4QueryAd>(mContext, itemTypeSupport, mData) {

            @Override
            protected void convert(final BaseAdapterHelper helper, final Bean4QueryAd bean_data) {
                final ImageView avert = helper.getView(R.id.detail_avert_iv);
                // 可变圆角
                int position = (int) helper.getConvertView().getTag();
                // Repeats the corner test from getItemViewType, using the position read from the
                // item view's tag, which must hold an Integer. The column-0 corner gets a 10 dp
                // radius as the third setRoundRadius argument, and the column-2 corner gets it as
                // the fourth. Other cells get no setRoundRadius call here.
                if (position % 3 == 0 && position + 3 >= mData.size()) {
                    ((RoundRectImageView) avert).setRoundRadius(0f, 0f, DensityUtils.dp2px(mContext, 10), 0f);
                } else if (position % 3 == 2 && position == mData.size() - 1)
                    ((RoundRectImageView) avert).setRoundRadius(0f, 0f, 0f, DensityUtils.dp2px(mContext, 10));
                // The image comes from imgKey. A tap passes the item's jump URL to jumpToAdvert.
                Utils.loadImage4Detail(Activity4NanHangPointsDetail.this, avert, bean_data.imgKey);
                avert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToAdvert(bean_data.jump);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 跳转到广告
     */
    private void jumpToAdvert(String url){
        Bean4Webview info = new Bean4Webview();
        info.url = url;
        info.title = "南航明珠商城";
        Activity4Webview2SZT.getInstance(this, info);
    }
    /*** 点击事件 */
    @OnClick({R.id.nh_iv_more, R.id.nh_iv_sync, R.id.nh_rl_title, R.id.nh_ib_back, R.id.iv_rule,R.id.nanhang_tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nh_ib_back:    // 返回
                finish();
                break;
            case R.id.nh_iv_more: // 更多
                // The popup's delete callback closes the page and shows a toast. The recharge
                // callback closes the page and opens the channel login screen, prefilled with the
                // fetched third-party login name when there is one, else an empty name.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        String loginName = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            loginName = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, loginName);
                    }
                });
                break;
            case R.id.nh_iv_sync:
                // An extra guard on top of the debounced listener, so rapid repeated taps do not
                // start several syncs. A completed sync fetches the details again.
                if (!RepeatClickUtils.isFastDoubleClick()){
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo bean) {
                            initDetailData();
                        }
                    });
                }
                break;
            case R.id.nanhang_tv_all:
                Bean4Webview item = new Bean4Webview();
                item.url = "http://mshop.csair.com:8082/member/index";
                item.title = "南航明珠商城";
                // Opens the member shop at a fixed address in Activity4Webview2SZT.
                Activity4Webview2SZT.getInstance(mContext, item);
                break;
            case R.id.iv_rule:
                // Passes memberLevel and dialog_msg as they stand at tap time, so before the first
                // fetch these are "" and null.
                new Dialog4NanHang(this,memberLevel,dialog_msg).show();
                break;
        }
    }


    /**
     * A ratio of 1 or more gives the opaque bar with dark icons. Below 1, the bar background and
     * the divider take the ratio as their alpha, and the light icons stay. Both style methods run
     * on every scroll event, resetting the status bar and the drawables each time.
     */
    private void changeSearchStyle(float ratio) {

        if (ratio >= 1) {
            ll_bg.setAlpha(1f);
            view_line.setAlpha(1f);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(ratio);
            view_line.setAlpha(ratio);
            changeSearchStyle2White();
        }
    }

    /**
     * Light icons, a white title and a transparent dark-mode status bar, used while the bar is
     * translucent.
     */
    private void changeSearchStyle2White() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);

        nhIvMore.setImageResource(R.drawable.detail_more);
        nhIvSync.setImageResource(R.drawable.detail_refresh);
        ib_back.setImageResource(R.drawable.detail_back);
        tv_title.setTextColor(Color.WHITE);
    }

    /**
     * Dark icon variants, a gray title and a white light-mode status bar, matching the opaque bar
     * background.
     */
    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }

}
