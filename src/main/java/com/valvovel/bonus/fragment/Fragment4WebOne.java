/*
 * Shows one mall web page in a bridge-enabled web view with pull-to-refresh, and turns what the
 * page and the home API report into EventBus events and native screens. onActivityCreated reads
 * the url and position arguments, then initView creates the LoadViewHelper and refresh listener
 * that initWebView relies on when it configures and loads the page and registers JavaScript
 * handlers. A pull calls getMainData, whose parsed template makeResult broadcasts as tabs, title
 * and tabbar events. Most handlers pass a jumpUrl to parseScheme, which picks a native screen, web
 * page or coupon grab by substring. Page file inputs go through takePhoto and return through
 * onActivityResult.
 */
package com.valvovel.bonus.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.TitleInfoHolder;
import com.valvovel.bonus.state.TabsEvent;
import com.valvovel.bonus.state.TabbarState;
import com.valvovel.bonus.state.EnabledHolder;
import com.valvovel.bonus.bean.Bean4Main;
import com.valvovel.bonus.bean.Bean4NewTab;
import com.valvovel.bonus.bean.Bean4NewTabbar;
import com.valvovel.bonus.bean.Bean4Tabs;
import com.valvovel.bonus.bean.Bean4TitleInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.ui.Activity4BindingCoupons;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4MorePoints;
import com.valvovel.bonus.ui.Activity4PointsManager;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4GetCoupons;
import com.jsbridge.BridgeWebView;
import com.jsbridge.JsHandler;
import com.jsbridge.BridgeWebViewClient2;
import com.jsbridge.BridgeCallback;
import com.jsbridge.DefaultHandler2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment4WebOne  extends LazyBaseFragment {
    /**
     * Bundle key for the tab index. newInstance stores it and onActivityCreated reads it back into
     * position, which is forwarded in every TabsEvent.
     */
    final static public  String POSITION = "POSITION";
    /**
     * Same text as the literal key newInstance uses for the page address, so onActivityCreated can
     * read it back with this constant.
     */
    public static final String URL = "url";
    /**
     * url is the decorated address from the arguments. content holds the raw template JSON of the
     * last successful home response and is passed along in TabsEvent.
     */
    String url,content;
    /**
     * totalPageNum comes from the response total. flag holds the last scrollToTop value the page
     * sent, which scrollTop and lazyLoad compare against 250.
     */
    int totalPageNum,flag;
    /**
     * Template pId of the first mallTemplate entry, forwarded in TabsEvent.
     */
    int tempId;
    public int position;
    @Bind(R.id.xWebView)
    BridgeWebView mWebView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.toot)
    LinearLayout root;
    /**
     * Pending file-chooser callbacks. The array form comes from onShowFileChooser and the single
     * form from the openFileChooser overloads; each is answered once and then set to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target file Uri built by openPhoto. It is returned to the page when a picker result carries
     * no Intent, and it is sent for a media scan.
     */
    private Uri imageUri;
    private ValueCallback<Uri> mUploadMessage;
    private CouponManager couponManager;
    private HomeManager homeManager;
    private LoadViewHelper helper;
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private int REQUEST_CODE = 1234;
    /**
     * Decides at the end of makeResult whether to post a hidden tabbar. Because it is a field, it
     * keeps its value between calls.
     */
    boolean isShowDefaultIcon = true;
    /**
     * Template items parsed from content, replaced on each successful refresh.
     */
    List<Bean4Main> mData = new ArrayList<>();
    View rootView;
    /**
     * Used only to log how long the home request took.
     */
    long time4Begin,timeEnd;
    /**
     * Set when the main frame fails to load, so onPageFinished does not reveal the web view over
     * the error view. A retry clears it.
     */
    boolean loadError = false;
    /**
     * Raw scrollToTop value from the page. Refresh is allowed only when it is exactly "0", so it
     * starts blocked until the page reports its position.
     */
    String canReload = "1";
    /**
     * True while a pull-to-refresh runs, so getMainData skips the full-screen loading view. Retry
     * clicks reset it to false.
     */
    boolean isRefresh = false;

    /**
     * url must be non-null. Unless it is "#", the app marker is appended first and then the
     * channel marker. After the first step the address always contains "?", so the second step
     * always uses "&". Example: "page" becomes "page?app=app&channelname=android", and "page?x=1"
     * becomes "page?x=1&app=app&channelname=android".
     */
    public static Fragment4WebOne newInstance(Context context, String url, int position) {
        Fragment4WebOne fragment = new Fragment4WebOne();
        if (!url.equals("#")) {
            if (!url.contains("?")) {
                url = url + "?app=app";
            } else {
                url = url + "&app=app";
            }
            if (url.contains("?")) {
                url = url + "&channelname=android";
            } else {
                url = url + "?channelname=android";
            }
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflated without a parent; the returned view is attached by the caller.
       rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentx5, null, false);
        // Fills mWebView, refreshLayout and root through the generated view binder.
        // findRequiredView throws if any of the three ids is missing from the layout.
        ButterKnife.bind(this, rootView);
        Log.d("hktweb","onCreateViewonCreateViewonCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must have been set by newInstance, or getArguments() returns null here.
        url = getArguments().getString(URL);
        position = getArguments().getInt(POSITION);
        // initView must run first, because initWebView calls helper.showLoading() and helper is
        // created in initView.
        initView();
        initWebView();
    }

    @Override
    protected void lazyLoad() {
        Log.d("hktweb","lazyLoadlazyLoadlazyLoad");
        // Re-sends the enabled state that the scrollTop handler last derived, with the same 250
        // threshold. For example, flag 300 posts false and the default 0 posts true.
        if(flag>=250){
            EventBus.getDefault().post(new EnabledHolder(false));
        }else{
            EventBus.getDefault().post(new EnabledHolder(true));
        }
    }

    private void initView() {
        Log.d("hkt","加载webfraagmeeent");
        homeManager = ManagerFactory.getInstance().getManager(HomeManager.class);
        // Built around refreshLayout. getMainData and initWebView show their loading, error and
        // empty states through it.
        helper = new LoadViewHelper(refreshLayout);
        Log.d("hktweb", "url  " + url);
        // Only pull-down refresh is used. Load-more is also refused by the scroll boundary decider
        // in initWebView.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the request as a pull, so getMainData does not show the loading view on
                // top of the refresh header.
                isRefresh = true;
                getMainData();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                }
        });
    }

    /**
     * Fetches the home template and hands it to makeResult. Both callbacks return early once the
     * fragment is detached, before they touch any view.
     */
    public void getMainData() {
        Param4Main param = new Param4Main();
        // Always requests the first page.
        param.page = 0;
        time4Begin = System.currentTimeMillis();
        Log.d("hkt","网络请求前"+time4Begin);
        // A pull already shows the refresh header, so the loading view appears only for a first
        // load or a retry.
        if(!isRefresh){
            helper.showLoading();
        }
        homeManager.getMain(param, new BaseActiDatasListener<Res4Main>() {
            @Override
            public void onError(Call call, Exception e) {
                // 判断Fragment是否绑定
                if (Utils.isFragmentDetch(Fragment4WebOne.this)) {
                    return;
                }
                // finishRefresh closes the pull header. The error view's retry clears isRefresh,
                // so the retried load shows the loading view.
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRefresh = false;
                        getMainData();
                    }
                });
            }
            @Override
            public void onSucces(Res4Main value) {
                // 判断Fragment是否绑定
                if (Utils.isFragmentDetch(Fragment4WebOne.this)) {
                    return;
                }
                timeEnd = System.currentTimeMillis();
                Log.d("hkt","网络请求后"+timeEnd);

                // Elapsed milliseconds of the request, used only for logging.
                long timeTemp = timeEnd - time4Begin;
                Long time2 = Long.valueOf(timeTemp);

                Log.d("hkt",time2+"时间戳");

                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                // Restores the normal content before the checks below decide whether to show an
                // empty view instead.
                helper.restore();
                // A missing or "#" page shows the empty view but does not return, so the template
                // below is still parsed and broadcast.
                if (TextUtils.isEmpty(url) || url.equals("#")) {
                    helper.showEmpty4Main(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isRefresh = false;
                            getMainData();
                        }
                    });
                }
                // A code other than 200, or an empty template or one without content, leads to the
                // empty view with a retry.
                if (value.code == 200) {
                    // Only the first template entry is used.
                    if (value.mallTemplate.size() > 0 && !TextUtils.isEmpty(value.mallTemplate.get(0).content)) {
                        content = value.mallTemplate.get(0).content;
                        Log.d("hkt",content);
                        totalPageNum = value.total;
                        tempId = value.mallTemplate.get(0).pId;

                        Gson gson = new Gson();
                        try {
                            Log.d("hktweb","刷新数据，网络请求回来");

                            // The content is itself a JSON array of Bean4Main. A parse error, or
                            // any exception thrown from makeResult, lands in the catch below.
                            mData = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {}.getType());
                            makeResult();
                            // Saved only after makeResult has run without throwing.
                            Utils.saveMainData(value);
                        }catch (Exception e){
                            // On failure the bottom tabbar is hidden rather than left in its
                            // previous state.
                            TabbarState tabbar = new TabbarState();
                            Log.d("hktweb","error12");
                            tabbar.visible = false;
                            EventBus.getDefault().post(tabbar);
                        }
                    } else {
                        helper.showEmpty4Main(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isRefresh = false;
                                getMainData();
                            }
                        });
                    }
                } else {
                    helper.showEmpty4Main(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isRefresh = false;
                            getMainData();
                        }
                    });
                }
            }
        });
    }


    /**
     * Walks the parsed template items and broadcasts what they carry. Each item is checked for
     * tabs, then titleInfo, then tabbar, and only the first non-null one is handled. Afterwards it
     * ensures at least one TabsEvent is posted, and it posts a hidden tabbar when
     * isShowDefaultIcon ends up true.
     */
    private void makeResult() {
        Log.d("hktweb","makeResultmakeResultmakeResult    "+mData.size());
        boolean isHasTabs = false;
        for (int i = 0; i < mData.size(); i ++) {
            Bean4Main bean = mData.get(i);
            Bean4Tabs tabs = bean.tabs;
            Bean4TitleInfo titleInfo = bean.titleInfo;
            Bean4NewTabbar tabbar = bean.tabbar;
            // Every item with tabs posts its own TabsEvent, so two such items post two events.
            if (tabs != null) {
                isHasTabs = true;
                TabsEvent tabsEvent = new TabsEvent(bean.tabs, position,content,tempId,totalPageNum);
                EventBus.getDefault().post(tabsEvent);
            } else if (titleInfo != null) {
                Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
                // Only a seven-character value such as "#ff0000" is used. Anything else, including
                // an empty value, falls back to "#f3f3f3". A malformed seven-character value makes
                // parseColor throw, and the catch in getMainData handles it.
                if (!TextUtils.isEmpty(titleInfo.pathBgColor)) {
                    if (titleInfo.pathBgColor.length() == 7) {
                        Utils.mainBgColor = titleInfo.pathBgColor;
                        Utils.getShapeDrawable4Squre(Color.parseColor(titleInfo.pathBgColor));
                    } else {
                        Utils.mainBgColor = "#f3f3f3";
                    }
                } else {
                    Utils.mainBgColor = "#f3f3f3";
                }
                Log.d("hktweb","首页的H5页面发送刷新搜索框的eventbus  ");
                EventBus.getDefault().post(new TitleInfoHolder(bean.titleInfo));
            } else if (tabbar != null) {
                // A non-empty tabbar list shows the native tabbar with these entries. An empty
                // list marks the default icons for the check at the end. When several items carry
                // a tabbar, the last one sets the flag.
                if (tabbar.tabbarList.size() > 0) {
                    isShowDefaultIcon = false;
                    TabbarState tabbarState = new TabbarState();
                     tabbarState.visible = true;
                    tabbarState.tabbar = tabbar;
                    EventBus.getDefault().post(tabbarState);
                } else {
                    isShowDefaultIcon = true;
                }
            }
        }
        // With no tabs item, a placeholder holding one unnamed tab is posted, so listeners still
        // receive the position, content and template id.
        if (!isHasTabs) {
            Bean4Tabs tabs = new Bean4Tabs();
            List<Bean4NewTab> tablist = new ArrayList<>();
            Bean4NewTab bean4Tab = new Bean4NewTab();
            bean4Tab.tempName = "";
            tablist.add(bean4Tab);
            tabs.tabList = tablist;
            TabsEvent tabsEvent = new TabsEvent(tabs, position,content,tempId,totalPageNum);
            EventBus.getDefault().post(tabsEvent);
        }
        // isShowDefaultIcon is written only by tabbar items. If none appear, the value from the
        // previous call decides whether the tabbar is hidden.
        if (isShowDefaultIcon) {
            TabbarState tabbar = new TabbarState();
            tabbar.visible = false;
            EventBus.getDefault().post(tabbar);
        }
    }


    /**
     * Configures the web view, then either loads the page or shows the empty view, and registers
     * the bridge handlers the page calls by name. The handlers call getActivity() for their
     * context.
     */
    private void initWebView() {
        helper.showLoading();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new BridgeWebViewClient2(mWebView) {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Failures of sub-resources are ignored; only a main-frame error replaces the page
                // with the error view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                Log.d("hktweb","加载失败");

                // Stops onPageFinished, which can still fire after an error, from showing the web
                // view again.
                loadError = true;
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("hktweb","点击了重试");
                        loadError = false;
                        mWebView.reload();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a successful load the web view is shown and the loading view is removed.
                // After an error both stay as the error path left them.
                if(!loadError){
                    mWebView.setVisibility(View.VISIBLE);
                    helper.restore();
                }
            }
        });

        /*
         * 兼容安卓5.0以上版本http跟https的混合问题
         */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http sub-resources in the platform's compatibility mode.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The chrome client handles progress, alerts and file choosers for the page.
        mWebView.setWebChromeClient(new MyChromeWebClient());
        mWebView.setDefaultHandler(new DefaultHandler2());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 支持JavaScript交互
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 支持DOM Storage
        mWebView.getSettings().setDomStorageEnabled(true);
        // 自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置可以访问文件
        mWebView.getSettings().setAllowContentAccess(true);
        // Local file and content access are on, but the next two lines keep pages loaded from file
        // URLs from reading other files or other origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setCacheMode(-1);
        // Fully transparent, so the layout behind it shows until the page paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // An empty or "#" url is never loaded. The empty view offers a retry that runs getMainData
        // instead.
        if(!TextUtils.isEmpty(url) && !url.equals("#")){
            mWebView.loadUrl(url);
        }else{
            helper.showEmpty4Main(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRefresh = false;
                    getMainData();
                }
            });
        }

        // Pull-to-refresh is allowed only after the page reports that it is scrolled to the top,
        // and load-more is never allowed.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Only the exact string "0" returns true; TextUtils.equals also accepts a null
                // canReload and returns false.
                return TextUtils.equals(canReload, "0");
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });

        // The page reports its scroll offset here. Example: {"scrollToTop":300} sets canReload to
        // "300", which blocks refresh, and sets flag to 300, which posts EnabledHolder(false).
        // {"scrollToTop":0} allows refresh and posts true. A missing key gives "" and 0, so
        // refresh is blocked but the event is true.
        mWebView.registerHandler("scrollTop", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                //刷新能否使用
                Log.d("qin","scrollTopscrollTopscrollTop  "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    canReload = jsonObject.optString("scrollToTop");
                      flag =  jsonObject.optInt("scrollToTop");
                      Log.d("qin","flag="+flag);
                       if(flag >= 250 ){
                           EventBus.getDefault().post(new EnabledHolder(false));
                       }else{
                           EventBus.getDefault().post(new EnabledHolder(true));
                       }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and canReload and flag keep their previous
                    // values.
                    e.printStackTrace();
                }
            }
        });

        // 秒杀中心
        mWebView.registerHandler("toSeckill", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                // Opens the native screen without reading the bridge data.
                Activity4MiaoShaCenterNew.getInstance(getActivity());
            }
        });
        // 券中心
        mWebView.registerHandler("coupon", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Activity4CouponsCenter.getInstance(getActivity());
            }
        });

        // Like most handlers below, it reads jumpUrl from the JSON and lets parseScheme pick the
        // target. optString gives "" when the key is absent, and "" matches no branch there.
        mWebView.registerHandler("coupActiId", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("homeTemplate", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    // Unlike the others, this handler opens jumpUrl directly as a web page instead
                    // of going through parseScheme.
                    Utils.openAdvertWeb(jumpUrl, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 商品详情
        mWebView.registerHandler("openProductDetail", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Log.d("hkt","openProductDetailopenProductDetailopenProductDetailopenProductDetailopenProductDetailopenProductDetail");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //活动页面
        mWebView.registerHandler("activityPage", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 积分商城
        mWebView.registerHandler("integralHouse",new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Log.d("hkt","handler      "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 积分银行
        mWebView.registerHandler("pointsInterflow", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Log.d("hkt","pointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflow");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 积分银行->积分管理->充值
        mWebView.registerHandler("bonusRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 券绑定
        mWebView.registerHandler("voucherBind", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 深圳通充值
        mWebView.registerHandler("sztRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 话费充值
        mWebView.registerHandler("recharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 流量充值
        mWebView.registerHandler("dataStreamRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Log.d("hkt","dataStreamRechargedataStreamRechargedataStreamRechargedataStreamRecharge");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 类目查询跳转
        mWebView.registerHandler("productList", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback function) {
                Log.d("hkt","productListproductListproductListproductListproductListproductListproductList");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    Log.d("hkt",jumpUrl);
                    // Takes the query after the last "?" and uses the values of its first two
                    // parameters by position, ignoring their keys. Example:
                    // "list?cid=3&name=phone" opens the result screen with "3" and "phone". Fewer
                    // than two parameters, or one without a value after "=", opens nothing.
                    int ss = jumpUrl.lastIndexOf("?");
                    if (-1 != ss) {
                        String str2 = jumpUrl.substring(ss + 1);
                        String[] temp = str2.split("&");
                        if (temp.length > 1 && temp[0].split("=").length > 1 && temp[1].split("=").length > 1) {
                            Activity4ProductResult.getInstance(getActivity(), true, temp[0].split("=")[1], temp[1].split("=")[1]);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a jump URL to an action by substring, testing the branches from top to bottom; true
     * means the URL was handled. Order matters: "bonus-recharge" is tested before "recharge".
     * "sztRecharge" and "dataStreamRecharge" contain "Recharge" with a capital R, so they do not
     * match the lowercase "recharge" test. url must be non-null.
     */
    protected boolean parseScheme(String url) {
        System.out.println(url);
        // Null when no user is logged in. The login-gated branches then open the login screen with
        // their own request codes.
        Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());
        // 含有商品详情的地址
        if (url.contains("data-detail.html?productId") ||
                url.contains("productDetail?productId")) {
            // Finds the "=" after "?productId" and reads up to the next "&" or to the end.
            // Example: "productDetail?productId=42&from=home" gives "42". With no "=", the branch
            // does nothing and the method falls through to false.
            int start = url.indexOf("=", url.indexOf("?productId"));
            if (-1 != start){
                int end = url.indexOf("&", start);
                String productId = url.substring(start + 1, end == -1 ? url.length() : end);
                Activity4ProductDetail.getInstance(getActivity(), productId);
                return true;
            }
        } else if (url.contains("webview")) {
            // Uses the text after the last "=" as a page name. Example: "webview?name=spring"
            // opens the activity page "spring.html". This branch returns true even when there is
            // no "=".
            int start = url.lastIndexOf("=");
            if (-1 != start) {
                String str2 = url.substring(start + 1);
                String webUrl = "https://images.pointsmall.example/activity/" + str2 + ".html";
                Log.d("hkt",webUrl);
                Utils.openAdvertWeb(webUrl,"");
                return true;
            }
            return true;
        } else if (url.contains("intergralChannelList")) {
            // A logged-out user is sent to login for a result instead of to the points screen.
            if (userInfo == null) {
                Activity4Login.getInstance4Result(getActivity(),1995);
            } else {
                Activity4PointsManager.getInstance(getActivity());
            }
            return true;
        } else if(url.contains("pointsInterflow")){
            Activity4MorePoints.getInstance(getActivity());
            return true;
        } else if(url.contains("bonus-recharge")){
            Activity4PointsRecharge.getInstance(getActivity());
            return true;
        } else if (url.contains("my-voucher-bind")) {
            if (userInfo == null) {
                // A logged-out user goes to login; a logged-in user is routed by move2Channel.
                Activity4Login.getInstance(getActivity(),102);
            } else {
                move2Channel();
            }
            return true;
        } else if (url.contains("sztRecharge")) {
            if (userInfo == null) {
                Activity4Login.getInstance4Result(getActivity(),95);
            } else {
                Activity4RechargeSubWay.getInstance(getActivity());
            }
            return true;
        } else if(url.contains("recharge")) {
            // The two phone recharge branches open the same screen and differ only in the tab
            // label they pass.
            Activity4RechargeMobiel.getInstance(getActivity(), getActivity().getString(R.string.tab_recharge_charges));
            return true;
        } else if(url.contains("dataStreamRecharge")) {
            Activity4RechargeMobiel.getInstance(getActivity(), getActivity().getString(R.string.tab_recharge_flow));
            return true;
        } else if(url.contains("coupActiId")) {
            // These stay empty when the query does not have exactly four parameters, and the
            // coupon is still requested with them.
            String coupActiId = "";
            String usableRangeVal="";
            String temp = "";
            int start = url.lastIndexOf("?");
            if (-1 != start) {
                String str2 = url.substring(start + 1);
                // Parameters are read by position, not by key: coupon activity id, threshold
                // amount, discount amount, usable range.
                String[] couponsParams = str2.split("&");
                // 此处解析需注意，此处写死。
                if (couponsParams.length == 4){
                    // The -1 limit keeps an empty value, so "id=" yields an empty string at index
                    // 1.
                    coupActiId = couponsParams[0].split("=", -1)[1];
                    String fullMoney = couponsParams[1].split("=", -1)[1];
                    String money = couponsParams[2].split("=", -1)[1];
                    usableRangeVal = couponsParams[3].split("=", -1)[1];

                    // Both amounts go through Utils.getDividerResult with "100" before they are
                    // displayed.
                    String fullMoneyResult = Utils.getDividerResult(""+fullMoney,"100");
                    String moneyResult = Utils.getDividerResult(""+money,"100");
                    Log.d("qin","fullMoney="+fullMoney+"money="+money+"usableRangeVal="+usableRangeVal);
                    // Drops a trailing ".00". If the results are "50.00" and "5.50", the label
                    // reads 满50减5.50.
                    temp ="满" + (fullMoneyResult.endsWith(".00") ? fullMoneyResult.substring(0,fullMoneyResult.length()-3) : fullMoneyResult )+"减"+( moneyResult.endsWith(".00") ? moneyResult.substring(0,moneyResult.length()-3) : moneyResult);
                }
                getCoupons(coupActiId, temp, usableRangeVal);
                return true;
            }
        }
        // Reached for URLs that match no branch, and for product or coupon URLs that lack the
        // expected "=" or "?".
        return false;
    }

    /**
     * Grabs one coupon for the logged-in user and shows the outcome in a dialog. A logged-out user
     * is sent to login and no request is made. rangeTitle is shown on success and when the coupon
     * is used up; other failures show the server's desc instead.
     */
    public void getCoupons(String coupActiId, String rangeTitle, String usableRangeVal) {
        final Bean4UserInfo bean4UserInfo = Utils.getUserInfo(getActivity());
        if (bean4UserInfo == null) {
            Activity4Login.getInstance(getActivity());
        } else {
            couponManager = ManagerFactory.getInstance().getManager(CouponManager.class);
            Params4GrabCoupon params = new Params4GrabCoupon();
            // Channel id stored in shared preferences, or 2 when none is stored.
            params.channelId = (Integer) SPUtils.get(getActivity(), "ChannelId", 2);
            params.coupActiId = coupActiId;
            if (bean4UserInfo != null) {
                // An empty user name is replaced with a fixed display name, which also changes the
                // object returned by getUserInfo.
                if (TextUtils.isEmpty(bean4UserInfo.userName)) {
                    bean4UserInfo.userName = "星河用户";
                }
                params.userName = bean4UserInfo.userName;
                params.mobile = bean4UserInfo.LoginName;
            }
            couponManager.grabCoupon(params, new BaseActiDatasListener<Res4GetCoupons>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络超时，请重试");
                }
                @Override
                public void onSucces(Res4GetCoupons value) {
                    // The request is asynchronous and the dialog needs a live activity, so the
                    // result is dropped when the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    // Code 200 shows success, 501 shows nothing, 4004 means the coupon is used up,
                    // and any other code shows the server's message.
                    if (value.code == 200) { // 领券成功
                        Dialog4GetCoupons getCoupon = new Dialog4GetCoupons(getActivity(), value.code, rangeTitle, usableRangeVal);
                        getCoupon.show();
                    } else if (value.code == 501) {

                    } else if(value.code==4004){  // 券被领完
                        Dialog4GetCoupons getCoupon = new Dialog4GetCoupons(getActivity(), value.code, rangeTitle, usableRangeVal);
                        getCoupon.show();
                    }else { // 领券失败
                        Dialog4GetCoupons getCoupon = new Dialog4GetCoupons(getActivity(), value.code, value.desc, usableRangeVal);
                        getCoupon.show();
                    }
                }
            });
        }
    }

    /**
     * Chooses between the transport channel screen and the coupon binding screen. A user with at
     * least one enabled coupon for trade code "G8000" goes straight to the channel. Otherwise a
     * positive order count also qualifies, and any error or other result opens binding.
     */
    private void move2Channel() {
        couponManager = ManagerFactory.getInstance().getManager(CouponManager.class);
        couponManager.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(getActivity(), true);
            }

            @Override
            public void onSucces(Res4MyCoupons value) {
                // Checks for null before reading code, and expects code 0 here rather than the 200
                // used by the other calls.
                if (value != null && value.code == 0 && value.enableList.size() > 0) {
                    Activity4TransportationChannel.getInstance(getActivity());
                } else {
                    couponManager.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Activity4BindingCoupons.getInstance(getActivity(), true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount value) {
                            if (value.code == 200) {
                                // The order count is the first comma-separated field. For example,
                                // "3,..." gives 3 and opens the channel, while "0,..." opens
                                // binding.
                                String[] temp = value.value.split(",");
                                if (Integer.parseInt(temp[0]) > 0) {
                                    Activity4TransportationChannel.getInstance(getActivity());
                                } else {
                                    Activity4BindingCoupons.getInstance(getActivity(), true);
                                }
                            } else {
                                Activity4BindingCoupons.getInstance(getActivity(), true);
                            }
                        }
                    });

                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // The web view is stopped and destroyed before unbind, because unbind sets mWebView to
        // null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The array callback from onShowFileChooser takes priority. With neither callback pending,
        // the result is dropped.
        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else if (mUploadMessage != null) {
                chooseBelow(resultCode, data);
            }
        }
    }

    /**
     * 打开相册选择图片
     */
    private void openPhoto() {
        
        // Builds a timestamped JPEG path under the external Pictures folder. No file is created
        // here; only its Uri is kept in imageUri.
        String fpath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String fname = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(fpath + fname);
        // 源文件file转换Uri
        imageUri = Uri.fromFile(file);
        // Opens the gallery picker through a chooser; the result arrives in onActivityResult under
        // REQUEST_CODE.
        Intent sIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent dIntent = Intent.createChooser(sIntent, "Image Chooser");
        startActivityForResult(dIntent, REQUEST_CODE);
    }
    
    /**
     * Probes the camera by opening it and writing back its own parameters; any exception counts as
     * unusable. The camera is released afterwards so the probe does not keep it open.
     */
    private boolean cameraIsCanUse(){
        boolean flag = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            flag = false;
        }
        if (mCamera != null){
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
    
    private void takePhoto(){
        boolean isPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Below Android 6.0 no runtime permission is requested and the probe decides instead.
        // Request code 2 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermission){
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            // After a failed probe, the pending upload is answered with null so the page's file
            // input is released.
            if (cameraIsCanUse()) {
                openPhoto();
            } else {
                showToast("启动照相机失败，请检查设备并开放权限");
                cancelUpload();
            }
        }
    }

    /**
     * Answers whichever chooser callback is pending with null and clears it, so onActivityResult
     * cannot answer it a second time.
     */
    private void cancelUpload() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 上传照片后的回调方法1
     */
    private void chooseBelow(int resultCode, Intent data) {
        // Same flow as chooseAbove for the single-Uri callback: the picked Uri, else imageUri when
        // no Intent came back, else null on cancel. The callback is cleared afterwards.
        Log.e("LiuM", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 如果是直接从相册获取
                Uri uri = data.getData();
                if (uri != null) {
                    Log.e("LiuM", "系统返回URI：" + uri.toString());
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                Log.e("LiuM", "自定义结果：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    /**
     * 上传照片后的回调方法2
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("LiuM", "返回调用方法--chooseAbove");
        // RESULT_OK with a data Uri returns that one Uri, and RESULT_OK with no Intent returns
        // imageUri. Any other result, or an Intent without a Uri, returns null.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 如果是直接从相册获取
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] uris = {uri};
                    for (Uri uri1 : uris)
                        Log.e("LiuM", "系统返回URI：" + uri1.toString());
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Log.e("LiuM", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so that each chooser is answered only once.
        mUploadCallbackAboveL = null;
    }

    /**
     * 更新照片
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri. It runs on every successful pick, even when
        // the picked file is a different one.
        intent.setData(imageUri); // 这里可以写一个照片的URI或文件夹
        getActivity().sendBroadcast(intent); // 此方法是通过隐式意图调用系统方法扫描SD
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the camera request made by takePhoto. A grant opens the picker directly, without
        // the camera probe.
        if (requestCode == 2){
            if (grantResults.length > 0){
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //选择了“始终允许”
                        openPhoto();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        cancelUpload();
                        // A false rationale after a denial means the user chose not to be asked
                        // again, so the settings hint is shown.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {//选择禁止，不再提示
                            showToast("请到设置应用管理中开启星河的相机权限");
                        }
                    }
                }
            }
            Log.e("grantResults","授权结果"+(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false));
        }
    }


    /**
     * Chrome client that hides the loading view early, shows page alerts natively, and routes
     * every file chooser entry point into takePhoto.
     */
    public class MyChromeWebClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: progress 61 restores the content view before onPageFinished, so the page
            // shows while it is still loading.
            if (newProgress > 60) {
                helper.restore();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog cannot be cancelled, so OK is the only way out. OK confirms the result
            // and lets the page's alert call return, and returning true tells the web view the
            // alert was handled.
            new AlertDialog.Builder(getActivity())
                    .setTitle("javaScript dialog")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        // 选择文件时先检查相机权限再打开相册
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // These older entry points pass a single-Uri callback, which chooseBelow or
            // cancelUpload answers.
            mUploadMessage = valueCallback;
            takePhoto();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            takePhoto();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            takePhoto();

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the callback will be answered later, through chooseAbove or
            // cancelUpload.
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            return true;
        }
    }

    /**
     * Keeps every navigation inside the same web view by loading the URL itself and returning
     * true.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    }
}
