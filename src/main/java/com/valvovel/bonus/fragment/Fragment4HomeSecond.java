/*
 * Builds a scrolling home screen: a two-column product grid whose header holds an image banner,
 * ten shortcut icons, three horizontal ad images and a block of seven ad images, under a title bar
 * that fades from transparent to opaque as the list scrolls. onCreateView calls initView to
 * inflate and wire every view; onActivityCreated then prefetches a ranked product list and calls
 * showHome, which renders cached lists from Utils or, when any cache is missing, shows a loading
 * view and calls initDatas to fetch every section. The network callbacks fill shared lists
 * (imagSrc, mDatas4AdHList, mDatas4AdOne, mDatas4AdSix, mDatas4Products, mIconDataList) that
 * onClick later indexes to pick a destination, and each callback returns early once the fragment
 * is detached. curPage holds the next product page to request, and onResume plus message-change
 * notifications refresh the red dot on the title-bar menu icon.
 */
package com.valvovel.bonus.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4Message;
import com.valvovel.bonus.bean.Bean4ModuleConfigDetail;
import com.valvovel.bonus.bean.Bean4PageAndCurPage;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4QueryAdInfo;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.bean.params.Params4SearchHot;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.MessageManager;
import com.valvovel.bonus.manage.SearchManager;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4Msg;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.response.Res4QueryAdvConfigBg;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.response.Res4SearchHot;
import com.valvovel.bonus.ui.Activity4BindingCoupons;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MorePoints;
import com.valvovel.bonus.ui.Activity4MsgCenterNew;
import com.valvovel.bonus.ui.Activity4PointsManager;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4ScanQrCode;
import com.valvovel.bonus.ui.Activity4Search;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.ui.Activity4Webview;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.ViewFindUtils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.CustomPopWindow;
import com.valvovel.bonus.views.GridItemDecoration;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.SimpleImageBanner;
import com.valvovel.bonus.views.newbieguide.Controller;
import com.valvovel.bonus.views.newbieguide.HighLight;
import com.valvovel.bonus.views.newbieguide.NewbieGuide;
import com.valvovel.bonus.views.newbieguide.OnGuideChangedListener;
import com.valvovel.bonus.views.newbieguide.OnPageChangedListener;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@Deprecated
public class Fragment4HomeSecond extends BaseFragment implements View.OnClickListener {
    private static final String TAG = Fragment4HomeSecond.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores its text argument.
     */
    private static final String ARG_TEXT = "text";

    /**
     * Preference key, read and written through SPUtils, that records whether the first-run guide
     * still has to be shown; highLight reads it with a default of true and writes false once the
     * guide has been built.
     */
    private static final String Is_FirstPM = "isFirstHomeSecond" ;

    /**
     * Header banner; initView assigns this same object to simpleImageBanner, so both fields always
     * refer to one view.
     */
    private SimpleImageBanner sib;

    private XRecyclerView mListView4Products;
    private SimpleImageBanner simpleImageBanner;
    /**
     * Rows backing mAdapter4Product; pull-to-refresh clears it, each successful page is appended,
     * and the whole accumulated list is persisted so showHome can rebuild the grid from cache.
     */
    private List<Bean4ModuleConfigDetail> mDatas4Products = new ArrayList<>();
    private QuickAdapter mAdapter4Product;
    /**
     * Filled by getDatas4Products; the list is cleared whenever a response arrives for page 1.
     */
    private List<Bean4ProductItem> mDatas4SaveProducts = new ArrayList<>();
    private List<Bean4ProductItem> mDatas4Rank = new ArrayList<>();
    private ImageView ivYouKu, ivSZT, ivAQI, ivAdvertOne, ivAdvertTwo, ivAdvertThree, ivAdvertFour, ivAdvertFive, ivAdvertSix, ivAdvertSeven;
    /**
     * Entries for the three horizontal header images, in display order; onClick reads index 0, 1
     * or 2 to decide where each image leads.
     */
    private List<Bean4QueryAd> mDatas4AdHList = new ArrayList<>();
    /**
     * Single-entry ad slot shown in ivAdvertOne; clicks use index 0.
     */
    private List<Bean4QueryAd> mDatas4AdOne = new ArrayList<>();
    /**
     * Up to six entries shown in ivAdvertTwo through ivAdvertSeven, in that order; the nth image
     * view reads index n-1 on click.
     */
    private List<Bean4QueryAd> mDatas4AdSix = new ArrayList<>();

    private HomeManager productsMana;
    /**
     * Page requested by getDatas4Products; it is only ever 1 here, so every call asks for the
     * first page and resets mDatas4SaveProducts.
     */
    private int mPage = 1;
    private TextView mTvSearch, view4ScoreInterflow, view4ScoreRecharge, view4FlowRecharge, view4GameRecharge,
            view4Credit, view4PF, view4Flow, view4Qb, view4GameCard, view4DeliciFood;
    private GridLayout mGlIconBg;
    private BGABadgeImageView actionBarMsgIcon;
    private boolean rankErrorFlag = true;
    /**
     * Banner entries; the banner's item click uses its position as an index into this list.
     */
    private List<Bean4QueryAd> imagSrc = new ArrayList<>();

    private LoadViewHelper helper;
    private MessageManager mManager4Msg;
    private SearchManager searchManager;
    private boolean isFast = false;
    private ImageView mIvGoBack, mImgServer;
    private LinearLayout mScanContainer, mLyMsgIcon, mScanContainerBg, mLyServer;

    private View decorView ;
    private TextView mTvServer ;
    private TextView mTvMes;
    /**
     * Running sum of negated scroll deltas, so it goes negative as the list moves down;
     * changeSearchStyle resets it to 0 whenever isTop reports the header at rest.
     */
    private int totalDy = 0;
    /**
     * Next product page to request from getHomeConfigProduct; set to 1 on refresh, advanced after
     * each successful page and restored from cache in showHome.
     */
    private int curPage = 1;
    private CouponManager mMana4MyCoupons;
    private int scrollDistanceY;
    private Typeface customFontThin;//低频数字字体
    /**
     * Reusable holder for the product page counters; created on the first successful page and
     * saved through Utils after each page.
     */
    private Bean4PageAndCurPage bean4Page;
    /**
     * Red-dot flags for orders and points, read from Utils for the signed-in user in getMsgList
     * and combined with the unread-message check in showBadge.
     */
    private boolean isOrderShow = false;
    private boolean isPointsShow = false;
    public LinearLayout ll_status;
    public boolean isShowWhiteStutas = false; // 状态栏是否已设为白色
    public boolean isShowRightCircle = false; // 用来判断右上角是否显示红点

    private int mScrollY; //滑动距离
    private View mHeaderView, view_status, view_line, view_status_cover;
    /**
     * Status bar height in pixels, used to size the two spacer views and to shorten the fade
     * distance in changeSearchStyle.
     */
    private  int statusHeight;

    private boolean isShowHighLight = false;

    /**
     * Creates the fragment with its text stored in the arguments Bundle under ARG_TEXT.
     */
    public static Fragment4HomeSecond newInstance(String text) {
        Fragment4HomeSecond fragment = new Fragment4HomeSecond();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; initView builds the whole hierarchy itself and
        // also registers the message listener and adapters.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so helper, the adapter and all header views already exist when
        // showHome touches them.
        super.onActivityCreated(savedInstanceState);
        // Starts the ranked-product prefetch first; its result only goes to mDatas4SaveProducts
        // and the cache, so it does not compete with showHome for the grid.
        getDatas4Products();
        showHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries messages each time the screen returns to the foreground so the title-bar dot
        // reflects messages read elsewhere.
        getMsgList();
    }

