/*
 * Shows one points account's membership detail for channel 7: a header filled from a detail
 * request, a three-column ad grid below it, and a title bar that fades in as the page scrolls.
 * onCreate binds views, then initView builds the sync helper, the integral manager, the scroll
 * listener and the grid adapter. Only after that do initDetailData and initProductData send their
 * requests, because both use objects created in initView. A successful detail load stores
 * mData4channel and calls updateView, which may start a sync check that reloads the detail. Clicks
 * arrive in onViewClicked and are dispatched by view id.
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

public class Activity4DongHangPointsDetail extends BaseActivity {
    private static final String TAG = Activity4DongHangPointsDetail.class.getSimpleName();

    /**
     * Starts this screen with the login name stored under USER_NAME. initView reads it back as the
     * first value of userName.
     */
    public static void getInstance(Context mContext, String thirdLoginName) {
        Intent intent = new Intent(mContext, Activity4DongHangPointsDetail.class);
        intent.putExtra(USER_NAME, thirdLoginName);
        mContext.startActivity(intent);
    }

    private static final String USER_NAME = "user_name";

    private HomeManager productsMana;

    private IntegralChannelManager mana4IntegralTool;
    private LoadViewHelper mHelper;
    private String userName;
    /**
     * Stays null until the first successful detail response. updateView is only called after this
     * has been set, and the more-menu callback checks it for null.
     */
    private Bean4ChannelInfo mData4channel;
    /**
     * Created in initView, so it already exists by the time onResume and onPause report the
     * foreground state to it.
     */
    private SynchroUtil mSynchroUtil;
    @Bind(R.id.nanhang_tv_all)
    TextView tv_all;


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


    @Bind(R.id.nanhang_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    @Bind(R.id.view_bg)
    View header_bg;
    @Bind(R.id.nh_header_view_top)
    View header_viewTop;
    @Bind(R.id.nh_header_view_titlebar_zhanwei)
    View header_view_title;
    @Bind(R.id.tv_nanhang_name)
    TextView tv_nickName;
    @Bind(R.id.tv_nanhang_cardnum)
    TextView tv_cardNum;
    @Bind(R.id.tv_nanhang_level)
    TextView tv_level;
    @Bind(R.id.tv_curlicheng)
    TextView tv_curLiCheng;
    @Bind(R.id.header_nh_tv_overlate_licheng)
    TextView tv_overlate_licheng;
    @Bind(R.id.header_nh_tv_overlate_date)
    TextView tv_overlate_date;
    @Bind(R.id.header_nh_ll_overlate)
    LinearLayout ll_overlate;


    @Bind(R.id.tv_shengjihangcheng)
    TextView tv_hangcheng;
    @Bind(R.id.tv_nanhang_limitdate)
    TextView tv_overlateDate;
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
    TextView tv_updete;
    @Bind(R.id.nanhang_tv_upgradeyear_licheng)
    TextView tv_licheng_title;
    @Bind(R.id.nanhang_tv_upgradeyear_hangcheng)
    TextView tv_hangcheng_title;
    @Bind(R.id.nh_line)
    View view_line;
    @Bind(R.id.nanhang_points_detail_lv_top)
    LinearLayout mLlContentTop;

    /**
     * The list that both the adapter and the item-type rules read. Successful ad loads only append
     * to it.
     */
    List<Bean4QueryAd> mData = new ArrayList<>();
    QuickAdapter<Bean4QueryAd> adapter;
    private int totalDy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        setContentView(R.layout.activity_donghang_points_detail);
        ButterKnife.bind(this);
        // Hides the base activity's action bar, because this layout supplies its own title bar.
        this.actionbarView.setVisibility(View.GONE);
        // Must be assigned before initProductData, which calls getAds on it.
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        // initView must run before the two loads, because it creates mana4IntegralTool,
        // mSynchroUtil, mHelper and adapter.
        initView();
        initDetailData();
        initProductData();

    }

    /**
     * Taken from the detail bean's ex2 and passed to the rule dialog. It is null until the detail
     * has loaded.
     */
    private String dialog_msg;
    /**
     * Keeps "" when the bean has no level, so the rule dialog still receives a non-null level.
     */
    private String memberLevel = "";

    /**
     * Fills the header from mData4channel. An empty field is shown as a placeholder ("--" or "无"),
     * not left blank.
     */
    private void updateView() {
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
            memberLevel = "" + mData4channel.memberLevel;
        }
        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            // updateTime is expected to be a date and a time separated by a space. If splitting
            // gives anything other than two pieces, the first piece is shown as it is.
            String[] split = mData4channel.updateTime.split(" ");
            if (split.length > 0) {
                String s1 = split[0];
                if (split.length == 2) {
                    try {
                        // For today's date the label shows the time cut at its second colon, so
                        // "13:45:10" becomes "13:45". If IsToday throws ParseException, s1 keeps
                        // the date part.
                        if (DataUtils.IsToday(split[0])) {
                            s1 = split[1];
                            int mills = s1.indexOf(":");
                            mills = s1.indexOf(":", mills + 1);
                            s1 = s1.substring(0, mills);
                        } else {
                            s1 = split[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_updete.setText("(最近更新 " + s1 + ")");


                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    // Runs only when timeStr is present. If the sync helper reports success, the
                    // detail is fetched again, and that fetch calls updateView once more.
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
        if (TextUtils.isEmpty(mData4channel.upgradeMileage)) {
            // Writes the placeholder into the bean itself, so the combined "mileage/segments" text
            // below always has a left-hand part.
            mData4channel.upgradeMileage = "--";
        }
        tv_hangcheng_title.setText("近12个月累积升级积分/升级次数");
        if (TextUtils.isEmpty(mData4channel.upgradeHduan)) {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/" + "--");

        } else {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/" + mData4channel.upgradeHduan);
        }
        dialog_msg = mData4channel.ex2;
        if (TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)) {
            tv_curLiCheng.setText("--");
        } else {
            tv_curLiCheng.setText(mData4channel.canuseScoreOrMileage);
        }
        // The expiry row is shown only when the expiring amount is non-empty and not "0", an
        // expiry time exists, and the usable amount is non-empty and not numerically zero. The
        // isEmpty check comes before parseDouble, so an empty usable amount hides the row without
        // being parsed.
        if (TextUtils.isEmpty(mData4channel.expireMileageOrScore) || mData4channel.expireMileageOrScore.equals("0") ||
                (TextUtils.isEmpty(mData4channel.expireTime))
                || (TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)) || Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0) {
            ll_overlate.setVisibility(View.GONE);
        } else {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlate_licheng.setText(mData4channel.expireMileageOrScore + "");
            tv_overlate_date.setText(mData4channel.expireTime);
        }
    }

    /**
     * channelId selects this account type for the detail request, the sync helper and the re-login
     * screen. addvertId selects the ad slot requested in initProductData.
     */
    private int channelId = 7;
    private int addvertId = 117;

    private void initDetailData() {
        // The loading dialog is dismissed in both callbacks. A response with a code other than
        // 200, or with null data, leaves the header as it was.
        showLoadingDialog();

        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo bean) {
                dismissLoadingDialog();

                if (bean.code == 200) {
                    if (bean.data != null) {
                        mData4channel = bean.data;
                        if (!TextUtils.isEmpty(bean.data.thirdLoginName)) {
                            // userName is replaced only when the server returns a non-empty login
                            // name, and it is passed to the sync helper before updateView, so a
                            // sync that updateView starts uses the current name.
                            userName = bean.data.thirdLoginName;
                        }
                        mSynchroUtil.setUserName(userName);
                        updateView();
                    }
                }
            }
        });

    }


    /**
     * Loads the ads into the grid. On a network error or a non-200 code, mHelper shows an error
     * view whose click calls this method again. On success it restores the grid, appends any
     * returned images and refreshes the adapter, even when no list was returned.
     */
    private void initProductData() {
        productsMana.getAds(addvertId, 2, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception exception) {
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initProductData();

                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAd bean) {
                mHelper.restore();

                if (bean.code == 200) {
                    if (bean.AdvertSlotImageList != null) {
                        mData.addAll(bean.AdvertSlotImageList);
                    }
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

    @Override
    protected void setStatusBar() {
        // Hides the base status-bar filler and makes the status bar transparent with dark mode, so
        // the header shows through beneath it.
        this.linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    int statusHeight;
    private int mScrollY;

    private void initView() {
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Turns scroll distance into a 0-to-1 fade value using the top margin of the
                // content block. For example, a margin of 300 px and a scroll of 150 px gives 0.5,
                // and any scroll of 300 px or more gives at least 1. The division is done in
                // floating point because scrollY is a float.
                float scrollY = mScrollView.getScrollY();
                int top = ((LinearLayout.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                float v = (scrollY / top);
                changeSearchStyle(v);
            }
        });

        statusHeight = ScreenUtils.getStatusHeight(this);
        // The spacer views are sized to the status-bar height. viewTop and viewBgTop are given the
        // same LayoutParams object, so both always share that height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.height = statusHeight;
        viewTop.setLayoutParams(layoutParams);
        viewBgTop.setLayoutParams(layoutParams);
        userName = this.getIntent().getStringExtra(USER_NAME);

        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国东方航空积分同步", "donghang");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // A three-column grid. The position % 3 tests in the item-type rules and in convert depend
        // on this column count.
        Utils.initXrecycleView4Grid(mContext, mRecyclerView, 3);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(inflate);

        // With nested scrolling off, the grid moves with the outer MyScrollView instead of
        // scrolling on its own, so the scroll listener sees all the movement.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The grid shows a loading state until initProductData replaces it with content or an
        // error.
        mHelper = new LoadViewHelper(this.mRecyclerView);
        mHelper.showLoadingNew("正在加载中");


        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        layoutParams2.height = statusHeight;
        header_viewTop.setLayoutParams(layoutParams2);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_curLiCheng.setTypeface(typeFace);
        // On API levels below 19 the status-bar spacers are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }
        //----------展示广告的Adapter
        MultiItemTypeSupport mMultiSupport = new MultiItemTypeSupport<Bean4QueryAd>() {
            @Override
            public int getItemViewType(int position, Bean4QueryAd datas) {
                if (position % 3 == 0 && position + 3 >= mData.size()) {
                    return 1;
                } else if (position % 3 == 2 && position == mData.size() - 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int getLayoutId(int type) {
                if (type == 1) {
                    return R.layout.item_round_detail_avert_nan_hang;
                } else {
                    return R.layout.item_detail_avert_nan_hang;
                }
            }
        };

        adapter = new QuickAdapter<Bean4QueryAd>(mContext, mMultiSupport, mData) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Bean4QueryAd item) {
                // The position comes from the item view's tag. The tests repeat the type-1 rules,
                // so only views inflated from the rounded layout are cast to RoundRectImageView,
                // and each gets a 10 dp radius on one corner.
                ImageView iv_avert = (ImageView) helper.getView(R.id.detail_avert_iv);
                int position = (int) helper.getConvertView().getTag();
                if (position % 3 == 0 && position + 3 >= mData.size()) {
                    ((RoundRectImageView) iv_avert).setRoundRadius(0, 0, DensityUtils.dp2px(mContext, 10), 0);
                } else if (position % 3 == 2 && position == mData.size() - 1) {
                    ((RoundRectImageView) iv_avert).setRoundRadius(0, 0, 0, DensityUtils.dp2px(mContext, 10));
                }

                // Loads the image from imgKey. A tap opens the item's jump address in the web
                // screen.
                Utils.loadImage4Detail(Activity4DongHangPointsDetail.this, iv_avert, item.imgKey);
                iv_avert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        jumpToAdvert(item.jump);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Opens the given address in the web activity under a fixed mall title.
     */
    private void jumpToAdvert(String jump) {
        Bean4Webview bean4Webview = new Bean4Webview();
        bean4Webview.url = jump;
        bean4Webview.title = "东方万里行积分商城";
        Activity4Webview2SZT.getInstance(this, bean4Webview);
    }

    @OnClick({R.id.nh_iv_more, R.id.nh_iv_sync, R.id.nh_ib_back, R.id.iv_rule, R.id.nanhang_tv_all
    ,R.id.nh_rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nh_iv_more:
                // Opens the sync helper's menu. Deleting the account closes this screen with a
                // toast. The other action closes it and opens the channel login, pre-filled with
                // the loaded login name, or with "" if the detail never loaded.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        String cardNo = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            cardNo = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, cardNo);
                    }
                });
                break;
            case R.id.nh_iv_sync:
                // RepeatClickUtils adds a second guard on top of the view's debounce. A successful
                // sync reloads the detail.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo bean) {
                            initDetailData();
                        }
                    });
                }
                break;
            case R.id.nh_ib_back:
                finish();
                break;
            case R.id.iv_rule:
                // memberLevel and dialog_msg may still be "" and null if the detail has not loaded
                // yet.
                Dialog4NanHang dialog4NanHang = new Dialog4NanHang(this,memberLevel, dialog_msg,1);
                dialog4NanHang.show();
                break;
            case R.id.nanhang_tv_all:
                // Opens a fixed mall page instead of an ad's own address.
                Bean4Webview bean4Web = new Bean4Webview();
                bean4Web.url = "http://shopping.ceair.com/detail/134373.html";
                bean4Web.title = "东方万里行积分商城";
                Activity4Webview2SZT.getInstance(mContext, bean4Web);
                break;

        }

    }

    /**
     * The opaque-bar look: a light status bar with a white colour, grey icons and dark title text.
     */
    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }

    /**
     * The transparent-bar look, matching setStatusBar: dark mode, a transparent status bar, white
     * icons and white title text.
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
     * Called on every scroll change. Below 1, the bar background and divider fade with the value
     * and the white style is applied. At 1 or above they are fully opaque and the dark style is
     * applied. Either style is reapplied on each call, not only when the threshold is crossed.
     */
    private void changeSearchStyle(float mPercentage) {

        if (mPercentage >= 1) {
            ll_bg.setAlpha(1f);
            view_line.setAlpha(1f);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(mPercentage);
            view_line.setAlpha(mPercentage);
            changeSearchStyle2White();
        }
    }

    DialogProgressbar dialog;
}
