/*
 * Shows one channel's points details in a scrollable screen whose title bar fades in as the user
 * scrolls: user name, usable points, last update time, and an expiry or card-binding notice.
 * onCreate binds the views and builds the SynchroUtil and IntegralChannelManager in initView.
 * initDetailData then fetches the details for channelId 12, and a successful reply replaces
 * mData4channel so that updateView can fill the views from it. The update-time check in updateView
 * and the sync button both call initDetailData again when SynchroUtil reports success, so the
 * screen re-renders after each sync. Scroll position sets the title bar's alpha and switches its
 * icons and status bar between two styles.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.ScrollViewListener;
import com.valvovel.bonus.utils.SynchroUtil;
import com.valvovel.bonus.views.MyScrollView;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.text.ParseException;

import okhttp3.Call;

public class Activity4JiaLeFuDetail extends BaseActivity {

    private static final String USER_NAME = "user_name";

    /**
     * Starts the screen with the user name as an intent extra; initView reads it back as the
     * starting userName.
     */
    public static void getInstance(Context context, String userName) {
        Intent intent = new Intent(context, Activity4JiaLeFuDetail.class);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }


    @Bind(R.id.jialefu_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.jlf_view_bg)
    View header_bg;
    @Bind(R.id.jlf_header_view_top)
    View header_viewTop;
    @Bind(R.id.jlf_header_view_titlebar_zhanwei)
    View header_view_title;
    @Bind(R.id.tv_jlf_name)
    TextView tv_userName;
    @Bind(R.id.jlf_tv_curlicheng)
    TextView tv_points;

    @Bind(R.id.jlf_line)
    View view_line;

    @Bind(R.id.header_jlf_tv_update)
    TextView tv_update;
    @Bind(R.id.header_jlf_tv_overlate_licheng)
    TextView tv_overlatePoints;
    @Bind(R.id.header_jlf_ll_overlate)
    LinearLayout ll_overlate;


    @Bind(R.id.jlf_view_bg_top)
    View viewBgTop;
    @Bind(R.id.jlf_view_top)
    View viewTop;
    @Bind(R.id.jlf_iv_more)
    ImageView nhIvMore;
    @Bind(R.id.jlf_iv_sync)
    ImageView nhIvSync;
    @Bind(R.id.jlf_rl_title)
    RelativeLayout nhRlTitle;
    @Bind(R.id.jlf_ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.jlf_ib_back)
    ImageView ib_back;
    @Bind(R.id.jlf_tv_title)
    TextView tv_title;



    @Bind(R.id.jlf_points_detail_lv_top)
    LinearLayout mLlContentTop;


    DialogProgressbar dialog;

    private HomeManager productsMana;
    private IntegralChannelManager mana4IntegralTool;


    private Bean4ChannelInfo mData4channel;
    private SynchroUtil mSynchroUtil;

    int statusHeight;
    private static final String TAG = "Activity4JiaLeFuDetail";

    /**
     * Channel id used for the detail request, for SynchroUtil and for the login screen opened from
     * the more menu.
     */
    private int channelId = 12;
    private String userName;
    private int addvertId = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every @Bind id
        // in it and fails on a missing one.
        setContentView(R.layout.activity_jialefu_detail);
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);
        productsMana = ManagerFactory.getInstance().getManager(
                HomeManager.class);
        // initView must run before initDetailData. It creates mana4IntegralTool, which the request
        // needs, and mSynchroUtil, which the reply handler uses.
        initView();
        initDetailData();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Tells SynchroUtil whether the screen is in the foreground. mSynchroUtil exists by now
        // because onCreate built it in initView.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * Reads only mData4channel, so it runs after a successful fetch. An empty name or an empty
     * points value shows the placeholder "--".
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


            // updateTime is split on spaces into a date part and a time part.
            String[] times = mData4channel.updateTime.split(" ");
            if (times.length > 0) {
                String showTime = times[0];


                // With both parts present, a time from today shows only hours and minutes. For a
                // time part "12:34:56" the second colon is at index 5, so substring(0, 5) gives
                // "12:34". Any other day shows just the date part, and a ParseException from
                // IsToday also leaves showTime as the date part.
                if (times.length == 2) {
                    try {
                        if (DataUtils.IsToday(times[0])) {
                            showTime = times[1];
                            showTime = showTime.substring(0, showTime.indexOf(":", showTime.indexOf(":") + 1));
                        } else {
                            showTime = times[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_update.setText("(最近更新 " + showTime + ")");

                // SynchroUtil.judgeSeven gets the update time and timeStr only when timeStr is
                // present. If its listener fires, the details are fetched and rendered again,
                // which runs this method again.
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr,
                            new SynchroUtil.OnSynchorSccussceListance() {
                                @Override
                                public void onSynchorSccussce(Bean4ChannelInfo bean4ChannelInfo) {
                                    initDetailData();
                                }
                            });
                }
            }
        }
        // A "-" in total or usable points is treated as no member card being bound. The notice row
        // then shows a message to bind a card, and the expiry check below is skipped.
        if (("-".equals(mData4channel.totalScoreOrMileage) || "-".equals(mData4channel.canuseScoreOrMileage))) {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlatePoints.setText("您的账号未绑定会员卡，请前往家乐福网上商城完成绑卡！");

        } else {
            // The expiry row is hidden when there is nothing to warn about: no expiring amount or
            // exactly "0", no expiry time, or usable points that are empty or parse to zero.
            // Usable "0.0" hides it through parseDouble even though it is not the string "0".
            // Usable "120" with expiring "30" and an expiry time shows the row.
            if (TextUtils.isEmpty(mData4channel.expireMileageOrScore)
                    || mData4channel.expireMileageOrScore.equals("0")
                    || TextUtils.isEmpty(mData4channel.expireTime)
                    ||TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)
                    || Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0 ) {
                ll_overlate.setVisibility(View.GONE);
            } else {
                ll_overlate.setVisibility(View.VISIBLE);
                tv_overlatePoints.setText(
                        "您有" + mData4channel.expireMileageOrScore +
                                "积分将于" +
                                mData4channel.expireTime +
                                "过期，请尽快使用");
            }

        }

    }

    /**
     * Shows the loading dialog and requests the channel's details; both callbacks dismiss the
     * dialog. An error, a code other than 200 or null data leaves mData4channel and the views as
     * they were.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(
                channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {

                    @Override
                    public void onError(Call call, Exception error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSucces(Res4IntegralDetailsInfo dataObject) {
                        dismissLoadingDialog();
                        if (dataObject.code == 200) {
                            if (dataObject.data != null) {
                                mData4channel = dataObject.data;
                                // When present, the server's login name replaces the intent's
                                // name, so later syncs and re-login use it.
                                if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                                    userName = mData4channel.thirdLoginName;
                                }
                                // SynchroUtil gets the current name on each successful load, so
                                // later syncs use the server's name once one has arrived.
                                mSynchroUtil.setUserName(userName);
                                updateView();
                            }

                        }
                    }
                });
    }

    private void initView() {

        // The title bar's opacity is the scroll distance divided by the content block's top
        // margin. With a 300 px margin, scrolling 150 px gives alpha 0.5, and 300 px or more gives
        // the opaque style. A zero margin with any positive scroll gives Infinity, which also
        // takes the opaque branch.
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                float topSY = mScrollView.getScrollY();
                float topSH = ((ViewGroup.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                changeSearchStyle(topSY / topSH);

            }
        });


        //透明状态栏
        statusHeight = ScreenUtils.getStatusHeight(this);


        // Both top spacers are sized to the status bar height and share this one LayoutParams
        // object, so a later change to it affects both.
        LinearLayout.LayoutParams params4view = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        params4view.height = statusHeight;
        viewTop.setLayoutParams(params4view);
        viewBgTop.setLayoutParams(params4view);


        userName = getIntent().getStringExtra(USER_NAME);

        // userName is read just above because it is handed to SynchroUtil here.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "家乐福积分同步", "jialefu");

        mana4IntegralTool = ManagerFactory.getInstance().getManager(
                IntegralChannelManager.class);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        params.height = statusHeight;
        header_viewTop.setLayoutParams(params);

        // Only the points figure uses the font bundled in the app's assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_points.setTypeface(tf);


        // Below API 19 (KitKat) the spacers reserved for a see-through status bar are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }
    }


    /**
     * Called on every scroll change. Below 1, the background and divider take the fractional alpha
     * along with the white style. At 1 or more they become fully opaque with the alternate style.
     */
    private void changeSearchStyle(float alpha) {
        if (alpha >= 1) {
            ll_bg.setAlpha(1);
            view_line.setAlpha(1);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(alpha);
            view_line.setAlpha(alpha);
            changeSearchStyle2White();
        }

    }

    /**
     * Transparent-bar style: StatusBarUtil dark mode with a transparent status bar, plus the
     * default icons and a white title.
     */
    private void changeSearchStyle2White() {
        StatusBarUtil.setDarkMode(Activity4JiaLeFuDetail.this);
        StatusBarUtil.setTransparentForImageView(Activity4JiaLeFuDetail.this, null);
        nhIvMore.setImageResource(R.drawable.detail_more);
        nhIvSync.setImageResource(R.drawable.detail_refresh);
        ib_back.setImageResource(R.drawable.detail_back);
        tv_title.setTextColor(0xFFFFFFFF);
    }

    /**
     * Opaque-bar style: StatusBarUtil light mode with a white status bar, plus the alternate icon
     * drawables and the black_666666 title color.
     */
    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(Activity4JiaLeFuDetail.this);
        StatusBarUtil.setColor(Activity4JiaLeFuDetail.this, getResources().
                getColor(R.color.white), 0);
        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }

    /**
     * Replaces the base class's status bar setup. The base bar view is hidden, and the status bar
     * starts in the same transparent style that changeSearchStyle2White applies at scroll position
     * zero.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(Activity4JiaLeFuDetail.this);
        StatusBarUtil.setTransparentForImageView(Activity4JiaLeFuDetail.this, null);
    }

    @OnClick({R.id.jlf_ib_back,  R.id.jlf_iv_more, R.id.jlf_iv_sync, R.id.jlf_rl_title})
    public void onViewClicked(View view) {
        // Handles the four views bound with a click. The title bar id has no case here, so its
        // clicks end without effect.
        switch (view.getId()) {
            case R.id.jlf_ib_back:
                finish();
                break;
            case R.id.jlf_iv_more:

                // The popup's delete result closes the screen and shows a toast. Its other result
                // closes the screen and opens the login screen for this channel, prefilled with
                // the server login name if one was loaded and an empty name otherwise.
                mSynchroUtil.showPop(view,
                        new SynchroUtil.OnDeleteSuccessListener() {
                            @Override
                            public void onDeleteSuccess() {
                                finish();
                                showToast("删除成功");
                            }

                            @Override
                            public void onRechargeSuccess() {
                                finish();
                                String name = "";
                                if (mData4channel != null) {
                                    if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                                        name = mData4channel.thirdLoginName;
                                    }
                                }
                                Activity4IntegralLogin.getInstance(mContext, channelId, name);
                            }
                        }
                );

                break;
            case R.id.jlf_iv_sync:
                // isFastDoubleClick screens out rapid repeat taps, and a successful sync reloads
                // the details.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    mSynchroUtil.synchro(
                            new SynchroUtil.OnSynchorSccussceListance() {
                                @Override
                                public void onSynchorSccussce(Bean4ChannelInfo dataObject) {
                                    initDetailData();
                                }
                            }
                    );
                }
                break;
        }
    }

}
