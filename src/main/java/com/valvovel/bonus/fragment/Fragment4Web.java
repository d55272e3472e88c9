/*
 * Hosts a JavaScript-bridged web page inside a pull-to-refresh layout and turns messages from the
 * page into native screens, coupon requests and EventBus posts. On the first lazy load it
 * configures the WebView, loads the url given to newInstance and registers the bridge handlers by
 * name. getMainData fetches the mall template, parses it into Bean4Main items, and makeResult
 * broadcasts the tabs, title and tab bar state to other subscribers. LoadViewHelper lays loading,
 * empty and error states over the refresh layout. File requests from the page go through a camera
 * check and an image picker, and the result is handed to whichever WebView callback is pending.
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

public class Fragment4Web extends LazyBaseFragment {
    View rootView;
    private LoadViewHelper helper;
    private HomeManager productsMana;
    private CouponManager mMana4MyCoupons;
    /**
     * Callbacks waiting for a file chosen for the page: mUploadMessage takes a single Uri
     * (openFileChooser path) and mUploadCallbackAboveL takes an array (onShowFileChooser path).
     * Each is set to null right after a value or null has been delivered to it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target file Uri made by openPhoto. It is returned to the page when the picker reports OK
     * without an intent, and it is the file the media scanner is asked to scan.
     */
    private Uri imageUri;
    /**
     * Request code of the image chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private int REQUEST_CODE = 1234;
    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    public static final String URL = "url";
    public static final String POSITION = "POSITION";
    String url;
    @Bind(R.id.xWebView)
    BridgeWebView mWebView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts true and is changed only by tab bar items in makeResult: false for a non-empty list,
     * true for an empty one. The value carries over between calls, so a response with no tab bar
     * item keeps the previous outcome.
     */
    boolean isShowDefaultIcon = true;
    @Bind(R.id.toot)
    LinearLayout root;
    List<Bean4Main> mData = new ArrayList<>();
    /**
     * Guards lazyLoad so that initView and initWebView run only on the first call.
     */
    public boolean isFirst = true;
    /**
     * Timestamps taken around the getMain request, used only to log its duration.
     */
    long time4Begin;
    long timeEnd;
    public int position;
    /**
     * Raw JSON of the first template, kept so that each TabsEvent can carry it along with tempId
     * and totalPageNum.
     */
    String content;
    int tempId, totalPageNum;
    /**
     * Set when the main frame fails to load, so that onPageFinished, which also fires for a failed
     * load, does not restore the page over the error view. The retry click clears it.
     */
    boolean loadError = false;
    /**
     * Last scrollToTop value sent by the page, kept as a string. The ScrollBoundaryDecider allows
     * pull-to-refresh only when it equals "0", so the initial "1" blocks refresh until the page
     * reports its position.
     */
    String canReload = "1";
    /**
     * True while a pull-to-refresh is running, so getMainData skips the full-screen loading view.
     * Retry clicks reset it to false so that loading shows again.
     */
    boolean isRefresh = false;
    /**
     * The same scrollToTop value as an int. At 250 or more, EnabledHolder(false) is posted; below
     * that, EnabledHolder(true) is posted.
     */
    int flag;

    public static Fragment4Web newInstance(Context context, String url, int position) {
        Fragment4Web fragment = new Fragment4Web();
        if (!url.equals("#")){
            if (!url.contains("?")){
                url = url + "?app=app";
            }else {
                url = url + "&app=app";
            }
            if (url.contains("?")){
                url = url + "&channelname=android";
            }else {
                url = url + "?channelname=android";
            }
        }

        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view, so the layout root's own layout parameters are not
        // resolved against a container. ButterKnife then fills mWebView, refreshLayout and root
        // through the generated binder.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentx5, null, false);

        ButterKnife.bind(this, rootView);
        Log.d("WebPageState","onCreateViewonCreateViewonCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // url and position come from the arguments set in newInstance; initWebView, getMainData
        // and makeResult read them later.
        url = getArguments().getString(URL);
        position = getArguments().getInt(POSITION);
        Log.d("WebPageState","url  " + url);
    }

    /**
     * Each call re-posts EnabledHolder from the last flag the page reported, so subscribers see
     * this page's state again. Before any report flag is 0, which gives true. The web view itself
     * is set up only on the first call.
     */
    @Override
    protected void lazyLoad() {
        Log.d("WebPageState","lazyLoadlazyLoadlazyLoad");

        if (flag >= 250) {
            EventBus.getDefault().post(new EnabledHolder(false));
        } else {
            EventBus.getDefault().post(new EnabledHolder(true));
        }

        if (isFirst) {
            isFirst = false;
            initView();
            initWebView();
        }
    }

    private void initView() {
        Log.d("WebPage", "加载webfraagmeeent");
        // initView must run before initWebView and getMainData, because both use helper;
        // productsMana is needed by getMainData.
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        helper = new LoadViewHelper(refreshLayout);

        Log.d("WebPageState", "这个url是什么" + url);

        // Load-more is turned off, so only onRefresh is expected to fire from this listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the template without the loading overlay; getMainData's callbacks
                // close the refresh indicator.
                isRefresh = true;
                getMainData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }


    /**
     * Requests page 0 of the mall template and turns it into EventBus posts through makeResult.
     * Both success and failure finish the refresh indicator. On failure an error view appears, and
     * clicking it retries with the loading overlay. Both callbacks return early once the fragment
     * is detached, so views are not touched after that.
     */
    public void getMainData() {
        Param4Main param4Main = new Param4Main();
        param4Main.page = 0;
        time4Begin = System.currentTimeMillis();
        Log.d("WebPage", "网络请求前" + time4Begin);

        if (!isRefresh) {
            helper.showLoading();
        }

        productsMana.getMain(param4Main, new BaseActiDatasListener<Res4Main>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Web.this)) return;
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
            public void onSucces(Res4Main res4Main) {
                if (Utils.isFragmentDetch(Fragment4Web.this)) return;

                timeEnd = System.currentTimeMillis();
                Log.d("WebPage", "网络请求后" + timeEnd);
                Long timeContinue = timeEnd - time4Begin;
                Log.d("WebPage", timeContinue + "时间戳");

                // stop loading tip
                dismissLoadingDialog();
                refreshLayout.finishRefresh();

                // restore removes the overlay before the result is checked, and the empty view
                // below may then replace it. An empty or "#" url shows the empty view, but the
                // template is still parsed.
                helper.restore();

                if (TextUtils.isEmpty(url) || url.equals("#")) {
                    helper.showEmpty4Main(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isRefresh = false;
                            getMainData();
                        }
                    });
                }

                if (res4Main.code == 200) {
                    // Only the first template is used, and only when its content string is
                    // non-empty; otherwise the empty view with a retry is shown.
                    if (res4Main.mallTemplate.size() > 0 && !(TextUtils.isEmpty(res4Main.mallTemplate.get(0).content))) {
                        content = res4Main.mallTemplate.get(0).content;
                        Log.d("WebPage", content);

                        // Stored before parsing so that the TabsEvents posted by makeResult carry
                        // the current values.
                        totalPageNum = res4Main.total;
                        tempId = res4Main.mallTemplate.get(0).pId;

                        // make result
                        Gson gson = new Gson();
                        // Any exception from Gson or from makeResult ends up in the catch, which
                        // hides the tab bar and skips saving the response. One example is
                        // Color.parseColor rejecting a seven-character color that is not valid
                        // hex.
                        try {
                            mData = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {
                            }.getType());
                            makeResult();
                            // 保存数据（解析成功才保存）
                            Utils.saveMainData(res4Main);
                        } catch (Exception e) {
                            TabbarState state = new TabbarState();
                            Log.d("WebPageState","error12");
                            state.visible = false;
                            EventBus.getDefault().post(state);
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
     * Walks the parsed items and checks each one for tabs, then titleInfo, then tabbar; only the
     * first non-null part of an item is handled. It always posts at least one TabsEvent per call.
     * If isShowDefaultIcon is still true after the loop, it also posts a hidden TabbarState.
     */
    private void makeResult() {
        boolean hasTabs = false;
        for (int i = 0; i < mData.size(); i++) {
            Bean4Main bean4Main = mData.get(i);
            Bean4Tabs tabs = bean4Main.tabs;
            Bean4TitleInfo titleInfo = bean4Main.titleInfo;
            Bean4NewTabbar tabbar = bean4Main.tabbar;

            // TABS
            if (tabs != null) {
                hasTabs = true;
                // Each item with tabs produces its own event, tagged with this fragment's position
                // and the template data.
                TabsEvent event = new TabsEvent(bean4Main.tabs,position, content, tempId, totalPageNum);
                EventBus.getDefault().post(event);
            }
            // titleInfo
            else if (titleInfo != null) {
                // Color rule: a non-empty pathBgColor of exactly seven characters, such as
                // "#1a2b3c", becomes Utils.mainBgColor and is passed to getShapeDrawable4Squre.
                // Any other value, including the nine-character "#ff1a2b3c", falls back to
                // "#f3f3f3". The fallback color is passed to getShapeDrawable4Squre first, before
                // the check.
                Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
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
                Log.d("WebPageState","H5页面发送刷新搜索框的eventbus  ");
                EventBus.getDefault().post(new TitleInfoHolder(titleInfo));
            }
            // TABBAR
            else if (tabbar != null) {
                // A tab bar with entries is shown and the default-icon fallback is turned off. An
                // empty list turns the fallback back on but posts nothing here.
                if (tabbar.tabbarList.size() > 0) {
                    isShowDefaultIcon = false;
                    TabbarState state = new TabbarState();
                    state.visible = true;
                    state.tabbar = tabbar;
                    EventBus.getDefault().post(state);
                } else {
                    isShowDefaultIcon = true;
                }
            }
        }

        // 假如没有tabs内容 那么发送一个空的
        if (hasTabs == false) {
            // Placeholder with one tab whose tempName is empty, so subscribers still get a
            // TabsEvent for this position when the template has no tabs.
            Bean4Tabs tabs = new Bean4Tabs();
            List<Bean4NewTab> list = new ArrayList<>();
            Bean4NewTab tab = new Bean4NewTab();
            tab.tempName = "";
            list.add(tab);
            tabs.tabList = list;

            TabsEvent event = new TabsEvent(tabs,position, content, tempId, totalPageNum);
            EventBus.getDefault().post(event);
        }


        if (isShowDefaultIcon == true) {
            TabbarState state = new TabbarState();
            state.visible = false;
            EventBus.getDefault().post(state);
        }
    }

    /**
     * Configures the WebView, loads url and registers the bridge handlers the page calls by name.
     * The loading view stays until progress passes 60 or the page finishes. A main-frame error
     * replaces it with the empty view, whose retry reloads the page.
     */
    private void initWebView() {
        // 如果还在加载中 那么显示loading
        // 页面加载完成 restore
        // 页面加载失败 error
        helper.showLoading();

        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new BridgeWebViewClient2(mWebView) {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest resourceRequest, WebResourceError error) {
                super.onReceivedError(webView, resourceRequest, error);
                // Errors for subresources are ignored; only a failed main document hides the
                // WebView and shows the retry view.
                if (!resourceRequest.isForMainFrame()) return;
                mWebView.setVisibility(View.GONE);
                Log.d("WebPageState", "加载失败");
                loadError = true;
                helper.showEmpty4Main(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("WebPageState", "点击了重试");
                        loadError = false;
                        mWebView.reload();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                if (loadError == false) {
                    mWebView.setVisibility(View.VISIBLE);
                    helper.restore();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows some insecure content on secure pages, as the platform's compatibility mode
            // defines; this setting exists only from Lollipop.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new MyChromeWebClient());
        mWebView.setDefaultHandler(new DefaultHandler2());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the page to reach the bridge handlers registered below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page width to the screen; pinch zoom works
        // without on-screen zoom buttons.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // 默认缓存模式
        mWebView.getSettings().setCacheMode(-1);
        // 设置透明
        mWebView.setBackgroundColor(Color.argb(0,0,0,0));

        // Example: after the page sends scrollToTop 0, a pull refreshes; after it sends 120, the
        // pull is refused. Load-more is always refused.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return TextUtils.equals(canReload, "0");
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });

        // url 加载内容 或者显示为 为空
        if (!TextUtils.isEmpty(url) && !url.equals("#")) {
            mWebView.loadUrl(url);
        } else {
            // With an empty or "#" url no page loads. The retry here re-fetches the template
            // through getMainData rather than loading a page.
            helper.showEmpty4Main(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRefresh = false;
                    getMainData();
                }
            });
        }

        // The page reports its scroll position as {"scrollToTop": n}. With n = 300, canReload is
        // "300" and flag is 300, so EnabledHolder(false) is posted and refresh is blocked. With n
        // = 0 both read as zero, so refresh is allowed and EnabledHolder(true) is posted. A
        // missing key gives "" and 0, which keeps refresh blocked.
        mWebView.registerHandler("scrollTop", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebBridge","scrollTopscrollTopscrollTop  " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    canReload = json.optString("scrollToTop");
                    flag = json.optInt("scrollToTop");


                    Log.d("WebBridge","flag=" + flag);
                    if (flag >= 250) {
                        EventBus.getDefault().post(new EnabledHolder(false));
                    } else {
                        EventBus.getDefault().post(new EnabledHolder(true));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // toSeckill and coupon ignore the data and open their screens directly.
        mWebView.registerHandler("toSeckill", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {

                Activity4MiaoShaCenterNew.getInstance(getActivity());
            }
        });

        mWebView.registerHandler("coupon", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Activity4CouponsCenter.getInstance(getActivity());
            }
        });

        // Reads jumpUrl and passes it to parseScheme, as most handlers below do. A missing key
        // gives an empty string, which matches no rule and opens nothing.
        mWebView.registerHandler("coupActiId", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Unlike its neighbours, opens jumpUrl as a web page without checking it against
        // parseScheme's rules.
        mWebView.registerHandler("homeTemplate", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    Utils.openAdvertWeb(jumpUrl,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("openProductDetail", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebPage","openProductDetailopenProductDetailopenProductDetailopenProductDetailopenProductDetailopenProductDetail");
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("activityPage", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("integralHouse", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebPage","handler      " + data);
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("pointsInterflow", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebPage","pointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflow");
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        // The handler name does not choose the screen: parseScheme decides from the URL text
        // alone, so any of these handlers can open any of its targets.
        mWebView.registerHandler("bonusRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("voucherBind", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("sztRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("recharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("dataStreamRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebPage","dataStreamRechargedataStreamRechargedataStreamRechargedataStreamRecharge");
                try{
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    parseScheme(jumpUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });


        //productList
        mWebView.registerHandler("productList", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("WebPage","productListproductListproductListproductListproductListproductListproductList");
                try {
                    JSONObject object = new JSONObject(data);
                    String jumpUrl = object.optString("jumpUrl");
                    Log.d("WebPage",jumpUrl);
                    // The first two query parameters are taken by position, not by name, as promId
                    // and shopId. Example: "x?promId=7&shopId=9" splits into "promId=7" and
                    // "shopId=9", giving "7" and "9". Fewer than two parameters, or a part without
                    // "=", raises ArrayIndexOutOfBoundsException, which is caught, so nothing
                    // opens. A url with no "?" is ignored.
                    int index = jumpUrl.lastIndexOf("?");
                    if (-1 != index) {
                        String text = jumpUrl.substring(index + 1);
                        String[] result = text.split("&");
                        String[] promArr = result[0].split("=");
                        String promId = promArr[1];
                        String[] shopArr = result[1].split("=");
                        String shopId = shopArr[1];
                        Activity4ProductResult.getInstance(getActivity(), true, promId, shopId);
                    }
                } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a URL from the page to a native screen by checking substrings in a fixed order; the
     * first match wins. Returns true when a rule handled the URL. Returns false when nothing
     * matched, when a product URL has no "=" after "?productId", or when a coupon URL has no "?".
     * The checks are case-sensitive, so "sztRecharge" and "dataStreamRecharge" do not match the
     * lowercase "recharge" rule.
     */
    protected boolean parseScheme(String url) {
        System.out.println(url);
        // Read once here. A null user sends the login-gated rules below to the login screen
        // instead of their target.
        Bean4UserInfo user = Utils.getUserInfo(getActivity());

        // product details
        if (url.contains("data-detail.html?productId") || url.contains("productDetail?productId")) {
            // 商品详情页链接
            int index = url.indexOf("=", url.indexOf("?productId"));
            // Example: ".../productDetail?productId=42&from=home" finds the "=" after
            // "?productId", stops at the next "&" and opens the detail for "42". Without a
            // following "&", the id runs to the end of the string.
            if (-1 != index) {
                int end = url.indexOf("&", index);
                String proId = url.substring(index + 1, end == -1 ? url.length() : end);
                Activity4ProductDetail.getInstance(getActivity(), proId);
                return true;
            }

            return false;
        }

        if (url.contains("webview")) {
            // 活动页链接
            int index = url.lastIndexOf("=");
            // The id is everything after the last "="; for example "...webview?id=88" gives "88",
            // which is put into a fixed activity page URL and opened. The rule returns true even
            // when there is no "=" and nothing opens.
            if (-1 != index) {
                String proId = url.substring(index + 1);
                String url2 = "https://imgs.points-mall.example/activity/" + proId + ".html";
                Log.d("WebPage",url2);
                Utils.openAdvertWeb(url2,"");
            }

            return true;
        }

        if (url.contains("intergralChannelList")) {
            // Login-gated: without a user only the login screen opens, and the target screen is
            // skipped.
            if (user == null) {
                Activity4Login.getInstance4Result(getActivity(), 1995);
            } else {
                Activity4PointsManager.getInstance(getActivity());
            }
            return true;
        }

        // 积分互换
        if (url.contains("pointsInterflow")) {
            Activity4MorePoints.getInstance(getActivity());
            return true;
        }

        // 积分充值
        if (url.contains("bonus-recharge")) {
            Activity4PointsRecharge.getInstance(getActivity());
            return true;
        }

        // 深圳通聚合渠道
        if (url.contains("my-voucher-bind")) {
            // With a user, move2Channel decides between two screens from server data.
            if (user == null) {
                Activity4Login.getInstance(getActivity(), 102);
            } else {
                move2Channel();
            }
            return true;
        }

        // 深圳通直充 95
        if (url.contains("sztRecharge")) {
            if (user == null) {
                Activity4Login.getInstance4Result(getActivity(), 95);
            } else {
                Activity4RechargeSubWay.getInstance(getActivity());
            }
            return true;
        }

        // 话费
        if (url.contains("recharge")) {
            // This rule and the next open the same recharge screen with a different tab title
            // string.
            Activity4RechargeMobiel.getInstance(getActivity(), getActivity().getString(R.string.tab_recharge_charges));
            return true;
        }
        // 流量
        if (url.contains("dataStreamRecharge")) {
            Activity4RechargeMobiel.getInstance(getActivity(), getActivity().getString(R.string.tab_recharge_flow));
            return true;
        }

        // 领券，获取优惠券
        if (url.contains("coupActiId")) {
            String coupActiId = "";
            String fullMoney = "";
            String money = "";
            String usableRangeVal = "";
            String fullMoneyDisplay = "";


            // Expects exactly four query parameters, read by position as coupActiId, fullMoney,
            // money and usableRangeVal. split with limit -1 keeps an empty value, so "money="
            // yields "" rather than a missing element. With any other count, getCoupons is still
            // called, with an empty id and an empty title.
            int index = url.lastIndexOf("?");
            String text = "";
            if (-1 != index) {
                text = url.substring(index + 1);
                String[] result = text.split("&");
                if (result.length == 4) {
                    String[] array = result[0].split("=", -1);
                    coupActiId = array[1];

                    array = result[1].split("=", -1);
                    fullMoney = array[1];

                    array = result[2].split("=", -1);
                    money = array[1];

                    array = result[3].split("=", -1);
                    usableRangeVal = array[1];


                    Log.d("WebBridge","fullMoney=" + fullMoney + "money=" + money + "usableRangeVal=" + usableRangeVal);

                    fullMoney = fullMoney + "";
                    money = money + "";

                    // Both amounts are divided by 100, and a trailing ".00" is then dropped.
                    // Example: if fullMoney=10000 and money=1500 come back as "100.00" and
                    // "15.00", the title reads 满100减15.
                    fullMoney = Utils.getDividerResult(fullMoney, "100");
                    money = Utils.getDividerResult(money, "100");
                    // 去掉整数金额的 ".00"
                    String shortFullMoney = fullMoney.endsWith(".00") ? fullMoney.substring(0, fullMoney.length() - 3) : fullMoney;
                    String shortMoney = money.endsWith(".00") ? money.substring(0, money.length() - 3) : money;
                    fullMoneyDisplay = "满" + shortFullMoney + "减" + shortMoney;


                }
                getCoupons(coupActiId, fullMoneyDisplay, usableRangeVal);
                return true;
            }
        }

        return false;
    }

    /**
     * Grabs a coupon for the logged-in user and shows the outcome in Dialog4GetCoupons; with no
     * user it opens login and sends no request. Codes 200 and 4004 show the dialog with the title
     * built in parseScheme. Code 501 shows nothing. Any other code uses the server's desc as the
     * title.
     */
    public void getCoupons(String coupActiId, final String title, final String usableRangeVal) {
        final Bean4UserInfo bean4UserInfo = Utils.getUserInfo(getActivity());
        if (bean4UserInfo == null) {
            Activity4Login.getInstance(getActivity());
            return;
        }
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        Params4GrabCoupon params4GrabCoupon = new Params4GrabCoupon();
        // The channel id comes from shared preferences and defaults to 2 when none is stored.
        params4GrabCoupon.channelId = (Integer) SPUtils.get(getActivity(), "ChannelId", 2);
        params4GrabCoupon.coupActiId = coupActiId;
        if (bean4UserInfo != null) {
            // An empty userName is replaced with a fixed placeholder on the user object before it
            // is sent.
            if (TextUtils.isEmpty(bean4UserInfo.userName)) {
                bean4UserInfo.userName = "示例用户";
            }
            params4GrabCoupon.userName = bean4UserInfo.userName;
            params4GrabCoupon.mobile = bean4UserInfo.LoginName;
        }
        mMana4MyCoupons.grabCoupon(params4GrabCoupon, new BaseActiDatasListener<Res4GetCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4GetCoupons res4GetCoupons) {
                // Skips the dialog when the activity is gone or finishing, since a dialog needs a
                // running activity window.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (res4GetCoupons.code == 200) {
                    new Dialog4GetCoupons(getActivity(), res4GetCoupons.code, title, usableRangeVal).show();
                } else if (res4GetCoupons.code != 501) {
                    if (res4GetCoupons.code == 4004) {
                        new Dialog4GetCoupons(getActivity(), res4GetCoupons.code, title, usableRangeVal).show();
                    } else {
                        new Dialog4GetCoupons(getActivity(), res4GetCoupons.code, res4GetCoupons.desc, usableRangeVal).show();
                    }
                }
            }
        });
    }

    /**
     * Chooses between the transportation channel and the coupon binding screen. It first asks for
     * the user's coupons with trade code "G8000", and code 0 with a non-empty enableList opens the
     * channel. Otherwise the order count decides: code 200 with a first comma-separated value
     * above zero opens the channel, so "3,5" parses 3. Every error and every other outcome opens
     * the binding screen.
     */
    private void move2Channel() {
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);

        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(getActivity(), true);
            }

            @Override
            public void onSucces(Res4MyCoupons res4MyCoupons) {
                if (null == res4MyCoupons || res4MyCoupons.code != 0 || res4MyCoupons.enableList.size() <= 0) {
                    mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Activity4BindingCoupons.getInstance(getActivity(), true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount res4SZTOrderCount) {
                            if (res4SZTOrderCount.code == 200) {
                                int num = Integer.parseInt(res4SZTOrderCount.value.split(",")[0]);
                                if (num > 0) {
                                    Activity4TransportationChannel.getInstance(getActivity());
                                } else {
                                    Activity4BindingCoupons.getInstance(getActivity(), true);
                                }
                            } else {
                                Activity4BindingCoupons.getInstance(getActivity(), true);
                            }
                        }
                    });
                } else {
                    Activity4TransportationChannel.getInstance(getActivity());
                }


            }
        });
    }

    /**
     * Chrome client that ends the loading overlay early, shows page alerts as native dialogs and
     * routes every file request from the page to takePhoto.
     */
    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Progress runs from 0 to 100, so above 60 a partly loaded page is shown rather than
            // waiting for onPageFinished.
            if (i > 60) {
                helper.restore();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled, so the page's alert() stays blocked until OK calls
            // confirm(). Returning true tells the WebView the alert was handled here.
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

        /**
         * The openFileChooser forms keep a single-Uri callback and onShowFileChooser keeps an
         * array callback. All of them start the same flow in takePhoto, and onActivityResult later
         * answers whichever callback is set.
         */
        public void openFileChooser(ValueCallback<Uri> vc) {
            mUploadMessage = vc;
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
            // Returning true commits to calling filePathCallback later, either with a result or
            // with null from cancelUpload.
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The WebView is stopped and destroyed before ButterKnife.unbind, because unbind sets mWebView
     * to null through the generated binder.
     */
    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 生成图片路径并打开图片选择
     */
    private void openPhoto() {
        String imageFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The name holds the date and a 12-hour time ("hh"). The file is not created here; only
        // its Uri is kept for the fallback result and the media scan.
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(imageFilePath + fileName));

        // The chooser picks an existing image from external media, so the chosen image normally
        // comes back as the intent's data Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
    }


    /**
     * Tests the camera by opening it and writing its own parameters back; any exception means it
     * is unusable. The camera is released afterwards so the check does not keep hold of the
     * device. If release throws, the result reached so far is still returned.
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

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 检查相机权限，相机可用时打开图片选择
     */
    private void takePhoto() {
        // From Android M the permission can be missing at run time, so it is requested with code 2
        // and the flow resumes in onRequestPermissionsResult. Before M only camera usability is
        // tested. If the camera is unusable, the pending callback receives null.
        boolean hasPermissionStorage = (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissionStorage) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                if (cameraIsCanUse()) {
                    openPhoto();
                } else {
                    showToast("启动照相机失败，请检查设备并开放权限");
                    cancelUpload();
                }
            }
        } else {
            if (cameraIsCanUse()) {
                openPhoto();
            } else {
                showToast("启动照相机失败，请检查设备并开放权限");
                cancelUpload();
            }
        }
    }

    /**
     * Answers whichever callback is pending with null and clears it, so the page's file request
     * ends instead of waiting.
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
     * 把选择结果交给单个 Uri 的回调
     *
     * @param resultCode
     * @param intent
     */
    private void chooseBelow(int resultCode, Intent intent) {
        Log.e("FileChooser", "返回调用方法--chooseBelow");
        // Outcomes: OK with an intent Uri returns that Uri; OK with an intent but no Uri returns
        // null; OK with no intent returns imageUri; any other result code returns null. The
        // callback is cleared after every outcome.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != intent) {
                Uri uri = intent.getData();
                if (null != uri) {
                    Log.e("FileChooser", "系统返回URI：" + uri.toString());
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }

            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    /**
     * 把选择结果交给 Uri 数组的回调
     *
     * @param resultCode
     * @param intent
     */
    private void chooseAbove(int resultCode, Intent intent) {
        Log.e("FileChooser", "返回调用方法--chooseAbove");
        // Same outcomes as chooseBelow, with each Uri wrapped in a one-element array.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != intent) {
                Uri uri = intent.getData();
                if (null != uri) {
                    Uri[] results = new Uri[]{uri};
                    for (Uri r : results) {
                        Log.e("FileChooser", "系统返回URI：" + r.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * 更新照相图片路径
     */
    private void updatePhotos() {
        // Asks the media scanner to index imageUri so that a file saved there shows up in
        // galleries; it runs on every OK result.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(imageUri);
        this.getActivity().sendBroadcast(scannerIntent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 comes from takePhoto. On a grant the picker opens directly, without the camera
        // usability check. On a denial the pending upload is cancelled. If no rationale should be
        // shown, which the platform reports once the user has chosen not to be asked again, a
        // toast points to the app settings.
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    cancelUpload();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        showToast("请到设置应用管理中开启示例应用的相机权限");
                    }
                }
            }
            Log.e("grantResults", "授权结果" + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE are routed. The array callback is answered when it is set;
        // otherwise the single-Uri callback is answered.
        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else if (mUploadMessage != null) {
                chooseBelow(resultCode, data);
            }
        }
    }
}
