/*
 * Shows a member's mileage account for a fixed channel in a header, with a three-column grid of
 * advertisement tiles below it. onCreate binds the views and then runs initView, which prepares
 * the scroll-faded title bar, the sync helper and the grid. Two network requests then start:
 * initDetailData fills the header through updateView, and initProductData appends ads to mData for
 * the adapter. Sync, delete and re-login actions all go through the shared SynchroUtil, whose sync
 * success reloads the details. onResume and onPause tell SynchroUtil whether the screen is in
 * front.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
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

public class Activity4GuoHangPointsDetail extends BaseActivity {
    private static final String TAG = "Activity4GuoHangPointsDetail";
    /**
     * Key of the intent extra written by getInstance and read back in initView.
     */
    private static final String USER_NAME = "user_name";
    @Bind(R.id.nanhang_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    /**
     * The adapter renders this shared list, and both getItemViewType and convert read its current
     * size to find the last row.
     */
    List<Bean4QueryAd> mData = new ArrayList<>();
    QuickAdapter<Bean4QueryAd> adapter;
    DialogProgressbar dialog;
    /**
     * Status-bar height from ScreenUtils. It is used to size the placeholder views at the top of
     * the page and of the header.
     */
    int statusHeight;
    @Bind(R.id.nanhang_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.view_bg)
    View header_bg;
    @Bind(R.id.nh_header_view_top)
    View header_viewTop;
    @Bind(R.id.nh_header_view_titlebar_zhanwei)
    View header_view_title;
    @Bind(R.id.nh_ib_back)
    ImageView ib_back;
    @Bind(R.id.nh_ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.header_nh_ll_overlate)
    LinearLayout ll_overlate;
    @Bind(R.id.nanhang_points_detail_lv_top)
    LinearLayout mLlContentTop;
    @Bind(R.id.nh_iv_more)
    ImageView nhIvMore;
    @Bind(R.id.nh_iv_sync)
    ImageView nhIvSync;
    @Bind(R.id.nh_rl_title)
    RelativeLayout nhRlTitle;
    @Bind(R.id.nanhang_tv_all)
    TextView tv_all;
    @Bind(R.id.tv_nanhang_cardnum)
    TextView tv_cardNum;
    @Bind(R.id.tv_curlicheng)
    TextView tv_curLiCheng;
    @Bind(R.id.tv_shengjihangcheng)
    TextView tv_hangcheng;
    @Bind(R.id.nanhang_tv_upgradeyear_hangcheng)
    TextView tv_hangcheng_title;
    @Bind(R.id.tv_nanhang_level)
    TextView tv_level;
    @Bind(R.id.nanhang_tv_upgradeyear_licheng)
    TextView tv_licheng_title;
    @Bind(R.id.tv_nanhang_name)
    TextView tv_nickName;
    @Bind(R.id.tv_nanhang_limitdate)
    TextView tv_overlateDate;
    @Bind(R.id.header_nh_tv_overlate_date)
    TextView tv_overlate_date;
    @Bind(R.id.header_nh_tv_overlate_licheng)
    TextView tv_overlate_licheng;
    @Bind(R.id.nh_tv_title)
    TextView tv_title;
    @Bind(R.id.nanhang_tv_updete)
    TextView tv_updete;
    @Bind(R.id.nh_view_bg_top)
    View viewBgTop;
    @Bind(R.id.nh_view_top)
    View viewTop;
    @Bind(R.id.nh_line)
    View view_line;
    private int mScrollY;
    private SynchroUtil mSynchroUtil;

    /**
     * Starts this screen with the given user name stored under USER_NAME. A later details response
     * may replace that name with the account's login name.
     */
    public static void getInstance(Context context,String userName) {
        Intent intent = new Intent(context, Activity4GuoHangPointsDetail.class);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    private int totalDy = 0;
    /**
     * Channel id used by the details request, by SynchroUtil and by the re-login screen, so all
     * three refer to the same account channel.
     */
    private int channelId = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guohang_points_detail);
        // Binding must happen before initView, because initView reads layout params and sets
        // listeners on the bound fields.
        ButterKnife.bind(this);
        // The inherited action bar is hidden because this layout draws its own title bar, which
        // changes style as the page scrolls.
        actionbarView.setVisibility(View.GONE);
        // productsMana has to be assigned before initProductData, which calls getAds on it.
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        // initView creates mSynchroUtil, mana4IntegralTool and mHelper, so it must run before
        // either request starts or either callback fires.
        initView();
        initDetailData();
        initProductData();
    }

    /**
     * Starts empty, so the rule dialog receives an empty string before any details arrive.
     * updateView overwrites it only with a non-empty level.
     */
    private String memberLevel = "";
    private String userName;

    @Override
    protected void onResume() {
        super.onResume();
        // mSynchroUtil was created in onCreate through initView, so it is non-null here.
        mSynchroUtil.setResumeState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    private Bean4ChannelInfo mData4channel;
    private IntegralChannelManager mana4IntegralTool;

    /**
     * Copies the bean fields into the header and shows "--" (or "无" for the validity date)
     * wherever a field is empty. It is called only after a successful response has set
     * mData4channel, so the bean is non-null here.
     */
    private void updateView() {
        //name
        if (TextUtils.isEmpty(mData4channel.userName)) {
            // Name precedence: userName first, then thirdLoginName, otherwise a greeting with a
            // placeholder.
            if (TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                tv_nickName.setText("您好，--");
            } else {
                tv_nickName.setText("您好，" + mData4channel.thirdLoginName);
            }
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
            // Updated only in this branch, so a later response with an empty level keeps the
            // previously stored level for the rule dialog.
            memberLevel = "" + mData4channel.memberLevel;
        }

        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            String time_show;
            // Splits the timestamp at spaces into a date part and a time part. If today could not
            // be checked, the date part is shown.
            String[] temp = mData4channel.updateTime.split(" ");
            if (temp.length > 0) {
                time_show = temp[0];
                // The time-of-day shortening applies only when there are exactly two parts; any
                // other count shows the first part as it stands.
                if (temp.length == 2) {
                    try {
                        if (DataUtils.IsToday(temp[0])) {
                            //今天
                            time_show = temp[1];
                            // Keeps the text up to the second colon. For example, "14:30:25" has
                            // its first colon at index 2 and its second at index 5, so
                            // substring(0, 5) gives "14:30".
                            time_show = time_show.substring(0, time_show.indexOf(":", time_show.indexOf(":") + 1));
                        } else {
                            //不是今天
                            time_show = temp[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                tv_updete.setText("(最近更新 " + time_show + ")");
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    // Runs only when timeStr is present. Both raw strings are handed to
                    // SynchroUtil, and when it reports a successful sync, the details are
                    // requested again.
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo mData4channel) {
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
            // Writes the placeholder back into the bean so the combined text below reads "--/…"
            // instead of starting with an empty value.
            mData4channel.upgradeMileage = "--";
        }

        tv_hangcheng_title.setText("近12个月累积定级里程/定级航段");
        if (TextUtils.isEmpty(mData4channel.upgradeHduan)) {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/--");
        } else {
            tv_hangcheng.setText(mData4channel.upgradeMileage + "/" + mData4channel.upgradeHduan);
        }
        // The text for the rule dialog. It stays null until the first successful details response.
        dialog_msg = mData4channel.ex2;

        if (TextUtils.isEmpty(mData4channel.canuseScoreOrMileage)) {
            tv_curLiCheng.setText("--");
        } else {
            tv_curLiCheng.setText(mData4channel.canuseScoreOrMileage);
        }
        // The expiry row is hidden when the expiring amount is empty or exactly "0", when the
        // expiry time is empty, or when the usable balance is empty or parses to zero. For
        // example, a balance of "0.0" parses to 0 and hides the row.
        if (TextUtils.isEmpty(mData4channel.expireMileageOrScore) || mData4channel.expireMileageOrScore.equals("0") ||
                TextUtils.isEmpty(mData4channel.expireTime) ||
                TextUtils.isEmpty(mData4channel.canuseScoreOrMileage) ||
                Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0) {
            ll_overlate.setVisibility(View.GONE);
        } else {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlate_licheng.setText("" + mData4channel.expireMileageOrScore);
            tv_overlate_date.setText(mData4channel.expireTime);
        }
    }

    /**
     * Shows the loading dialog and requests details for channelId, and both callbacks dismiss the
     * dialog. Only code 200 with non-null data replaces mData4channel and refreshes the header.
     * Any other result leaves the previous values on screen.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo res) {
                dismissLoadingDialog();
                if (res.code == 200 && res.data != null) {
                    mData4channel = res.data;
                    // The login name from the response replaces the name from the intent when
                    // present. It is then pushed into mSynchroUtil so later sync and menu actions
                    // use it.
                    if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                        userName = mData4channel.thirdLoginName;
                    }
                    mSynchroUtil.setUserName(userName);
                    updateView();
                }
            }
        });
    }

    private int addvertId = 116;
    private HomeManager productsMana;
    private LoadViewHelper mHelper;

    private void initProductData() {
        // getAds receives the advert id and the 2 unchanged. Every failure shows a retry view
        // whose click simply calls this method again.
        productsMana.getAds(addvertId, 2, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call request, Exception e) {
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initProductData();
                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAd res) {
                // Clears the loading or error state that mHelper has been showing over the list.
                mHelper.restore();
                if (res.code == 200) {
                    // Appends to mData without clearing it first. A null image list leaves the
                    // list unchanged, but the adapter is still notified.
                    if (res.AdvertSlotImageList != null)
                        mData.addAll(res.AdvertSlotImageList);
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

    private void initView() {
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {

                // The fade runs from scroll 0 up to the content's top margin. For example, with a
                // margin of 300 px, a scroll of 150 gives alpha 0.5 and a semi-transparent
                // white-style bar. A scroll of 300 or more gives alpha 1 or above and switches the
                // bar to the dark style.
                float top = mScrollView.getScrollY();
                float maxY = ((ViewGroup.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                float alpha = top / maxY;

                changeSearchStyle(alpha);
            }
        });

        statusHeight = ScreenUtils.getStatusHeight(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        // The same params object is applied to both views below, so viewTop and viewBgTop both
        // become exactly one status bar tall.
        params.height = statusHeight;
        viewTop.setLayoutParams(params);
        viewBgTop.setLayoutParams(params);

        Intent intent = getIntent();
        userName = intent.getStringExtra(USER_NAME);

        // The sync helper starts with the intent's user name. initDetailData may later replace it
        // with setUserName.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "中国国际航空里程同步", "guohang");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // Sets up a three-column grid, which must stay at three because the corner checks in
        // getItemViewType and convert use position % 3.
        Utils.initXrecycleView4Grid(mContext, mRecyclerView, 3);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        View foot = LayoutInflater.from(mContext).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(foot);

        // Nested scrolling is off so the grid moves with the enclosing MyScrollView, whose
        // listener drives the title fade.
        mRecyclerView.setNestedScrollingEnabled(false);

        mHelper = new LoadViewHelper(mRecyclerView);
        // The list shows a loading state until initProductData restores it or replaces it with an
        // error and retry view.
        mHelper.showLoadingNew();


        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        paramsTitle.height = statusHeight;
        header_viewTop.setLayoutParams(paramsTitle);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_curLiCheng.setTypeface(typeFace);

        // Below KitKat the three status-bar placeholder views are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }

        MultiItemTypeSupport<Bean4QueryAd> body = new MultiItemTypeSupport<Bean4QueryAd>() {
            @Override
            public int getItemViewType(int position, Bean4QueryAd bean) {
                // corner items of the last row use the rounded layout
                if (position % 3 == 0 && (position + 3 >= mData.size())) {
                    return 1;
                } else if (position % 3 == 2 && position == mData.size() - 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int getLayoutId(int position) {
                // Value 1 matches the type that getItemViewType gives corner cells, so those cells
                // get the rounded item layout.
                if (position == 1) {
                    return R.layout.item_round_detail_avert_nan_hang;
                } else
                    return R.layout.item_detail_avert_nan_hang;
            }
        };
        adapter = new QuickAdapter<Bean4QueryAd>(mContext, body, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4QueryAd item) {
                ImageView iv = helper.getView(R.id.detail_avert_iv);
                // Reads the item's position, stored as an int tag on the convert view, and repeats
                // the corner checks to choose which corner to round.
                int position = (int) helper.getConvertView().getTag();
                if (position % 3 == 0 && (position + 3 >= mData.size())) {
                    ((RoundRectImageView) iv).setRoundRadius(0, 0, DensityUtils.dp2px(mContext, 10), 0);
                } else if (position % 3 == 2 && position == mData.size() - 1) {
                    ((RoundRectImageView) iv).setRoundRadius(0, 0, 0, DensityUtils.dp2px(mContext, 10));
                }

                Utils.loadImage4Detail(Activity4GuoHangPointsDetail.this, iv, item.imgKey);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tile opens its jump link through jumpToAdvert.
                        jumpToAdvert(item.jump);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void jumpToAdvert(String url) {
        // Wraps the link and a fixed page title in a Bean4Webview and opens the in-app web view
        // with it.
        Bean4Webview item = new Bean4Webview();
        item.url = url;
        item.title = "国航知音商城";
        Activity4Webview2SZT.getInstance(Activity4GuoHangPointsDetail.this, item);
    }

    /**
     * 滑动时改变标题颜色
     *
     * @param alpha 透明度
     */
    private void changeSearchStyle(float alpha) {
        // Any alpha of 1 or more clamps both views to fully opaque and switches to the dark style.
        // Smaller values fade them and keep the white style.
        if (alpha >= 1.0) {
            ll_bg.setAlpha(1);
            view_line.setAlpha(1);

            changeSearchStyle2Black();

        } else {
            // view透明度变化
            ll_bg.setAlpha(alpha);
            view_line.setAlpha(alpha);
            changeSearchStyle2White();

        }
    }

    /**
     * White style, meant for a transparent bar over the header image: dark-mode status bar, white
     * icons and white title text.
     */
    private void changeSearchStyle2White() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        nhIvMore.setImageResource(R.drawable.detail_more);
        nhIvSync.setImageResource(R.drawable.detail_refresh);
        ib_back.setImageResource(R.drawable.detail_back);
        tv_title.setTextColor(0xffffffff);
    }

    /**
     * Dark style, for the opaque bar: light-mode status bar on white, grey icons and grey title
     * text.
     */
    private void changeSearchStyle2Black() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }

    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick({R.id.nanhang_tv_all, R.id.nh_iv_more, R.id.nh_iv_sync, R.id.nh_ib_back, R.id.iv_rule, R.id.nh_rl_title})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.nanhang_tv_all:
                //list所有产品
                Bean4Webview bean = new Bean4Webview();
                bean.url = "https://m.airchina.com.cn/ac/b/invoke/8/13/8/%7B%22userid%22%3A%22CC5E09EE01932C8ECCA7285A1D076EB0%22%2C%22begindate%22%3A%2201%22%2C%22enddate%22%3A%2202%22%2C%22orderstatus%22%3A%22QB%22%2C%22pageno%22%3A%220%22%2C%22pagesize%22%3A%2210%22%2C%22version%22%3A%222%22%7D";
                bean.title = "国航知音商城";
                Activity4Webview2SZT.getInstance(mContext, bean);

                break;
            case R.id.iv_rule:
                // Opens the rule dialog with the stored level and dialog_msg. Either of these may
                // still be empty or null if no details have loaded yet.
                new Dialog4NanHang(this, memberLevel, dialog_msg, 3).show();
                break;
            case R.id.nh_iv_more:
                // Shows SynchroUtil's popup anchored on the tapped view. A successful delete
                // closes this screen. A recharge closes it and opens the login screen for this
                // channel, passing the login name or "" when none has loaded.
                mSynchroUtil.showPop(v, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        String str = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            str = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, str);
                    }
                });
                break;
            case R.id.nh_ib_back:
                finish();
                break;
            case R.id.nh_iv_sync:
                // A second guard on top of the binder's debouncing, so a fast double tap does not
                // start two syncs. A successful sync reloads the details.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo mData4channel) {
                            initDetailData();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * dialog数据
     */
    private String dialog_msg;
}