    // 从application 里面获取meta-data信息
    private String getApplicationMetaValue(String key) {
        // Returns an empty string when the package lookup throws NameNotFoundException.
        String metaValue = "" ;
        try {
            metaValue = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue ;
    }

    /**
     * Shows a two-page first-run guide at most once: the flag from SPUtils decides, and the guide
     * is built inside the first global layout callback of view4GameCard so the highlighted views
     * already have measured positions. Because the callback runs after initView finishes,
     * view4Credit and view4DeliciFood are assigned by then even though initView calls this method
     * before looking up view4DeliciFood.
     */
    public void highLight() {
        isShowHighLight = (boolean) SPUtils.get(getActivity(), Is_FirstPM, true);
        if (isShowHighLight) {
            view4GameCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Page one highlights view4GameCard with layout view_guide_home1; asPage
                    // closes it, and page two highlights view4Credit and view4DeliciFood with
                    // view_guide_home2. Each highlight is a rounded rectangle with corner value 30
                    // and four offsets given in dp and converted to pixels, and neither page can
                    // be dismissed by tapping outside it.
                    NewbieGuide.with(getActivity())
                            .setLabel("page")
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                }
                            })
                            .setOnPageChangedListener(new OnPageChangedListener() {
                                @Override
                                public void onPageChanged(int page) {

                                }
                            })
                            .alwaysShow(true)
                            .addHighLight(view4GameCard, HighLight.Type.ROUND_RECTANGLE, 30, new float[]{
                                    -DensityUtils.dp2px(getContext(), 1), DensityUtils.dp2px(getContext(), 10), -DensityUtils.dp2px(getContext(), 1), 0
                            })
                            .setLayoutRes(R.layout.view_guide_home1, R.id.btn)
                            .fullScreen(false)
                            .setEveryWhereCancelable(false)
                            .asPage()
                            .addHighLight(view4Credit, HighLight.Type.ROUND_RECTANGLE, 30, new float[]{
                                    -DensityUtils.dp2px(getContext(), 1), DensityUtils.dp2px(getContext(), 10), -DensityUtils.dp2px(getContext(), 1), 0
                            })
                            .addHighLight(view4DeliciFood, HighLight.Type.ROUND_RECTANGLE, 30, new float[]{
                                    -DensityUtils.dp2px(getContext(), 1), DensityUtils.dp2px(getContext(), 10), -DensityUtils.dp2px(getContext(), 1), 0
                            })
                            .setEveryWhereCancelable(false)
                            .setLayoutRes(R.layout.view_guide_home2,R.id.btn)
                            .fullScreen(false)
                            .asPage()
                            .show();
                    // The flag is written before the listener is removed: the flag keeps the guide
                    // from returning on later launches, and removing the listener keeps further
                    // layout passes of this instance from building it again.
                    SPUtils.put(getActivity(), Is_FirstPM, false);
                    view4GameCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Inflates the layout, looks up every view, installs click, scroll and refresh listeners, and
     * creates the product adapter; onCreateView returns its result directly, so everything here
     * runs before onActivityCreated.
     */
    public View initView() {
        // Font applied to the price and points text in each grid cell.
        customFontThin = Typeface.createFromAsset(getActivity().getAssets(), "font/fzlt.ttf");
        decorView = getActivity().getWindow().getDecorView();
        // All four managers come from ManagerFactory and are kept in fields so the request methods
        // below can reuse them.
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        searchManager = ManagerFactory.getInstance().getManager(SearchManager.class);
        mManager4Msg = ManagerFactory.getInstance().getManager(MessageManager.class);
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);


        // Any add, update or delete of Bean4Message data re-runs getMsgList, so the title-bar dot
        // follows message changes made anywhere that goes through ManagerFactory.
        ManagerFactory.getInstance().registerListener(Bean4Message.class, new ManagerFactory.DataListener() {  // 新消息通知
            @Override
            public void onAdd(List<? extends BaseBean> data) {
                getMsgList();
            }

            @Override
            public void onUpdate(String type, BaseBean data) {
                LogF.d(TAG, "积分通知");
                getMsgList();
            }

            @Override
            public void onDelete(String id, BaseBean data) {
                getMsgList();
            }
        });


        View view = View.inflate(getActivity(), R.layout.fragment_home_layout, null);

        // Bar at the top of the layout; made visible explicitly because the title styling below
        // relies on it.
        ll_status = ((LinearLayout) view.findViewById(R.id.home_ll_bar));
        ll_status.setVisibility(View.VISIBLE);

        mListView4Products = (XRecyclerView) view.findViewById(R.id.xrl_main_fragment);
        mScanContainerBg = (LinearLayout) view.findViewById(R.id.ll_scan_title_bg);
        view_line = view.findViewById(R.id.home_line);

        mScanContainer = (LinearLayout) view.findViewById(R.id.ll_scan_title);
        mLyServer = (LinearLayout) view.findViewById(R.id.ly_server_title);
        mImgServer = (ImageView) view.findViewById(R.id.img_server_title);
        mTvServer = (TextView) view.findViewById(R.id.tv_server_title) ;
        mTvSearch = (TextView) view.findViewById(R.id.tv_scan_search);
        view_status = view.findViewById(R.id.view_status_margin);
        view_status_cover = view.findViewById(R.id.view_status_margin_on);
        mTvMes = (TextView) view.findViewById(R.id.tv_mes_des);
        mLyMsgIcon = (LinearLayout) view.findViewById(R.id.ll_msg_center);
        actionBarMsgIcon = (BGABadgeImageView) view.findViewById(R.id.iv_actionbar_right_image);
        mLyServer.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mLyMsgIcon.setOnClickListener(this);

        // The go-top button starts hidden and is shown by the scroll listener only after the list
        // has moved down.
        mIvGoBack = (ImageView) view.findViewById(R.id.go_top);
        mIvGoBack.setVisibility(View.INVISIBLE);

        Utils.initXrecycleView4Grid(getActivity(), mListView4Products, 2);  // 设置recycleview 两列Grid布局
        // The header carrying the banner, icons and ad images is added to the list as a header
        // view, so it scrolls with the grid and all its children are looked up through
        // mHeaderView.
        mHeaderView = View.inflate(getActivity(), R.layout.header_fragment_main_secondly, null) ;
        mListView4Products.addHeaderView(mHeaderView);
        // Draws divider_size-wide dividers between grid cells using item_divider_shape.
        mListView4Products.addItemDecoration(new GridItemDecoration(getActivity(), true, R.drawable.item_divider_shape
                , R.dimen.divider_size
                , R.dimen.divider_size
        ));

        view4ScoreInterflow = (TextView) mHeaderView.findViewById(R.id.tv_home_score_interflow);
        view4ScoreRecharge = (TextView) mHeaderView.findViewById(R.id.tv_home_score_recharge);
        view4FlowRecharge = (TextView) mHeaderView.findViewById(R.id.tv_home_flow);
        view4GameRecharge = (TextView) mHeaderView.findViewById(R.id.tv_home_game);
        view4Credit = (TextView) mHeaderView.findViewById(R.id.tv_home_credit);
        view4PF = (TextView) mHeaderView.findViewById(R.id.tv_home_pufa);
        view4Flow = (TextView) mHeaderView.findViewById(R.id.tv_home_flow_recharge);
        view4Qb = (TextView) mHeaderView.findViewById(R.id.tv_home_qb);
        view4GameCard = (TextView) mHeaderView.findViewById(R.id.tv_game_point_card);

