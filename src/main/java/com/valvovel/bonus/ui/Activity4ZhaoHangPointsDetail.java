/*
 * Shows one channel's points detail: an account header, a scroll-linked title bar and a
 * three-column grid of ads. onCreate binds the views, then initView creates mSynchroUtil,
 * mana4IntegralTool, the adapter and the scroll listener. Only after that do initDetailData and
 * initProductData start their requests, since both rely on objects that initView creates. Account
 * details are stored in mData4channel, and updateView copies them into the header. A
 * comma-separated card number is split into mData4DialogCardNum for the card dialog. Title-bar
 * clicks go through onViewClicked, where sync, delete and re-login are handed to mSynchroUtil, and
 * a successful sync fetches the details again.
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
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.MyScrollView;
import com.valvovel.bonus.views.RoundRectImageView;
import com.valvovel.bonus.views.news.Dialog4ZhaoHang;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4ZhaoHangPointsDetail extends BaseActivity {
    private static final String TAG = Activity4ZhaoHangPointsDetail.class.getSimpleName();
    @Bind(R.id.nanhang_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    /**
     * Intent extra key. getInstance writes it and initView reads it back as the starting userName.
     */
    private static final String USER_NAME = "user_name";
    @Bind(R.id.nanhang_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.view_bg)
    View header_bg;
    @Bind(R.id.nh_header_view_top)
    View header_viewTop;
    @Bind(R.id.nh_header_view_titlebar_zhanwei)
    View header_view_title;
    private LoadViewHelper mHelper;
    private HomeManager productsMana;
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
    @Bind(R.id.nanhang_tv_all)
    TextView tv_all;
    @Bind(R.id.nh_line)
    View view_line;
    @Bind(R.id.nanhang_points_detail_lv_top)
    LinearLayout mLlContentTop;
    @Bind(R.id.tv_nanhang_name)
    TextView tv_nickName;
    @Bind(R.id.tv_nanhang_cardnum)
    TextView tv_cardNum;
    @Bind(R.id.tv_zhanghang_card_num)
    TextView tvZhanghangCardNum;
    @Bind(R.id.tv_curlicheng)
    TextView tv_curLiCheng;
    private SynchroUtil mSynchroUtil;
    int statusHeight;
    private Bean4ChannelInfo mData4channel;
    private String userName;
    private IntegralChannelManager mana4IntegralTool;
    DialogProgressbar dialog;
    /**
     * Backing list for the ad grid. getItemViewType and convert both read its size to find the
     * cells in the last row.
     */
    List<Bean4QueryAd> mData = new ArrayList<>();
    QuickAdapter<Bean4QueryAd> adapter;
    /**
     * Channel id used for the detail query, the SynchroUtil instance and the re-login screen.
     */
    private int channelId = 14;
    /**
     * Ad slot id passed to getAds in initProductData.
     */
    private int addvertId = 118;
    /**
     * Card numbers shown in Dialog4ZhaoHang. updateView fills it only when cardNumber contains a
     * comma, and that is also the only case where the clickable card-count view is visible.
     */
    private List<String> mData4DialogCardNum = new ArrayList<>();

    /**
     * Starts the screen with a user name extra. That name stays in use until a detail response
     * supplies a non-empty thirdLoginName.
     */
    public static void getInstance(Context context, String userName) {
        Intent intent = new Intent(context, Activity4ZhaoHangPointsDetail.class);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    /**
     * initView must come before initDetailData, because it creates mana4IntegralTool and
     * mSynchroUtil, which the request and its callback use. productsMana is assigned before
     * initProductData calls getAds on it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohang_points_detail);
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        initView();
        initDetailData();
        initProductData();
    }

    /**
     * mSynchroUtil already exists here because onCreate's initView runs before the first resume.
     * It is told the screen is resumed, and onPause reverses that.
     */
    protected void onResume() {
        super.onResume();
        mSynchroUtil.setResumeState(true);
    }

    protected void onPause() {
        super.onPause();
        mSynchroUtil.setResumeState(false);
    }

    /**
     * Called only from the detail callback after mData4channel is assigned, so it assumes the
     * field is non-null. The name falls back from userName to thirdLoginName and then to "--".
     */
    private void updateView() {
        if (TextUtils.isEmpty(mData4channel.userName)) {
            if (TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                tv_nickName.setText("您好，--");
            } else {
                tv_nickName.setText("您好，" + mData4channel.thirdLoginName);
            }
        } else {
            tv_nickName.setText("您好，" + mData4channel.userName);
        }
        // An empty card number shows "--" in the plain card view and hides the count view.
        if (TextUtils.isEmpty(mData4channel.cardNumber)) {
            tv_cardNum.setVisibility(View.VISIBLE);
            tvZhanghangCardNum.setVisibility(View.GONE);
            tv_cardNum.setText("--");
        } else {
            // Each refresh rebuilds the dialog list from scratch. For example, "111,222,333" gives
            // three entries and the label "3张". "111,222," gives two entries, because String.split
            // drops trailing empty parts.
            if (mData4channel.cardNumber.contains(",")) {
                tv_cardNum.setVisibility(View.GONE);
                tvZhanghangCardNum.setVisibility(View.VISIBLE);
                mData4DialogCardNum.clear();
                String[] cardNums = mData4channel.cardNumber.split(",");
                for (int i = 0; i < cardNums.length; i++) {
                    mData4DialogCardNum.add(cardNums[i]);
                }
                tvZhanghangCardNum.setText(mData4DialogCardNum.size() + "张");
            } else {
                tv_cardNum.setVisibility(View.VISIBLE);
                tvZhanghangCardNum.setVisibility(View.GONE);
                tv_cardNum.setText("" + mData4channel.cardNumber);
            }
        }
        if (!TextUtils.isEmpty(mData4channel.updateTime)) {
            // The text is split on a space into a day part and a time part. A whitespace-only
            // value splits into an empty array, and the length check then skips the label.
            String[] dates = mData4channel.updateTime.split(" ");
            if (dates.length > 0) {
                String update = dates[0];
                // With exactly two parts, DataUtils.IsToday decides which part is shown. If the
                // day part is today, the time part is cut before its second colon, so "12:34:56"
                // becomes "12:34". Otherwise, on a ParseException, or with any other number of
                // parts, the day part is shown.
                if (dates.length == 2) {
                    try {
                        if (DataUtils.IsToday(dates[0])) {
                            update = dates[1];
                            int count1 = update.indexOf(":");
                            int count2 = update.indexOf(":", count1 + 1);
                            update = update.substring(0, count2);
                        } else {
                            update = dates[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_updete.setText("(最近更新 " + update + ")");
                // judgeSeven runs only when timeStr is present. Its success callback fetches the
                // details again, which calls updateView once more.
                if (!TextUtils.isEmpty(mData4channel.timeStr)) {
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        public void onSynchorSccussce(Bean4ChannelInfo data) {
                            initDetailData();
                        }
                    });
                }
            }
        }
        if (TextUtils.isEmpty(this.mData4channel.canuseScoreOrMileage)) {
            this.tv_curLiCheng.setText("--");
        } else {
            this.tv_curLiCheng.setText(this.mData4channel.canuseScoreOrMileage);
        }
    }

    /**
     * The loading dialog is dismissed on both error and success. A non-200 code or null data
     * leaves mData4channel and the header as they were.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            public void onSucces(Res4IntegralDetailsInfo data) {
                dismissLoadingDialog();
                if (data.code != 200 || data.data == null) {
                    return;
                }
                mData4channel = data.data;
                // userName is replaced only by a non-empty thirdLoginName. Otherwise it keeps the
                // intent extra, and either way mSynchroUtil is given the current value.
                if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                    userName = mData4channel.thirdLoginName;
                }
                mSynchroUtil.setUserName(userName);
                updateView();
            }
        });
    }

    /**
     * An error, or a non-200 code, shows a retry view whose click calls this method again. A 200
     * code with a null list still calls notifyDataSetChanged, after restore has hidden the loading
     * state.
     */
    private void initProductData() {
        productsMana.getAds(addvertId, 2, new BaseActiDatasListener<Res4QueryAd>() {
            public void onError(Call request, Exception e) {
                mHelper.showErrorNew(new View.OnClickListener() {
                    public void onClick(View v) {
                        initProductData();
                    }
                });
            }

            public void onSucces(Res4QueryAd data) {
                mHelper.restore();
                if (data.code == 200) {
                    if (data.AdvertSlotImageList != null) {
                        // New ads are appended to mData, the list the grid's type and corner logic
                        // read.
                        mData.addAll(data.AdvertSlotImageList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mHelper.showErrorNew(new View.OnClickListener() {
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
            public void onScrollChanged(MyScrollView view, int x, int y, int oldx, int oldy) {
                // The fade ratio is scrollY divided by the content block's top margin. With a
                // margin of 300, a scroll of 150 gives 0.5, and 300 or more gives 1 or above,
                // which makes the bar opaque. This is float division, so a zero margin throws
                // nothing: any positive scroll gives Infinity and takes the opaque branch.
                int scall = mScrollView.getScrollY();
                int scrollMeasuredHeight = ((ViewGroup.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                float alphaScoll = ((float) scall) / scrollMeasuredHeight;
                changeSearchStyle(alphaScoll);
            }
        });
        statusHeight = ScreenUtils.getStatusHeight(this);
        // viewTop and viewBgTop share this single params object, so both spacers end up exactly
        // the status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = statusHeight;
        viewTop.setLayoutParams(params);
        viewBgTop.setLayoutParams(params);

        userName = getIntent().getStringExtra(USER_NAME);
        // The SynchroUtil is built with the intent's name. initDetailData updates that name later
        // through setUserName.
        mSynchroUtil = new SynchroUtil(channelId, userName, this, "招商银行信用卡积分同步", "zhaohang");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        // A three-column grid, which the position % 3 tests in the adapter code depend on.
        Utils.initXrecycleView4Grid(mContext, mRecyclerView, 3);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(view);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The grid shows a loading state until initProductData calls restore or shows an error
        // view.
        mHelper = new LoadViewHelper(mRecyclerView);
        mHelper.showLoadingNew();

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        p.height = statusHeight;
        header_viewTop.setLayoutParams(p);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_curLiCheng.setTypeface(typeface);

        // Before KitKat, the status-bar spacers are hidden, so the header is not pushed down by an
        // empty strip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }
        MultiItemTypeSupport<Bean4QueryAd> typeSupport = new MultiItemTypeSupport<Bean4QueryAd>() {
            public int getItemViewType(int position, Bean4QueryAd item) {
                // Since && binds tighter than ||, type 1 covers two cases: the first-column cell
                // of the last row, and the last item when it sits in the third column. With 6
                // items, positions 3 and 5 are type 1. With 7 items, only position 6 is.
                if (position % 3 == 0 && position + 3 >= mData.size() || position % 3 == 2 && position == mData.size() - 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // Type 1 gets the rounded-corner item layout, and every other cell gets the plain one.
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.item_round_detail_avert_nan_hang;
                } else {
                    return R.layout.item_detail_avert_nan_hang;
                }
            }
        };
        adapter = new QuickAdapter<Bean4QueryAd>(mContext, typeSupport, mData) {
            protected void convert(BaseAdapterHelper helper, Bean4QueryAd item) {
                ImageView image = (ImageView) helper.getView(R.id.detail_avert_iv);
                int pos = (int) helper.getConvertView().getTag();
                // This repeats the type test using the position held in the item view's tag, and
                // sets a 10dp radius on the matching corner. The cast to RoundRectImageView runs
                // only in these two cases.
                if (pos % 3 == 0 && pos + 3 >= Activity4ZhaoHangPointsDetail.this.mData.size()) {
                    ((RoundRectImageView) image).setRoundRadius(0, 0, DensityUtils.dp2px(Activity4ZhaoHangPointsDetail.this.mContext, 10), 0);
                } else if (pos % 3 == 2 && pos == Activity4ZhaoHangPointsDetail.this.mData.size() - 1) {
                    ((RoundRectImageView) image).setRoundRadius(0, 0, 0, DensityUtils.dp2px(Activity4ZhaoHangPointsDetail.this.mContext, 10));
                }
                Utils.loadImage4Detail(Activity4ZhaoHangPointsDetail.this, image, item.imgKey);
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Tapping an ad opens its jump link through jumpToAdvert.
                        jumpToAdvert(item.jump);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Wraps the link with a fixed page title and opens it in Activity4Webview2SZT.
     */
    private void jumpToAdvert(String url) {
        Bean4Webview bean = new Bean4Webview();
        bean.url = url;
        bean.title = "招商银行信用卡积分商城";
        Activity4Webview2SZT.getInstance(this, bean);
    }


    /**
     * This runs on every scroll event. At a ratio of 1 or more, the background and divider are
     * fully opaque and the dark icon set is applied. Below 1, both take the ratio as their alpha
     * and the white icon set is applied.
     */
    private void changeSearchStyle(float alpha) {
        if (alpha >= 1.0D) {
            ll_bg.setAlpha(1.0F);
            view_line.setAlpha(1.0F);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(alpha);
            view_line.setAlpha(alpha);
            changeSearchStyle2White();
        }
    }

    /**
     * The style used while the header is see-through: a transparent status bar, the light icon set
     * and a white title.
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
     * The style used once the bar is opaque: a white status bar in light mode, the gray icon set
     * and a gray title.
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
     * The starting status-bar style matches changeSearchStyle2White, so the first frame looks the
     * same as a scroll ratio of 0.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Every click arrives here through the ViewBinder's debounced listeners and is dispatched by
     * view id.
     */
    @OnClick({R.id.nh_ib_back, R.id.nh_iv_more, R.id.nh_iv_sync, R.id.nanhang_tv_all, R.id.nh_rl_title, R.id.tv_zhanghang_card_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nh_iv_more:
                // After a delete, the screen closes and shows a toast. After a re-login request,
                // it closes and opens the login screen for this channel, passing thirdLoginName or
                // an empty string if no details have loaded.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        String thirdLoginId = "";
                        if (mData4channel != null && !TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                            thirdLoginId = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext, channelId, thirdLoginId);
                    }
                });
                break;
            case R.id.nh_iv_sync:
                // On top of the listener's debounce, RepeatClickUtils drops rapid repeated sync
                // taps. A completed sync then fetches the details again.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                    @Override
                    public void onSynchorSccussce(Bean4ChannelInfo data) {
                        initDetailData();
                    }
                });
                break;
            case R.id.nh_ib_back:
                finish();
                break;
            // Opens a fixed order-query page in the web view, with the same title used for the
            // ads.
            case R.id.nanhang_tv_all:

                Bean4Webview bean = new Bean4Webview();
                bean.url =  "http://jf.cmbchina.com/Order/OrderQuery.aspx?Type=12";
                bean.title = "招商银行信用卡积分商城";
                Activity4Webview2SZT.getInstance(mContext, bean);


                break;
            case R.id.tv_zhanghang_card_num:
                // Shows the card numbers split out by updateView. The count view is only visible
                // once that list has been filled.
                Dialog4ZhaoHang dialog = new Dialog4ZhaoHang(this, mData4DialogCardNum);
                dialog.show();
                break;

        }
    }
}
