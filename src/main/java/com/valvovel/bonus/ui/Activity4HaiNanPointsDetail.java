/*
 * Shows one loyalty channel's member details and a grid of adverts on a single scrolling screen.
 * onCreate binds the views and builds the helpers and the adapter in initView, then starts two
 * independent requests. initDetailData fetches the member record and hands it to updateView, and
 * initProductData appends adverts to mData behind the recycler's load view. Scrolling fades in the
 * title bar in proportion to the scroll offset divided by the top content's margin, and at full
 * opacity it switches the icons and the status bar to a dark-on-white style. The sync helper is
 * shared by the auto-sync check, the sync button and the more menu, and each successful sync
 * reruns initDetailData.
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

/**
 * Uses the inherited actionbarView, linear_bar, mContext, loading dialog and showToast from
 * BaseActivity.
 */
public class Activity4HaiNanPointsDetail extends BaseActivity  {
    private static final String TAG = "Activity4HaiNanPointsDetail";
    private static final String USER_NAME = "user_name";
    /**
     * Advert list shared with the adapter by reference; initProductData appends to it, and the
     * item-type and corner-rounding rules read its size.
     */
    List<Bean4QueryAd> mData = new ArrayList<>();
    private HomeManager productsMana;//广告
    @Bind(R.id.nanhang_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    @Bind(R.id.view_bg)
    View header_bg;
    @Bind(R.id.nh_header_view_top)
    View header_viewTop;
    @Bind(R.id.nh_header_view_titlebar_zhanwei)
    View header_view_title;
    @Bind(R.id.tv_nanhang_name)
    TextView tv_nickName;//昵称
    @Bind(R.id.tv_nanhang_cardnum)
    TextView tv_cardNum;//卡号
    @Bind(R.id.tv_nanhang_level)
    TextView tv_level;//等级
    @Bind(R.id.tv_curlicheng)
    TextView tv_curLiCheng;//当前里程数 积分数
    @Bind(R.id.header_nh_tv_overlate_licheng)
    TextView tv_overlate_licheng;
    @Bind(R.id.header_nh_tv_overlate_date)
    TextView tv_overlate_date;
    @Bind(R.id.header_nh_ll_overlate)
    LinearLayout ll_overlate;
    @Bind(R.id.tv_shengjihangcheng)
    TextView tv_hangcheng;//升级航程
    @Bind(R.id.tv_nanhang_limitdate)
    TextView tv_overlateDate;//航程过期时间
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
    @Bind(R.id.nanhang_tv_all)
    TextView tv_all;
    @Bind(R.id.nh_line)
    View view_line;
    @Bind(R.id.nanhang_scroll)
    MyScrollView mScrollView;
    @Bind(R.id.nanhang_points_detail_lv_top)
    LinearLayout mLlContentTop;//顶部内容frame
    /**
     * Status bar height in pixels, set in initView and applied to the three spacer views.
     */
    int statusHeight;
    private int mScrollY;
    private IntegralChannelManager mana4IntegralTool;
    /**
     * Last successful detail payload; it is null until the first request succeeds, so code reading
     * it must run after that or check for null.
     */
    private Bean4ChannelInfo mData4channel;
    private LoadViewHelper mHelper;
    QuickAdapter<Bean4QueryAd> adapter;
    private String userName;
    private SynchroUtil mSynchroUtil;
    DialogProgressbar dialog;
    /**
     * Text from the payload's ex2 field, passed to the rule dialog; it is null before any data
     * arrives.
     */
    private String dialog_msg;
    private int totalDy = 0;
    /**
     * Channel id sent with the detail request and given to the sync helper and the re-login
     * screen, so all three address the same channel.
     */
    private int channelId = 5;
    private int addvertId = 115;
    /**
     * Starts empty and only changes when a payload carries a non-empty level, so the rule dialog
     * keeps the last known level.
     */
    private String memberLevel ="";

    /**
     * Starts the activity rather than returning one; the channelName argument is stored under
     * USER_NAME and read back in initView as the fallback user name.
     */
    public static void getInstance(Context context, String channelName) {
        Intent intent = new Intent(context, Activity4HaiNanPointsDetail.class);
        intent.putExtra(USER_NAME, channelName);
        context.startActivity(intent);
    }

    /**
     * initView must run before the two requests because it creates mana4IntegralTool, mHelper,
     * mSynchroUtil and the adapter that their callbacks use, and productsMana is fetched before
     * both for the same reason.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hainan_points_detail);
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.GONE);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        initView();
        initDetailData();
        initProductData();
    }

    /**
     * Tells the sync helper that the screen is in the foreground; this relies on onCreate having
     * already created mSynchroUtil.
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
     * Copies mData4channel into the header views, using "--" or another fixed placeholder for
     * empty fields; it is called only from the detail request's success path, after mData4channel
     * is set.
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
            memberLevel = ""+mData4channel.memberLevel;
        }
        //数据更新时间
        if(!TextUtils.isEmpty(mData4channel.updateTime)){
            // The update time is split on a space into its date part and time part.
            String[] timeArr = mData4channel.updateTime.split(" ");
            if(timeArr!=null&&timeArr.length>0){
                String time = timeArr[0];
                // With exactly two parts, the today-check picks the time and otherwise the date; a
                // ParseException from that check leaves the date part. With one part, or three or
                // more, the first part is shown as is.
                if(timeArr.length==2){
                    try {
                        if(DataUtils.IsToday(timeArr[0])){
                            time = timeArr[1];
                            // Cuts at the second colon: for "12:34:56" the first colon is at index
                            // 2, the search from index 3 finds the second at index 5, and
                            // substring(0,5) gives "12:34".
                            time = time.substring(0,time.indexOf(":",time.indexOf(":")+1));
                        }else{
                            time = timeArr[0];
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_updete.setText("(最近更新 "+time+")");
                //判断是否显示自动同步
                if(!TextUtils.isEmpty(mData4channel.timeStr)){
                    // Auto-sync is only considered when both updateTime and timeStr are present,
                    // since this check sits inside the updateTime branch; a sync it triggers
                    // reloads the details through initDetailData.
                    mSynchroUtil.judgeSeven(mData4channel.updateTime, mData4channel.timeStr, new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo data) {
                            initDetailData();
                        }
                    });
                }
            }

        }
        //过期时间
        if (TextUtils.isEmpty(mData4channel.memberLevelValidtime)) {
            // An empty level expiry shows a placeholder and labels the totals as the trailing
            // twelve months; otherwise the expiry is shown and the totals are labelled as
            // belonging to the current level.
            tv_overlateDate.setText("无");
            tv_hangcheng_title.setText("近12个月累积定级积分/定级航段");
        } else {
            tv_overlateDate.setText(mData4channel.memberLevelValidtime);
            tv_hangcheng_title.setText("当前等级累积定级积分/定级航段");
        }
        //距下次升级公里数/升级任务航段
        if (TextUtils.isEmpty(mData4channel.upgradeMileage)) {
            // Writes the placeholder into the payload itself, so the combined mileage/segment text
            // always has a left part, e.g. "--/3" when only the segment count is known.
            mData4channel.upgradeMileage = "--";
        }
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

        // The expiring row is hidden when the expiring amount is empty or "0", the expiry time is
        // empty, or the usable balance is empty or parses to zero. For example, a balance of "0.0"
        // hides it even when the expiring amount is non-zero. The short-circuit order means
        // parseDouble never sees an empty string.
        if (TextUtils.isEmpty(mData4channel.expireMileageOrScore) || mData4channel.expireMileageOrScore.equals("0") || TextUtils.isEmpty(mData4channel.expireTime) || TextUtils.isEmpty(mData4channel.canuseScoreOrMileage) || Double.parseDouble(mData4channel.canuseScoreOrMileage) == 0) {
            ll_overlate.setVisibility(View.GONE);
        } else {
            ll_overlate.setVisibility(View.VISIBLE);
            tv_overlate_licheng.setText("" + mData4channel.expireMileageOrScore);
            tv_overlate_date.setText(mData4channel.expireTime);
        }

    }

    /**
     * Shows the loading dialog and requests this channel's details, and both callbacks dismiss it.
     * Only a code 200 reply with data replaces mData4channel and refreshes the view; any other
     * reply leaves the screen as it was.
     */
    private void initDetailData() {
        showLoadingDialog();
        mana4IntegralTool.getIntegralDetails(channelId, new BaseActiDatasListener<Res4IntegralDetailsInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4IntegralDetailsInfo res) {
                dismissLoadingDialog();
                if (res.code == 200 && res.data != null) {
                    mData4channel = res.data;
                    // Prefers the login name from the payload; when it is empty, the name from the
                    // launch intent stays. The sync helper is given the current name before
                    // updateView can start an auto-sync.
                    if (!TextUtils.isEmpty(mData4channel.thirdLoginName)) {
                        userName = mData4channel.thirdLoginName;
                    }
                    mSynchroUtil.setUserName(userName);
                    updateView();
                }
            }
        });


    }
    /**
     * Requests adverts for addvertId. An error or a non-200 reply shows the load view's error
     * state, and a click on it reruns this method.
     */
    private void initProductData(){
        productsMana.getAds(addvertId,2, new BaseActiDatasListener<Res4QueryAd>() {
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
            public void onSucces(Res4QueryAd res) {
                mHelper.restore();
                if (res.code == 200) {
                    if(res.AdvertSlotImageList!=null) {
                        // Appends rather than replaces, so each successful call adds its images
                        // after those already in mData; a null list still restores the view and
                        // refreshes the adapter.
                        mData.addAll(res.AdvertSlotImageList);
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

    private void initView() {
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha is the scroll offset over the top content's top margin: with a 200px
                // margin, a scroll of 100 gives 0.5 and a scroll of 250 gives 1.25, which
                // changeSearchStyle treats as fully opaque.
                float alpha = mScrollView.getScrollY();
                int i = ((ViewGroup.MarginLayoutParams) mLlContentTop.getLayoutParams()).topMargin;
                alpha = alpha / i;
                changeSearchStyle(alpha);
            }
        });
            //动态设置top高度
            statusHeight = ScreenUtils.getStatusHeight(this);
            // viewTop and viewBgTop share one LayoutParams object, so both get the status bar
            // height; the cast requires their parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
            layoutParams.height = statusHeight;
            viewTop.setLayoutParams(layoutParams);
            viewBgTop.setLayoutParams(layoutParams);
        //加载detail 界面
        userName = getIntent().getStringExtra(USER_NAME);
        // The sync helper is built with the launch name and receives the payload's login name
        // later through setUserName.
        mSynchroUtil = new SynchroUtil(channelId,userName, this,"中国海南航空积分同步","haihang");
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // The recycler is a fixed list with refresh and load-more turned off and nested scrolling
        // disabled, so the outer scroll view moves it and drives the title fade.
        Utils.initXrecycleView4Grid(mContext,mRecyclerView,3);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(footerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The loading state covers the recycler until initProductData's reply either restores it
        // or swaps in the error view.
        mHelper = new LoadViewHelper(mRecyclerView);
        mHelper.showLoadingNew();
        //动态设置高度
        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) header_viewTop.getLayoutParams();
        _layoutParams.height = statusHeight;
        header_viewTop.setLayoutParams(_layoutParams);
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");
        tv_curLiCheng.setTypeface(mtypeface);
        // Below KitKat the three status bar spacers are hidden, so the layout reserves no status
        // bar height.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            header_viewTop.setVisibility(View.GONE);
            viewBgTop.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
        }
        // Item types come from each index's place in groups of three.
        MultiItemTypeSupport multiItemTypeSupport = new MultiItemTypeSupport<Bean4QueryAd>() {
            @Override
            public int getItemViewType(int position, Bean4QueryAd bean4ProductClassifie) {
                int type;
                // Type 1 marks a cell at a multiple-of-three index within the last three items,
                // and a cell at offset 2 of its group when it is the final item. With 6 items,
                // indexes 3 and 5 are type 1; with 7 items, only index 6 is.
                if(position%3==0&&position+3>=mData.size() || position%3==2&&position==mData.size()-1){
                    type = 1;
                }else{
                    type = 0;
                }
                return type;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 1 gets the rounded-corner item layout and every other type gets the plain
                // one.
                int layoutId = 0;
                if(itemType==1){
                    layoutId = R.layout.item_round_detail_avert_nan_hang;
                }else{
                    layoutId = R.layout.item_detail_avert_nan_hang;
                }
                return layoutId;
            }
        };
        adapter = new QuickAdapter<Bean4QueryAd>(mContext,multiItemTypeSupport,mData) {

            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4QueryAd item) {
                ImageView view = helper.getView(R.id.detail_avert_iv);
                // The convert view's tag is read as the item index and must be an Integer. The
                // same two index tests as getItemViewType pick which single corner gets a 10dp
                // radius, converted to pixels.
                int tag = (Integer) helper.getConvertView().getTag();
                if(tag%3==0&&tag+3>=Activity4HaiNanPointsDetail.this.mData.size()){
                    ((RoundRectImageView)view).setRoundRadius(0,0,DensityUtils.dp2px(Activity4HaiNanPointsDetail.this.mContext,10f),0);
                }else if(tag%3==2&&tag==Activity4HaiNanPointsDetail.this.mData.size()-1){
                    ((RoundRectImageView)view).setRoundRadius(0,0,0,DensityUtils.dp2px(Activity4HaiNanPointsDetail.this.mContext,10f));
                }
                Utils.loadImage4Detail(Activity4HaiNanPointsDetail.this, view, item.imgKey);
                // Each image opens its advert's jump URL in the web view screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToAdvert(item.jump);
                    }
                });

            }
        };
        mRecyclerView.setAdapter(adapter);
    }
    private void jumpToAdvert(String url){
        Bean4Webview bean4Webview = new Bean4Webview();
        bean4Webview.url= url;
        bean4Webview.title= "海航金鹏俱乐部";
        Activity4Webview2SZT.getInstance(this,bean4Webview);
    }
    /**
     * At alpha 1 or above, the bar and line are opaque and the dark style is applied; below 1,
     * they fade with alpha and the white style is applied. Either style is reapplied on every
     * scroll event, not only when the threshold is crossed.
     */
    private void changeSearchStyle(float alpha) {
        if (alpha >= 1) {//白-黑
            ll_bg.setAlpha(1);
            view_line.setAlpha(1);
            changeSearchStyle2Black();
        } else {
            ll_bg.setAlpha(alpha);
            view_line.setAlpha(alpha);
            changeSearchStyle2White();
        }
    }

    private void changeSearchStyle2White() {
        //设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        nhIvMore.setImageResource(R.drawable.detail_more);
        nhIvSync.setImageResource(R.drawable.detail_refresh);
        ib_back.setImageResource(R.drawable.detail_back);
        tv_title.setTextColor(0xffffffff);
    }

    /**
     * Applies the opaque look: a light status bar mode with a white status bar colour, the dark
     * icon variants and a grey title.
     */
    private void changeSearchStyle2Black() {
        //设置状态栏白色字体
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        nhIvMore.setImageResource(R.drawable.detail_more_down);
        nhIvSync.setImageResource(R.drawable.detail_sync_down);
        ib_back.setImageResource(R.drawable.detail_back_gray);
        tv_title.setTextColor(getResources().getColor(R.color.black_666666));
    }


    /**
     * Replaces the base status bar setup with the same dark-mode, transparent setting that
     * changeSearchStyle2White applies, matching the unscrolled look.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);//设置状态栏
    }

    @OnClick({R.id.nh_ib_back, R.id.nh_iv_more, R.id.nh_iv_sync, R.id.iv_rule, R.id.nanhang_tv_all, R.id.nh_rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nh_ib_back:
                finish();
                break;
            case R.id.nh_iv_more:
                // Both callbacks of the more menu close this screen. The recharge path then opens
                // the login screen for this channel, passing the payload's login name, or an empty
                // string if no details have loaded.
                mSynchroUtil.showPop(view, new SynchroUtil.OnDeleteSuccessListener() {
                    @Override
                    public void onDeleteSuccess() {
                        finish();
                        showToast("删除成功");
                    }

                    @Override
                    public void onRechargeSuccess() {
                        finish();
                        String thirdLoginName = "";
                        if(mData4channel!=null&&!TextUtils.isEmpty(mData4channel.thirdLoginName)){
                            thirdLoginName = mData4channel.thirdLoginName;
                        }
                        Activity4IntegralLogin.getInstance(mContext,channelId,thirdLoginName);
                    }
                });
                break;
            case R.id.nh_iv_sync:
                // The fast-double-click check drops rapid repeats before a sync starts, and a
                // successful sync reloads the details.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    mSynchroUtil.synchro(new SynchroUtil.OnSynchorSccussceListance() {
                        @Override
                        public void onSynchorSccussce(Bean4ChannelInfo data) {
                            initDetailData();
                        }
                    });
                }
                break;
            case R.id.iv_rule:
                // Before the first detail reply, memberLevel is empty and dialog_msg is null.
                new Dialog4NanHang(this, memberLevel, dialog_msg,2).show();
                break;
            case R.id.nanhang_tv_all:
                // Opens a fixed order page in the web view, under the same club title that advert
                // links use.
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.url="https://www.wepoints.com.cn/login?returnUrl=/member/myOrder&isChinese=true";
                bean4Webview.title= "海航金鹏俱乐部";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
        }
    }
}