        //首页引导提示
        highLight();
        view4DeliciFood = (TextView) mHeaderView.findViewById(R.id.tv_home_delica);
        mGlIconBg = (GridLayout) mHeaderView.findViewById(R.id.gl_icon_bg);
        LinearLayout ll_three_adver = (LinearLayout) mHeaderView.findViewById(R.id.ll_three_adver);
        this.ivYouKu = (ImageView) mHeaderView.findViewById(R.id.iv_youku);
        ivSZT = (ImageView) mHeaderView.findViewById(R.id.iv_shenzhentong);
        this.ivAQI = (ImageView) mHeaderView.findViewById(R.id.iv_aiqiyi);
        this.ivYouKu.setOnClickListener(this);
        this.ivSZT.setOnClickListener(this);
        this.ivAQI.setOnClickListener(this);
        this.ivAdvertOne = (ImageView) mHeaderView.findViewById(R.id.iv_ad_one);
        this.ivAdvertTwo = (ImageView) mHeaderView.findViewById(R.id.iv_ad_two);
        this.ivAdvertThree = (ImageView) mHeaderView.findViewById(R.id.iv_ad_three);
        this.ivAdvertFour = (ImageView) mHeaderView.findViewById(R.id.iv_ad_four);
        this.ivAdvertFive = (ImageView) mHeaderView.findViewById(R.id.iv_ad_five);
        this.ivAdvertSix = (ImageView) mHeaderView.findViewById(R.id.iv_ad_six);
        this.ivAdvertSeven = (ImageView) mHeaderView.findViewById(R.id.iv_ad_seven);
        view4ScoreInterflow.setOnClickListener(this);
        view4ScoreRecharge.setOnClickListener(this);
        view4FlowRecharge.setOnClickListener(this);
        view4GameRecharge.setOnClickListener(this);
        view4Credit.setOnClickListener(this);
        view4PF.setOnClickListener(this);
        view4Flow.setOnClickListener(this);
        view4Qb.setOnClickListener(this);
        view4GameCard.setOnClickListener(this);
        view4DeliciFood.setOnClickListener(this);
        this.ivAdvertOne.setOnClickListener(this);
        this.ivAdvertTwo.setOnClickListener(this);
        this.ivAdvertThree.setOnClickListener(this);
        this.ivAdvertFour.setOnClickListener(this);
        this.ivAdvertFive.setOnClickListener(this);
        this.ivAdvertSix.setOnClickListener(this);
        this.ivAdvertSeven.setOnClickListener(this);
        // Wraps the product list so it can be swapped for a loading view, an error view with
        // retry, or restored to the list itself.
        helper = new LoadViewHelper(mListView4Products);
        // Both spacer views take the status bar's height so the content below clears the bar on
        // versions where the window draws behind it.
        statusHeight = ScreenUtils.getStatusHeight(getContext()) ;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)view_status.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = statusHeight;// 控件的高强制设成这么高
        view_status.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        LinearLayout.LayoutParams linearParamsCover = (LinearLayout.LayoutParams)view_status_cover.getLayoutParams(); //取控件当前的布局参数
        linearParamsCover.height = statusHeight;// 控件的高强制设成这么高
        view_status_cover.setLayoutParams(linearParamsCover); //使设置好的布局参数应用到控件

        // The spacers are shown only from API 19 on; changeSearchStyle likewise subtracts
        // statusHeight from its fade distance only on those versions, so the two checks must stay
        // in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            view_status.setVisibility(View.VISIBLE);
            view_status_cover.setVisibility(View.VISIBLE);
        }else {
            view_status.setVisibility(View.GONE);
            view_status_cover.setVisibility(View.GONE);
        }

        // Banner clicks record an analytics event carrying the entry's jump value and then open
        // that jump through openAdvertWeb with the app's activity title.
        sib = ViewFindUtils.find(mHeaderView, R.id.sib_the_most_comlex_usage);
        simpleImageBanner = sib;
        sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                Bean4QueryAd bean = imagSrc.get(position);
                //埋点
                Map<String, String> map = new HashMap<>();
                map.put("jumpUrl", bean.jump);
                MyMobclickAgent.onEventU(getActivity(), "05001001", map);
                openAdvertWeb(bean.jump, getString(R.string.activity_valvovel));
            }
        });
        mIvGoBack.setOnClickListener(this);
        // Binds each product cell: title, price as "¥ " plus curPrice, and a points figure equal
        // to curPrice times 100 from Utils.getMultiplyResult cut at the decimal point. For
        // curPrice "12.5" and a result such as "1250.0", the split on the dot gives "1250", shown
        // as "1250积分".
        this.mAdapter4Product = new QuickAdapter<Bean4ModuleConfigDetail>(getActivity(), R.layout.item_main_fragment_product_second, mDatas4Products) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ModuleConfigDetail item) {

                helper.setText(R.id.tv_fg_home_brief, item.title);

                TextView tv_bonus = helper.getView(R.id.tv_fg_home_bonus);
                // Price, points and their font are set only when curPrice is present; otherwise
                // those text views keep whatever they held before.
                if (item.curPrice != null) {
                    TextView textView = helper.getView(R.id.tv_fg_home_price);
                    textView.setText("¥ " + item.curPrice);
                    String result = Utils.getMultiplyResult(item.curPrice, String.valueOf(100));
                    String[] split = result.split("\\.");
                    if (split.length >= 1) {
                        tv_bonus.setText(split[0] + "积分");
                    }
                    tv_bonus.setTypeface(customFontThin);
                    textView.setTypeface(customFontThin);
                }
                ImageView imageView = (ImageView) helper.getView(R.id.iv_fg_main_product);
                // Product image comes from relaImgkey through Utils.loadConfigAdImage.
                Utils.loadConfigAdImage(getActivity(), imageView, item.relaImgkey);
            }
        };

        mListView4Products.setAdapter(mAdapter4Product);
        // Pull-to-refresh resets to page 1, drops current rows and reloads every section through
        // initDatas; load more fetches page curPage, which the previous success already advanced.
        mListView4Products.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mDatas4Products.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                getHomeConfigProduct(Enum4SearchAndProduct.Product.getValue());
            }
        });
        // Opens the product detail screen for the relaId of the clicked row.
        this.mAdapter4Product.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Activity4ProductDetail.getInstance(getActivity(), mDatas4Products.get(position).relaId);
            }
        });

        // Hides the title container while the refresh header reports itself shown, and shows it
        // again when the header goes away.
        mListView4Products.getHeadView().setOnShowListener(new ArrowRefreshHeader.OnShowListener() {
            @Override
            public void isShow4Title(boolean isShow4Title) {
                if (isShow4Title) {
                    mScanContainer.setVisibility(View.VISIBLE);
                } else {
                    mScanContainer.setVisibility(View.GONE);
                }

            }
        });


        // On every scroll the go-top button is hidden while the first visible adapter position is
        // 0 or 1 and shown from 2 on, and the title bar is restyled from the new delta.
        mListView4Products.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes the layout manager set by Utils.initXrecycleView4Grid is a
                // LinearLayoutManager or subclass; the cast fails otherwise.
                LinearLayoutManager lm = (LinearLayoutManager) mListView4Products.getLayoutManager();
                if (lm.findFirstVisibleItemPosition() < 2) {
                    mIvGoBack.setVisibility(View.GONE);
                } else {
                    mIvGoBack.setVisibility(View.VISIBLE);
                }
                changeSearchStyle(dy);
            }
        });
        return view;
    }

    /**
     * 根据滑动距离改变搜索框样式
     *
     * @param dy
     */
    private void changeSearchStyle(int dy) {

        // Downward scrolls give positive dy, so the sum goes negative and is read back through
        // Math.abs. Example: deltas 40, 60 and -30 leave totalDy at -70 and mScrollY at 70.
        this.totalDy -= dy;

        // Resetting at rest clears any drift in the summed deltas, so the bar always returns to
        // fully transparent at the top.
        if(isTop()){
            totalDy =  0 ;
        }

        //totalDy为负数 取绝对值
        this.mScrollY = Math.abs(this.totalDy);
        // Fade distance is the banner height, less the status bar height from API 19 on. Example:
        // a 600 px banner and 75 px status bar give 525; scrolling 105 px gives rate 0.2, under
        // 0.3, so the bar is transparent with white text; 315 px gives 0.6, alpha 0.6, still
        // white; 441 px gives 0.84, alpha 0.84, black; 525 px or more is opaque and black.
        int cutLineY = sib.getHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            cutLineY = sib.getHeight() - statusHeight;
        }

        // Skips restyling while the banner has no height yet or is shorter than the status bar,
        // which also avoids dividing by zero.
        if (cutLineY > 0 ){
            float rate = ((float) this.mScrollY) / ((float) cutLineY);
            if (rate >= 1.0) {
                mScanContainerBg.setAlpha(1.0f);
                view_line.setAlpha(1.0f);
                changeSearchStyle2Black();
            } else if (rate - 0.3 < 0) {
                mScanContainerBg.setAlpha(0.0f);
                view_line.setAlpha(0.0f);
                changeSearchStyle2White();
            } else {
                mScanContainerBg.setAlpha(rate);
                view_line.setAlpha(rate);
                if (rate < 0.8) {
                    changeSearchStyle2White();
                } else {
                    changeSearchStyle2Black();
                }
            }
        }


    }

    /**
     * White title style for a transparent bar; the status bar call runs only when switching from
     * the black style, as tracked by isShowWhiteStutas, while text, background and icons are reset
     * on every call.
     */
    private void changeSearchStyle2White() {
        if (isShowWhiteStutas) {
            StatusBarUtil.setTransparentForImageView(getActivity(), null);
            isShowWhiteStutas = false;
        }
        mTvServer.setTextColor(Color.WHITE);
        mTvMes.setTextColor(Color.WHITE);
        mTvSearch.setTextColor(Color.WHITE);
        mTvSearch.setBackground(getResources().getDrawable(R.drawable.shape_search_bg));
        actionBarMsgIcon.setImageResource(R.drawable.main_more_white);
        mImgServer.setImageResource(R.drawable.main_server_white) ;
        mTvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.main_search_white), null, null, null);
    }

    /**
     * Dark title style for an opaque bar; the status bar is painted white only on the transition,
     * so repeated scroll events do not reapply it.
     */
    private void changeSearchStyle2Black() {
        if (!isShowWhiteStutas) {
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white), 0);
            isShowWhiteStutas = true;
        }
        mTvServer.setTextColor(getActivity().getResources().getColor(R.color.black_666666));
        mTvMes.setTextColor(getActivity().getResources().getColor(R.color.black_666666));
        mTvSearch.setTextColor(getActivity().getResources().getColor(R.color.black_666666));
        mTvSearch.setBackground(getResources().getDrawable(R.drawable.shape_search_deep_bg));
        actionBarMsgIcon.setImageResource(R.drawable.main_more_black);
        mImgServer.setImageResource(R.drawable.main_server_black);
        mTvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.main_search_black), null, null, null);
    }

    /**
     * Renders from cache when all five cached lists exist and fetches everything otherwise. From
     * cache it fills the banner, the single ad, the three horizontal images and the six-ad block,
     * then lets the saved page counters decide whether load more stays on. The icon grid is always
     * re-requested through getiocn; if the saved page counters are missing, the product rows and
     * the loading view are left as they are.
     */
    private void showHome() {
        List<Bean4QueryAd> homeBannerDatas = Utils.getHomeBannerDatas(getActivity());
        List<Bean4QueryAd> homeAdHListDatas = Utils.getHomeAdHListDatas(getActivity());
        List<Bean4QueryAd> homeAdOneDatas = Utils.getHomeAdOneDatas(getActivity());
        List<Bean4QueryAd> homeAdSixDatas = Utils.getHomeAdSixDatas(getActivity());
        List<Bean4ModuleConfigDetail> homeConfigProductDatas = Utils.getHomeConfigProductDatas(getActivity());
        Bean4PageAndCurPage bean4PageAndCurPage = Utils.getProductPageCount(getActivity());
        // Any single missing cache sends the whole screen through the network path, so partly
        // cached data is never mixed with fresh data here.
        if (homeBannerDatas == null || homeAdOneDatas == null || homeAdHListDatas == null || homeAdSixDatas == null || homeConfigProductDatas == null) {
            helper.showLoading("加载中");
            initDatas();
        } else {
            this.imagSrc.clear();
            this.imagSrc.addAll(homeBannerDatas);
            // The banner only starts cycling when it has entries, with 10 px of bottom padding for
            // its indicator bar.
            if (this.imagSrc != null && this.imagSrc.size() != 0) {
                this.simpleImageBanner.barPadding(0.0f, 0.0f, 0.0f, 10.0f);
                this.simpleImageBanner.startScroll();
            }
            this.mDatas4AdOne.clear();
            this.mDatas4AdOne.addAll(homeAdOneDatas);
            showAdImage(EnumType4Advert.AdOneType.getValue());
            this.mDatas4AdHList.clear();
            this.mDatas4AdHList.addAll(homeAdHListDatas);
            Utils.loadConfigAdImage(getActivity(), this.ivYouKu, this.mDatas4AdHList.get(0).imgKey);
            Utils.loadConfigAdImage(getActivity(), this.ivSZT, this.mDatas4AdHList.get(1).imgKey);
            Utils.loadConfigAdImage(getActivity(), this.ivAQI, this.mDatas4AdHList.get(2).imgKey);
            this.mDatas4AdSix.clear();
            this.mDatas4AdSix.addAll(homeAdSixDatas);
            showAdImage(EnumType4Advert.AdSixType.getValue());
            if(bean4PageAndCurPage != null){
                // Equal counters mean the last page was already loaded, so load more is switched
                // off and the footer button is wired to the full product listing.
                if(bean4PageAndCurPage.curPage == bean4PageAndCurPage.pageCount){
                    mDatas4Products.clear();
                    mListView4Products.refreshComplete();
                    mListView4Products.setLoadingMoreEnabled(false);
                    mListView4Products.noMoreLoading();
                    mDatas4Products.addAll(homeConfigProductDatas);
                    mAdapter4Product.notifyDataSetChanged();
                    setFootViewOnClickLinstener();
                    helper.restore();
                }else{
                    mDatas4Products.clear();
                    mListView4Products.refreshComplete();
                    // Resumes paging after the cached page. Example: cached curPage 2 of pageCount
                    // 5 sets curPage to 3, so the next load more requests page 3.
                    curPage = bean4PageAndCurPage.curPage;
                    curPage++;
                    mListView4Products.setLoadingMoreEnabled(true);
                    mDatas4Products.addAll(homeConfigProductDatas);
                    mAdapter4Product.notifyDataSetChanged();
                    helper.restore();
                }
            }
            getiocn();
        }

    }

    /**
     * Once no more pages exist, the footer's load-more button opens Activity4ProductResult for the
     * full product list instead; both null checks cover a list without a footer or a footer
     * without the button.
     */
    private void setFootViewOnClickLinstener() {
        if (mListView4Products.getFootView() != null) {
            if (mListView4Products.getFootView().getLoadMoreBtn() != null) {
                mListView4Products.getFootView().getLoadMoreBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4ProductResult.getInstance(getActivity(), 0, getString(R.string.activity_watch_scann_all), 0, false);
                    }
                });
            }
        }
    }

    /**
     * Fires seven independent requests: four ad slots, the search hint, the current product page
     * and the icon grid. Each callback updates only its own section, and they may complete in any
     * order.
     */
    private void initDatas() {
        getData4AdMudle(EnumType4Advert.AdViewPager.getValue());
        getData4AdMudle(EnumType4Advert.HListViewType.getValue());
        getData4AdMudle(EnumType4Advert.AdOneType.getValue());
        getData4AdMudle(EnumType4Advert.AdSixType.getValue());
        getHotData(Enum4SearchAndProduct.Search.getValue());
        getHomeConfigProduct(Enum4SearchAndProduct.Product.getValue());
        getiocn();
    }

    /**
     * Fetches the first 10 entries of the search module and uses relaImgkey of the entry whose
     * relaSort is "1" as the search box text; if several match, the last one wins. Code 501 is
     * silent, other non-200 codes show the server's desc, and network errors change nothing.
     */
    private void getHotData(String productType) {

        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4SearchHot par = new Params4SearchHot();
        par.moduleId = productType;
        par.perCount = 10;
        par.curPage = 1;
        searchManager.getSearchHot2(par, new BaseActiDatasListener<Res4SearchHot>() {
            @Override
            public void onError(Call call, Exception e) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }

            }

            @Override
            public void onSucces(Res4SearchHot bean) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }

                if (bean.code == 200) {
                    if (bean.ModuleConfigDetailList != null) {
                        for (Bean4ModuleConfigDetail next : bean.ModuleConfigDetailList) {
                            if (next.relaSort.equals("1")) {
                                mTvSearch.setText(next.relaImgkey);
                            }
                        }
                    }
                } else if (bean.code != 501) {
                    showToast(bean.desc);
                }
            }
        });
    }

    /**
     * Requests page curPage of the product module, 10 rows per page, and appends the result to the
     * grid.
     */
    private void getHomeConfigProduct(String productType) {

        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4SearchHot par = new Params4SearchHot();
        par.moduleId = productType;
        par.perCount = 10;
        par.curPage = curPage;
        searchManager.getHotModules(par, new BaseActiDatasListener<Res4SearchHot>() {
            @Override
            public void onError(Call call, Exception e) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }

                // A failure on the first page replaces the list with an error view whose retry
                // reloads every section. Later pages go only to the list's loadMoreComplete() and keep the rows
                // already shown.
                if(curPage != 1){
                    mListView4Products.loadMoreComplete();
                }else{
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDatas();
                        }
                    });
                }
            }

            @Override
            public void onSucces(Res4SearchHot bean) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }

                // A null body is handled like a network failure: error view on the first page,
                // otherwise just ending the load-more spinner.
                if(bean == null){
                    if(curPage == 1){
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initDatas();
                            }
                        });
                    }else{
                        mListView4Products.loadMoreComplete();
                    }
                }else {
                    if (bean.code == 200) {
                        // refreshComplete ends any pull-to-refresh in progress before the new rows
                        // are appended.
                        mListView4Products.refreshComplete();
                        LogF.d(TAG, "返回数据：" + bean.toString());
                        mDatas4Products.addAll(bean.ModuleConfigDetailList);
                        // The full accumulated row list and the page counters are saved together
                        // so showHome can resume from the same page on the next launch.
                        if(mDatas4Products.size() > 0){
                            Utils.saveHomeConfigProductDatas(getActivity(),mDatas4Products);
                            if (bean4Page == null) {
                                bean4Page = new Bean4PageAndCurPage();
                            }
                            bean4Page.pageCount = bean.page.pageCount;
                            bean4Page.curPage = curPage;
                            Utils.saveProductPageCount(getActivity(), bean4Page);
                        }
                        // Example with pageCount 3: page 3 marks the end and wires the footer,
                        // then curPage becomes 4, which is above 3, so load more is switched off;
                        // page 1 instead moves curPage to 2 and keeps load more on.
                        if (curPage == bean.page.pageCount){
                            mListView4Products.noMoreLoading();
                            setFootViewOnClickLinstener();
                        }
                        curPage++;
                        if (curPage <= bean.page.pageCount) {
                            mListView4Products.setLoadingMoreEnabled(true);
                        } else {
                            mListView4Products.setLoadingMoreEnabled(false);
                            mListView4Products.noMoreLoading();
                        }
                        mAdapter4Product.notifyDataSetChanged();}else{
                        if(curPage == 1){
                            helper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initDatas();
                                }
                            });
                        }else{
                            mListView4Products.loadMoreComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one ad slot by type, passing 2 as the second argument to getAds. A non-200 code
     * replaces the list with an error view whose retry reloads all sections; a missing image list
     * is ignored; otherwise the matching list is cleared, refilled and persisted by
     * addAd4IsOnline, and its views are redrawn.
     */
    private void getData4AdMudle(int adType) {

        if (Utils.isFragmentDetch(this)) {
            return;
        }
        productsMana.getAds(adType, 2, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception e) {
                Logger.t(TAG).e("轮播图数据获取错误");
                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }
            }

            @Override
            public void onSucces(Res4QueryAd bean) {
                LogF.d(TAG, "返回数据：轮播图数据" + bean.toString());

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }

                if (bean.code != 200) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDatas();
                        }
                    });
                } else if (bean.AdvertSlotImageList != null) {
                    // restore brings the product list back after a loading or error view, so the
                    // first successful ad response already reveals the screen.
                    helper.restore();
                    if (adType == EnumType4Advert.HListViewType.getValue()) {
                        mDatas4AdHList.clear();
                        addAd4IsOnline(bean.AdvertSlotImageList, EnumType4Advert.HListViewType.getValue());
                        // The three horizontal images read positions 0, 1 and 2 of the refreshed
                        // list.
                        Utils.loadConfigAdImage(getActivity(), ivYouKu, mDatas4AdHList.get(0).imgKey);
                        Utils.loadConfigAdImage(getActivity(), ivSZT, mDatas4AdHList.get(1).imgKey);
                        Utils.loadConfigAdImage(getActivity(), ivAQI, mDatas4AdHList.get(2).imgKey);
                    } else if (adType == EnumType4Advert.AdOneType.getValue()) {
                        mDatas4AdOne.clear();
                        addAd4IsOnline(bean.AdvertSlotImageList, EnumType4Advert.AdOneType.getValue());
                        showAdImage(EnumType4Advert.AdOneType.getValue());
                    } else if (adType == EnumType4Advert.AdSixType.getValue()) {
                        mDatas4AdSix.clear();
                        addAd4IsOnline(bean.AdvertSlotImageList, EnumType4Advert.AdSixType.getValue());
                        showAdImage(EnumType4Advert.AdSixType.getValue());
                    } else if (adType == EnumType4Advert.AdViewPager.getValue()) {
                        imagSrc.clear();
                        addAd4IsOnline(bean.AdvertSlotImageList, EnumType4Advert.AdViewPager.getValue());
                        // The banner restarts only when the refreshed list is non-empty.
                        if (imagSrc.size() > 0) {
                            simpleImageBanner.barPadding(0, 0, 0, 10);
                            simpleImageBanner.startScroll();
                        }
                    }
                }
            }
        });
    }

    /**
     * Icon configuration keyed by its sort value 1 to 10; onClick checks it for a configured jump
     * before falling back to the built-in destination. Entries are replaced per sort and never
     * removed, so a sort missing from a later response keeps its earlier entry.
     */
    private SparseArray<Bean4QueryAdInfo> mIconDataList = new SparseArray<>();

    /**
     * Loads the icon configuration through getAdvertConfigBg(21, 27). Each entry is stored by sort
     * and, for sorts 1 to 10, drawn onto the matching header text view; other sorts are stored but
     * not drawn. The grid background is then drawn from slotConfiglistBg. Failed or non-200
     * responses leave the icons unchanged.
     */
    private void getiocn() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        productsMana.getAdvertConfigBg(21, 27, new BaseActiDatasListener<Res4QueryAdvConfigBg>() {
            @Override
            public void onError(Call call, Exception e) {
                Logger.t(TAG).e("获取首页10icon背景信息出错");
            }

            @Override
            public void onSucces(Res4QueryAdvConfigBg bean) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }
                if (bean == null || bean.code != 200 || bean.slotConfiglist == null) {
                    return;
                }
                for (Bean4QueryAdInfo adInfo : bean.slotConfiglist) {
                    mIconDataList.put(adInfo.sort, adInfo);
                    switch (adInfo.sort) {
                        case 1:
                            setTextDrawable(view4GameCard, adInfo);
                            break;
                        case 2:
                            setTextDrawable(view4ScoreInterflow, adInfo);
                            break;
                        case 3:
                            setTextDrawable(view4ScoreRecharge, adInfo);
                            break;
                        case 4:
                            setTextDrawable(view4Credit, adInfo);
                            break;
                        case 5:
                            setTextDrawable(view4DeliciFood, adInfo);
                            break;
                        case 6:
                            setTextDrawable(view4FlowRecharge, adInfo);
                            break;
                        case 7:
                            setTextDrawable(view4Flow, adInfo);
                            break;
                        case 8:
                            setTextDrawable(view4GameRecharge, adInfo);
                            break;
                        case 9:
                            setTextDrawable(view4Qb, adInfo);
                            break;
                        case 10:
                            setTextDrawable(view4PF, adInfo);
                            break;
                        default:
                            break;
                    }

                }
                setTextDrawable(mGlIconBg, bean.slotConfiglistBg);
            }
        });
    }

    /**
     * Draws a remote image onto a view, but only when the current time lies inside the entry's
     * startTime to endTime window, both parsed as yyyy-MM-dd HH:mm:ss; if either date fails to
     * parse, the window check is skipped and the image is still drawn. The image loads
     * asynchronously and is applied only if the fragment is still attached.
     */
    private void setTextDrawable(final View target, final Bean4QueryAdInfo bean) {
        if (bean == null) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long minSeconds = format.parse(bean.startTime).getTime();
            long maxSeconds = format.parse(bean.endTime).getTime();

            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < minSeconds || currentTimeMillis > maxSeconds) {
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int density = displayMetrics.densityDpi;
        String imageUrl = "";
        // imgKey may list three comma-separated variants by screen density: below 400 dpi uses the
        // first, above 510 the third, and 400 to 510 the second. Example: a 480 dpi screen uses
        // split[1]. Any other count uses the first element, and every variant is prefixed with
        // UrlConfig.emptyValue.
        String[] split = bean.imgKey.split(",");

        if (split.length == 3) {
            if (density < 400) {
                imageUrl = UrlConfig.emptyValue + split[0];
            } else if (density > 510) {
                imageUrl = UrlConfig.emptyValue + split[2];
            } else {
                imageUrl = UrlConfig.emptyValue + split[1];
            }
        } else {
            imageUrl = UrlConfig.emptyValue + split[0];
        }


        productsMana.loadBitmap(imageUrl, new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.t(TAG).e("首页10icon图片请求出错");
            }


            @Override
            public void onResponse(Bitmap bitmap, int id) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }
                if (bitmap != null) {
                    /*
                      第一步，都需要将drawable的范围进行初始化和设置
                      第二步：如果是相对于TextView需要同setCompoundDrawables设置图片位置为的上下左右
                      第三步：如果是相对于普通View需要调setBackgroud(drawable）
                     */
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // setCompoundDrawables uses the drawable's own bounds, so bounds are set to
                    // the bitmap's intrinsic size; without them the icon would be drawn with empty
                    // bounds.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // Text views get the image above their text and take remark as the label; any
                    // other view, such as the icon grid, gets it as background.
                    if (target instanceof TextView) {
                        ((TextView) target).setCompoundDrawables(null, drawable, null, null);
                        ((TextView) target).setText(bean.remark);
                    } else {
                        target.setBackground(drawable);
                    }

                }
            }
        });

    }

    /**
     * Recomputes the title-bar dot. The order and points flags are read synchronously from Utils
     * for the signed-in user, or cleared when that user has no stored flags; with no signed-in
     * user the previous values stay. The system message query then decides the third flag, and a
     * 200 response also stores the messages through Utils.setSysMsgDatas. Errors leave the dot
     * unchanged.
     */
    public void getMsgList() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }

        Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());
        if (userInfo != null) {
            Bean4StoreMsgOrderPoints orderOrPointsRedFlag = Utils.get4OrderOrPointsRedFlag(getActivity(), userInfo.userId);
            if (orderOrPointsRedFlag != null) {
                isOrderShow = orderOrPointsRedFlag.flag4Order;
                isPointsShow = orderOrPointsRedFlag.flag4Point;
            } else {
                isOrderShow = isPointsShow = false;
            }
        }


        mManager4Msg.querySysMsg(new BaseActiDatasListener() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSucces(Object bean) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }
                Res4Msg rs = (Res4Msg) bean;
                if (rs.code == 200) {
                    List<Bean4Message> messages = rs.messages;
                    // Utils.isShowMessageId decides whether the fetched messages include one that
                    // should light the dot; the result is combined with the two flags read above.
                    boolean showMessageId = Utils.isShowMessageId(getActivity(), messages);
                    LogF.d(TAG, "  " + showMessageId + "  " + isOrderShow + "  " + isPointsShow);
                    showBadge(showMessageId, isOrderShow, isPointsShow);
                    if (messages != null) {
                        Utils.setSysMsgDatas(getActivity(), rs);
                    }
                }
            }
        });
    }

    /**
     * Appends the images to the list chosen by adType, then saves every ad list that is non-empty,
     * not only the one just changed. Empty lists are not written, so their cache entries remain as
     * before and may keep showHome on the network path.
     */
    private void addAd4IsOnline(List<Bean4QueryAd> adImages, int adType) {
        if (adType == EnumType4Advert.HListViewType.getValue()) {
            this.mDatas4AdHList.addAll(adImages);
        } else if (adType == EnumType4Advert.AdOneType.getValue()) {
            this.mDatas4AdOne.addAll(adImages);
        } else if (adType == EnumType4Advert.AdSixType.getValue()) {
            this.mDatas4AdSix.addAll(adImages);
        } else if (adType == EnumType4Advert.AdViewPager.getValue()) {
            this.imagSrc.addAll(adImages);
        }
        if (this.imagSrc.size() > 0) {
            Utils.saveHomeBannerDatas(getActivity(), this.imagSrc);
        }
        if (this.mDatas4AdHList.size() > 0) {
            Utils.saveHomeAdHListDatas(getActivity(), this.mDatas4AdHList);
        }

        if (this.mDatas4AdOne.size() > 0) {
            Utils.saveHomeAdOneDatas(getActivity(), this.mDatas4AdOne);
        }
        if (this.mDatas4AdSix.size() > 0) {
            Utils.saveHomeAdSixDatas(getActivity(), this.mDatas4AdSix);
        }
    }

    /**
     * Draws an ad slot from its list. The single slot uses Utils.loadImage for entry 0; the six-ad
     * slot fills image views two to seven in order for as many entries as exist. Example: four
     * entries fill ivAdvertTwo to ivAdvertFive and leave ivAdvertSix and ivAdvertSeven as they
     * were.
     */
    private void showAdImage(int adType) {
        if (adType == EnumType4Advert.AdOneType.getValue()) {
            if (this.mDatas4AdOne.size() > 0) {
                Utils.loadImage(getActivity(), this.ivAdvertOne, this.mDatas4AdOne.get(0).imgKey);
            }
        } else if (adType == EnumType4Advert.AdSixType.getValue()) {
            if (this.mDatas4AdSix != null) {
                if (this.mDatas4AdSix.size() >= 1) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertTwo, this.mDatas4AdSix.get(0).imgKey);
                }
                if (this.mDatas4AdSix.size() >= 2) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertThree, this.mDatas4AdSix.get(1).imgKey);
                }
                if (this.mDatas4AdSix.size() >= 3) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertFour, this.mDatas4AdSix.get(2).imgKey);
                }
                if (this.mDatas4AdSix.size() >= 4) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertFive, this.mDatas4AdSix.get(3).imgKey);
                }
                if (this.mDatas4AdSix.size() >= 5) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertSix, this.mDatas4AdSix.get(4).imgKey);
                }
                if (this.mDatas4AdSix.size() >= 6) {
                    Utils.loadConfigAdImage(getActivity(), this.ivAdvertSeven, this.mDatas4AdSix.get(5).imgKey);
                }
            }
        }
    }

    /**
     * Requests page mPage of the product list, 20 per page, sorted by click_rate DESC, and
     * collects it into mDatas4SaveProducts. A non-empty first page is also saved whole through
     * Utils.saveHomeProductDatas; errors and non-200 codes are only logged or ignored.
     */
    public void getDatas4Products() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        LogF.d(TAG, "getDatas4Products() ^^^^^^^^ ");
        Params4Products par = new Params4Products();
        par.curPage = mPage;
        par.perCount = 20;
        par.sort = "click_rate DESC";
        productsMana.getHomeProducts(UrlConfig.productListUrl, par, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e.getMessage() + "]");
            }

            @Override
            public void onSucces(Res4Products bean) {

                if (Utils.isFragmentDetch(Fragment4HomeSecond.this)) {
                    return;
                }
                if (bean == null || bean.code != 200) {
                    return;
                }
                if (mPage == 1) {
                    mDatas4SaveProducts.clear();

                }
                if (bean.productList != null) {
                    mDatas4SaveProducts.addAll(bean.productList);

                    if (mPage == 1 && !bean.productList.isEmpty()) {
                       Utils.saveHomeProductDatas(getActivity(), bean);
                    }
                }
            }

        });
    }

    /**
     * Estimates the scroll offset as first visible position times that item's height minus its
     * top, which holds only if rows above share that height. Example: position 3, height 200 and
     * top -50 give 650.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView4Products.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        /**获取第一个可见view的位置**/
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        /**获取该view的高度**/
        int itemHeight = firstVisiableChildView.getHeight();
        int curScrollYDistance = (position) * itemHeight - firstVisiableChildView.getTop();
        return curScrollYDistance;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView. Ad and horizontal-image clicks are
        // ignored until their list holds the needed index, each recording an analytics event with
        // the entry's jump as goodsId before opening it; icon clicks prefer a jump from
        // mIconDataList and otherwise open a built-in screen.
        switch (v.getId()) {
            case R.id.go_top:
                // The button is hidden at once; the scroll listener shows it again only if the
                // list stops at position 2 or beyond.
                mIvGoBack.setVisibility(View.INVISIBLE);
                mListView4Products.smoothScrollToPosition(0);//滑动到顶部
                break;
            case R.id.tv_scan_search: //搜索框
                MyMobclickAgent.onEventU(getActivity(), "04001001");
                Activity4Search.getInstance(getActivity(), "");
                break;
            case R.id.ll_msg_center:
                deanWithIMPop();
                break;
            case R.id.ly_server_title:

                // Signed-out users are sent to login for a result; signed-in users get an
                // analytics event and Utils.startSobot.
                if (Utils.getUserInfo(getActivity()) == null) {
                    Activity4Login.getInstance4Result(getActivity(), 94);
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "10002001");
                    Utils.startSobot(getActivity());
                }
                break;
            case R.id.iv_ad_one:
                if (this.mDatas4AdOne.size() > 0) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdOne.get(0).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004001", map);
                    openAdvertWeb(this.mDatas4AdOne.get(0).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_two:
                if (this.mDatas4AdSix.size() > 0) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(0).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004002", map);
                    openAdvertWeb(this.mDatas4AdSix.get(0).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_three:
                if (this.mDatas4AdSix.size() > 1) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(1).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004003", map);
                    openAdvertWeb(this.mDatas4AdSix.get(1).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_four:
                if (this.mDatas4AdSix.size() > 2) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(2).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004004", map);
                    openAdvertWeb(this.mDatas4AdSix.get(2).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_five:
                if (this.mDatas4AdSix.size() > 3) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(3).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004005", map);
                    openAdvertWeb(this.mDatas4AdSix.get(3).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_six:
                if (this.mDatas4AdSix.size() > 4) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(4).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004006", map);
                    openAdvertWeb(this.mDatas4AdSix.get(4).jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_ad_seven:
                if (this.mDatas4AdSix.size() > 5) {
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", mDatas4AdSix.get(5).jump);
                    MyMobclickAgent.onEventU(getActivity(), "05004007", map);
                    openAdvertWeb(this.mDatas4AdSix.get(5).jump, getString(R.string.activity_valvovel));
                }
                break;
            // Each icon case looks up its sort in mIconDataList; a non-empty jump opens through
            // openAdvertWeb with an empty title, otherwise the fixed destination for that icon is
            // used.
            case R.id.tv_home_score_interflow:

                Bean4QueryAdInfo adInfo2 = mIconDataList.get(2);
                if (adInfo2 != null && !TextUtils.isEmpty(adInfo2.jump)) {
                    openAdvertWeb(adInfo2.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002001");
                    Activity4MorePoints.getInstance(getActivity());
                }
                break;
            case R.id.tv_home_score_recharge:
                Bean4QueryAdInfo adInfo3 = mIconDataList.get(3);
                if (adInfo3 != null && !TextUtils.isEmpty(adInfo3.jump)) {
                    openAdvertWeb(adInfo3.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002002");
                    Activity4PointsRecharge.getInstance(getActivity());
                }
                break;
            case R.id.tv_home_flow:
                Bean4QueryAdInfo adInfo6 = mIconDataList.get(6);
                if (adInfo6 != null && !TextUtils.isEmpty(adInfo6.jump)) {
                    openAdvertWeb(adInfo6.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002006");
                    Activity4RechargeMobiel.getInstance(getActivity(), getString(R.string.tab_recharge_charges));
                }
                break;
            case R.id.tv_home_game:
                Bean4QueryAdInfo adInfo8 = mIconDataList.get(8);
                if (adInfo8 != null && !TextUtils.isEmpty(adInfo8.jump)) {
                    openAdvertWeb(adInfo8.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002003");
                    Activity4ProductResult.getInstance(getActivity(), 0, getString(R.string.activity_home_card), 1012, false);
                }

                break;
            case R.id.tv_home_credit:
                Bean4QueryAdInfo adInfo4 = mIconDataList.get(4);
                if (adInfo4 != null && !TextUtils.isEmpty(adInfo4.jump)) {
                    openAdvertWeb(adInfo4.jump, "");
                } else {
                    // The icon is disabled before the checks so repeated taps cannot start
                    // overlapping requests; it is re-enabled on the login branch here and on every
                    // completion path of move2Channel.
                    view4Credit.setEnabled(false);
                    if (Utils.getUserInfo(getActivity()) == null) {
                        view4Credit.setEnabled(true);
                        Activity4Login.getInstance(getActivity(), 102);
                    } else {
                        move2Channel();
                    }
                }
                break;
            case R.id.tv_home_flow_recharge:
                Bean4QueryAdInfo adInfo7 = mIconDataList.get(7);
                if (adInfo7 != null && !TextUtils.isEmpty(adInfo7.jump)) {
                    openAdvertWeb(adInfo7.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002007");
                    Activity4RechargeMobiel.getInstance(getActivity(), getString(R.string.tab_recharge_flow));
                }

                break;
            case R.id.tv_home_qb:
                Bean4QueryAdInfo adInfo9 = mIconDataList.get(9);
                if (adInfo9 != null && !TextUtils.isEmpty(adInfo9.jump)) {
                    openAdvertWeb(adInfo9.jump, "");
                } else {
                    Activity4ProductResult.getInstance(getActivity(), 0, "生鲜食品", 2031, false);
                }
                break;
            case R.id.tv_game_point_card:
                Bean4QueryAdInfo adInfo1 = mIconDataList.get(1);
                if (adInfo1 != null && !TextUtils.isEmpty(adInfo1.jump)) {
                    openAdvertWeb(adInfo1.jump, "");
                } else {
                    // The points manager needs a signed-in user; otherwise login is started for a
                    // result.
                    if (Utils.getUserInfo(getActivity()) == null) {
                        Activity4Login.getInstance4Result(getActivity(), 1995);
                    } else {
                        Activity4PointsManager.getInstance(getActivity());
                    }
                }

                break;
            case R.id.tv_home_delica:
                Bean4QueryAdInfo adInfo5= mIconDataList.get(5);
                if (adInfo5!= null && !TextUtils.isEmpty(adInfo5.jump)) {
                    openAdvertWeb(adInfo5.jump, "");
                } else {
                    MyMobclickAgent.onEventU(getActivity(), "05002005");
                    // The analytics event is logged before the sign-in check, so it counts taps
                    // from signed-out users too.
                    if (Utils.getUserInfo(getActivity()) == null) {
                        Activity4Login.getInstance4Result(getActivity(), 95);
                    } else {
                        Activity4RechargeSubWay.getInstance(getActivity());
                    }
                }


                break;
            case R.id.tv_home_pufa:
                Bean4QueryAdInfo adInfo10 = mIconDataList.get(10);
                if (adInfo10 != null && !TextUtils.isEmpty(adInfo10.jump)) {
                    openAdvertWeb(adInfo10.jump, "");
                } else {
                    Activity4ProductResult.getInstance(getActivity(), 0, "家居生活", 1003, false);
                }
                break;

            case R.id.iv_youku:
                if (this.mDatas4AdHList.size() > 0) {
                    Bean4QueryAd bean = this.mDatas4AdHList.get(0);
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", bean.jump);
                    MyMobclickAgent.onEventU(getActivity(), "05003001", map);
                    openAdvertWeb(bean.jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_shenzhentong:
                if (this.mDatas4AdHList.size() > 1) {
                    Bean4QueryAd bean = this.mDatas4AdHList.get(1);
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", bean.jump);
                    MyMobclickAgent.onEventU(getActivity(), "05003002", map);
                    openAdvertWeb(bean.jump, getString(R.string.activity_valvovel));
                }
                break;
            case R.id.iv_aiqiyi:
                if (this.mDatas4AdHList.size() > 2) {
                    Bean4QueryAd bean = this.mDatas4AdHList.get(2);
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsId", bean.jump);
                    MyMobclickAgent.onEventU(getActivity(), "05003003", map);
                    openAdvertWeb(bean.jump, getString(R.string.activity_valvovel));
                }
                break;

        }
    }

    /**
     * Decides between Activity4TransportationChannel and Activity4BindingCoupons. Coupons for
     * trade code G8000 are fetched first; code 0 with a non-empty enableList goes straight to the
     * channel. Otherwise the order count is fetched, and code 200 whose first comma field is above
     * 0 also goes to the channel; every other outcome opens the binding screen. Each path
     * dismisses the loading dialog and re-enables view4Credit. Example: value "3,…" parses 3,
     * which is above 0, so the channel opens.
     */
    private void move2Channel() {
        showLoadingDialog();
        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                Log.e(TAG, "onError() called with: call = [" + call + "], bean = [" + e.toString() + "]");
                Activity4BindingCoupons.getInstance(getActivity(), true);
                view4Credit.setEnabled(true);

            }

            @Override
            public void onSucces(Res4MyCoupons bean) {
                if (bean == null || bean.code != 0 || bean.enableList.size() <= 0) {
                    mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            Activity4BindingCoupons.getInstance(getActivity(), true);
                            view4Credit.setEnabled(true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount bean) {
                            dismissLoadingDialog();
                            if (bean.code == 200) {
                                String[] split = bean.value.split(",");
                                if (Integer.parseInt(split[0]) > 0) {
                                    Activity4TransportationChannel.getInstance(getActivity());
                                    view4Credit.setEnabled(true);
                                } else {
                                    Activity4BindingCoupons.getInstance(getActivity(), true);
                                    view4Credit.setEnabled(true);
                                }

                            } else {
                                Activity4BindingCoupons.getInstance(getActivity(), true);
                                view4Credit.setEnabled(true);
                            }
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    Activity4TransportationChannel.getInstance(getActivity());
                    view4Credit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Shows the title-bar menu just below mTvMes, with the popup's right edge placed near three
     * quarters across that view. Example: mTvMes at x 900 and 80 wide with a 300 px popup gives x
     * = 900 - 300 + 60 = 660. The popup's dot mirrors isShowRightCircle, and both items dismiss
     * the popup and require sign-in.
     */
    private void deanWithIMPop() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.main_pop_menu, null);
        Utils.getScreenWidth(getContext());
        int viewWidth = Utils.getViewWidth(inflate);
        int[] point = new int[2];
        mTvMes.getLocationOnScreen(point);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(inflate)
                .create();
        final CustomPopWindow mCustomPopWindow = popWindow.showAtLocation(mTvMes, Gravity.NO_GRAVITY, point[0] - viewWidth + mTvMes.getWidth() * 3 / 4, point[1] + mTvMes.getHeight());

        //提示红点
        BGABadgeImageView img_msg = (BGABadgeImageView) inflate.findViewById(R.id.menu_img_msg);
        if (isShowRightCircle) {
            img_msg.showCirclePointBadge();
        } else {
            img_msg.hiddenBadge();
        }

        inflate.findViewById(R.id.menu_ll_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                if (Utils.getUserInfo(getActivity()) == null) {
                    Activity4Login.getInstance4Result(getActivity(), 92);
                } else {
                    Activity4MsgCenterNew.getInstance(getActivity());
                }
            }
        });
        inflate.findViewById(R.id.menu_ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                if (Utils.getUserInfo(getActivity()) == null) {
                    Activity4Login.getInstance4Result(getActivity(), 93);
                } else {
                    // From API 23 on, a missing camera permission is requested with request code 2
                    // and the tap ends there; with permission, or below API 23, cameraIsCanUse
                    // still probes the device before the scanner opens, and a failed probe shows a
                    // toast instead.
                    boolean hasPermision = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasPermision) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    2);
                            return;
                        } else {
                            if (cameraIsCanUse()) {
                                MyMobclickAgent.onEventU(getActivity(), "02001001");
                                Activity4ScanQrCode.getInstance(getActivity());

                            } else {
                                showToast("启动照相机失败，请检查设备并开放权限");
                                return;
                            }
                        }
                    } else {

                        if (cameraIsCanUse()) {
                            MyMobclickAgent.onEventU(getActivity(), "02001001");
                            Activity4ScanQrCode.getInstance(getActivity());

                        } else {
                            showToast("启动照相机失败，请检查设备并开放权限");
                            return;
                        }
                    }

                }
            }
        });

    }


    /**
     * Routes a jump value. Empty values do nothing. A value containing data-detail.html opens
     * product detail with the text after its first '=' as the id, so ".../data-detail.html?id=123"
     * gives "123"; one containing sztRecharge opens Activity4TransportationChannel; anything else
     * opens the web view with app=app appended, using '?' when the value has no query yet and '&'
     * otherwise.
     */
    public void openAdvertWeb(String jump, String titleName) {
        if (TextUtils.isEmpty(jump)) {
            return;
        }
        Bean4Webview bean = new Bean4Webview();
        bean.url = jump;
        if (bean.url.contains("data-detail.html")) {
            int length = bean.url.length();
            int index = bean.url.indexOf("=");
            String productId = bean.url.substring(index + 1, length);
            Activity4ProductDetail.getInstance(getActivity(), productId);
        } else if (bean.url.contains("sztRecharge")) {
            Activity4TransportationChannel.getInstance(getActivity());
        } else {
            if (!bean.url.contains("?")) {
                bean.url = bean.url + "?app=app" ;
            }else {
                bean.url = bean.url + "&app=app" ;
            }
            bean.title = titleName;
            Activity4Webview.getInstance(getActivity(), bean);
        }

    }

    /**
     * Probes the camera by opening the default camera and writing back its own parameters; any
     * exception, including the null that Camera.open returns when no back-facing camera exists,
     * marks it unusable. The camera is released afterwards in every case so the scanner screen can
     * open it.
     */
    private boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        try {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isCanUse;
        }
        return isCanUse;
    }

    /**
     * Lights the title-bar dot when any of the three flags is set and records the state in
     * isShowRightCircle, which deanWithIMPop reads to show the same dot inside the menu.
     */
    public void showBadge(boolean isMsgShow, boolean isOrderShow, boolean isPointsShow) {
        if (isMsgShow || isOrderShow || isPointsShow) {
            isShowRightCircle = true; // 显示右上角红点
            actionBarMsgIcon.showCirclePointBadge();
            LogF.d(TAG, "显示右上角红点");
        } else {
            isShowRightCircle = false;
            actionBarMsgIcon.hiddenBadge();
            LogF.d(TAG, "隐藏右上角红点");
        }

    }

    /**
     * Reports the header at rest only when the first visible adapter position is exactly 1 and
     * mHeaderView's top in the window is at or below 0; a header top of -10 returns false.
     */
    private boolean isTop(){

        LinearLayoutManager lm = (LinearLayoutManager) mListView4Products.getLayoutManager();
        if(lm.findFirstVisibleItemPosition() != 1){
            return false ;
        }

        if (mHeaderView != null) {
            int[] location = new int[2] ;
            mHeaderView.getLocationInWindow(location);
            return location[1] < 0 ? false: true ;
        }else {
            return false ;
        }
    }

    private void setTopMargin(LinearLayout v, final int marginTop) {
        // The parent must lay the view out with FrameLayout.LayoutParams, or the cast throws
        // ClassCastException.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) v.getLayoutParams();
        params2.topMargin = marginTop;
        v.setLayoutParams(params2);

    }

    /**
     * String values are sent as moduleId in the search-hint and product-module requests.
     */
    public enum Enum4SearchAndProduct {
        Search("6"), Product("4");//Search==热搜，Product==产品

        private String value;

        Enum4SearchAndProduct(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Ad slot type codes passed to getAds, also used to route each response to its list, cache and
     * views.
     */
    public enum EnumType4Advert {
        HListViewType(8), AdOneType(7), AdSixType(6), AdViewPager(5);

        private int value;

        EnumType4Advert(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
