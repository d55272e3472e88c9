/*
 * Hosts one web page in a JavaScript-bridge WebView and connects it to the app's native screens.
 * The static launcher builds the page URL from a Bean4Webview, tags it with channelname=android,
 * and passes the URL, title and bean as intent extras. onCreate reads them, and initWebView
 * configures the view, loads the URL and registers named bridge handlers that page scripts call to
 * open screens, fetch user data or turn on sharing. Back presses first walk the WebView history,
 * then go through backVoid, which uses the bean's orderIds to choose the screen to open after
 * closing. The handlers share mutable fields: url, mBean4Share, isStart and orderIds.
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.SimpleAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4JsImagePre;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.GridHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview
 */
public class Activity4Webview2SZT extends BaseActivity {
    /**
     * Log tag used by the lifecycle, client and bridge-handler logging.
     */
    private static final String TAG = Activity4Webview2SZT.class.getSimpleName();

    /**
     * Intent extra keys. Share_flag_PARAMS is read with a default of true, and getInstance does
     * not set it.
     */
    public static final String URL_PARAMS = "URL_PARAMS";
    public static final String Title_PARAMS = "Title_PARAMS";
    public static final String Bean_PARAMS = "Bean_PARAMS";
    public static final String Share_flag_PARAMS = "Share_flag_PARAMS";
    /**
     * When this is empty, onReceivedTitle puts the page's own title in the action bar instead.
     */
    private String mTitle;
    private BridgeWebView mWebView;
    @SuppressWarnings("unused")
    private boolean pageIsLoadFinishFlag = false;
    /**
     * Holds the loaded URL until showShareButton strips the app and channel query markers from it
     * in place.
     */
    private String url;
    private BonusManager mMana4OrderList;
    private boolean showShareFlag = false;
    private View viewRetryNetWork;
    /**
     * Lets goAppService start the service screen once per resume: cleared after use, set again in
     * onResume.
     */
    private boolean isStart = true;
    /**
     * Bean passed by the launcher. It supplies orderIds and the isNoFromOrderDetail flag used when
     * routing on exit.
     */
    Bean4Webview bean4Webview;
    private Context mContext;


    /**
     * Replaced in onCreate by the bean's list. backVoid and parseScheme branch on its size.
     */
    List<String> orderIds = new ArrayList<>();

    /**
     * The bean must be non-null. With an empty bean.url and productId 12 the URL becomes
     * dataDetailH5Url + "?productId=12&channelname=android". With url "page.html" it becomes
     * "page.html?channelname=android". With "page.html?a=1" it becomes
     * "page.html?a=1&channelname=android".
     */
    public static void getInstance(Context context, Bean4Webview bean) {
        Intent intent = new Intent(context, Activity4Webview2SZT.class);
        intent.putExtra(Title_PARAMS, bean.title);
        intent.putExtra(Bean_PARAMS,  bean);
        String url = "";
        if (TextUtils.isEmpty(bean.url)) {
            url = UrlConfig.dataDetailH5Url + "?" + "productId="+bean.productId;
        }else{
            url = bean.url;
        }
        // The separator depends on whether any "?" already appears, so an existing query gets "&"
        // and a bare URL gets "?".
        if (url.contains("?")) {
            url+="&channelname=android";
        }else{
            url+="?channelname=android";
        }
        intent.putExtra(URL_PARAMS, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_webview_layout);
        // The bean must be read before orderIds is assigned. Later exit routing depends on both.
        bean4Webview = (Bean4Webview) getIntent().getSerializableExtra(Bean_PARAMS);
        mTitle = getIntent().getStringExtra(Title_PARAMS);
        orderIds = bean4Webview.orderIds;
        actionBarTitle.setText(mTitle);
        actionbarMoreOperations.setVisibility(View.GONE);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        showShareFlag = getIntent().getBooleanExtra(Share_flag_PARAMS, true);
        url = getIntent().getStringExtra(URL_PARAMS);
        actionbarMoreOperations.setVisibility(View.GONE);
        Logger.d(url);
        // mWebView is created inside initWebView, so the back-arrow listener below depends on this
        // call having run.
        initWebView();
        actionbarShareBtn.setVisibility(View.INVISIBLE);
        // The action-bar arrow behaves like the hardware back key: page history first, then
        // backVoid.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    backVoid();
                }
            }
        });
    }

    /**
     * Closes this screen and picks the next one from the order count. With zero orders, or one
     * order whose id is empty, it only finishes. With one order it opens the order center at tab 0
     * when isNoFromOrderDetail is set. Otherwise it posts OrderPaidEvent and opens that order's
     * detail. With two or more orders it opens the order center. finish() does not stop the
     * method, so the follow-up activity still starts from mContext.
     */
    public void backVoid() {
        if (orderIds.size() == 0) {
            finish();
        } else if (orderIds.size() == 1) {
            if (TextUtils.isEmpty(orderIds.get(0))) {
                finish();
            } else {
                finish();
                if (bean4Webview.isNoFromOrderDetail) {
                    Activity4AllOrderCenterNew.getInstance(mContext, 0);
                } else {
                    EventBus.getDefault().post(new OrderPaidEvent());
                    Activity4Orderdetail2.getInstance(mContext, orderIds.get(0), "");
                }
            }
        } else {
            finish();
            Activity4AllOrderCenterNew.getInstance(mContext, 0);
        }
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, the key is consumed and only the WebView navigates back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // With no history left, backVoid routes away, and the event is still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backVoid();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Re-arms the one-shot goAppService gate whenever the screen returns to the foreground.
        isStart = true;
        super.onResume();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    private void initWebView() {
        // The loading dialog shown here is dismissed by onProgressChanged once progress passes 60.
        showLoadingDialog();
        viewRetryNetWork = findViewById(R.id.viewRetryNetWork);
        mWebView =  (BridgeWebView) findViewById(R.id.webview_content);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Strictly greater than 60: at 60 the dialog stays, and at 61 or above it is
                // dismissed on every progress update.
                if (newProgress > 60) {
                    dismissLoadingDialog();
                }
            }

           @Override
           public void onReceivedTitle(WebView view, String title) {
               super.onReceivedTitle(view, title);
               // A title from the intent always wins, and the page title is used only as a
               // fallback.
               if (TextUtils.isEmpty(mTitle)) {
                   actionBarTitle.setText(title);
               }
           }

            // Returning true means the app shows the dialog itself. The script stays blocked until
            // result.confirm() runs, which is why the dialog cannot be dismissed any other way.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(Activity4Webview2SZT.this).setTitle(
                        R.string.app_name).setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });

                b.setCancelable(false);
                b.create();
                b.show();

                return true;
            }

            // OK resolves the script's confirm() to true and Cancel to false. Being non-cancelable
            // guarantees one of the two runs, so the script is never left waiting.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                new AlertDialog.Builder(Activity4Webview2SZT.this)
                        .setTitle("JsConfirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }

        });

        // Receives bridge messages from the page that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = mWebView.getSettings();
        // Every load goes to the network and ignores the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);// 这将通知WebView运行JavaScript，默认是Disabled
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets a secure page load some insecure subresources under the
            // platform's compatibility rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));// 设置背景色透明
        mWebView.loadUrl(url);
        // The bridge library's client intercepts its own bridge URLs in
        // super.shouldOverrideUrlLoading. Overrides must fall through to it for unhandled URLs, or
        // bridge calls stop working.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any page with a certificate error is not loaded, and the error is only logged.
                handler.cancel() ;
                LogF.d(TAG,"onReceivedSslError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + webView + "], url = [" + s + "]");
                Logger.t(TAG).d(s);
                // A URL that parseScheme turns into a native screen is consumed, so the WebView
                // does not navigate to it.
                if (parseScheme(s)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }
        });
        // Only logs the data the page sends.
        mWebView.registerHandler("goHistory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = goHistory, data from web = " + data);

            }
        });

        // Expects JSON with a jumpUrl field and routes it through parseScheme. The boolean result
        // is ignored, so an unmatched URL does nothing, and malformed JSON is only logged.
        mWebView.registerHandler("openProductDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() called with: data = [" + data + "], function = [" + function + "]");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpUrl = jsonObject.optString("jumpUrl");
                    parseScheme(jumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Parses the data as a Bean4Webview and opens another instance of this activity on top of
        // the current one, going through the same URL building as any launch.
        mWebView.registerHandler("openNewActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = goHistory, data from web = " + data);
                Gson gson = new Gson();
                Bean4Webview bean4Webview = gson.fromJson(data, Bean4Webview.class);
                if (bean4Webview != null) {
                    getInstance(Activity4Webview2SZT.this, bean4Webview);
                }
            }
        });

        mWebView.registerHandler("goMainActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = goMainActivity, data from web = " + data);
                Activity4MainEntrance.getInstance(mContext, false);
            }
        });
        // Stores the share payload, then strips the app and channel markers from url. For example,
        // "p.html?app=app&channelname=android" becomes "p.html&channelname=android" after the
        // first replace, then "p.html" after the fourth. "p.html?id=3&channelname=android" becomes
        // "p.html?id=3". The stripped URL becomes the share link.
        mWebView.registerHandler("showShareButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogF.d(TAG, "handler = showShareButton, data from web = " + data);
                Gson gson = new Gson();
                mBean4Share = gson.fromJson(data, Bean4Webview.class);
                url = url.replace("?app=app", "");
                url = url.replace("&app=app", "");
                url = url.replace("?channelname=android", "");
                url = url.replace("&channelname=android", "");
                mBean4Share.url = url;
                // The share button stays invisible from onCreate until a page calls this handler.
                actionbarShareBtn.setVisibility(View.VISIBLE);
            }
        });
        // Data is parsed as a Bean4JsImagePre and passed to the image preview screen.
        mWebView.registerHandler("showImageGallery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogF.d(TAG, "handler = showShareButton, data from web = " + data);
                Gson gson = new Gson();
                Bean4JsImagePre bean4JsImagePre = gson.fromJson(data, Bean4JsImagePre.class);
                if (bean4JsImagePre != null) {
                    Activity4ImagePreview.getInstance(mContext, bean4JsImagePre);
                }
            }
        });

        // Answers the page with an empty string when no user is stored or the current page URL
        // fails Utils.isAppPage. Otherwise it answers with the user as JSON, with version and
        // browser set to the app version and unique id.
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogF.d(TAG, "handler = showShareButton, data from web = " + data);
                Bean4UserInfo user =  Utils.getUserInfo(mContext);
                if (user == null || !Utils.isAppPage(mWebView.getUrl())) {
                    function.onCallBack("");
                }else {
                    user.version = Utils.getVersion(mContext);
                    user.browser = Utils.getUniqueId(mContext);
                    Gson gson = new Gson();
                    function.onCallBack(gson.toJson(user));
                }
            }
        });

        // A logged-in user goes to the cart and this page closes. Otherwise login is started for a
        // result with request code 91, and this page stays open.
        mWebView.registerHandler("openShopCar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() called with: data = [" + data + "], function = [" + function + "]");
                Bean4UserInfo user = Utils.getUserInfo(mContext);
                if (user != null) {
                    Activity4ShopCarNew.getInstance(mContext);
                    finish();
                }else {
                    Activity4Login.getInstance4Result(Activity4Webview2SZT.this, 91);
                }
            }
        });

        // Data is parsed as Params4BuyItNow. Type "2" copies sellerDetailList into a new
        // Res4CartList and opens the order form in real mode. Any other type opens it in virtual
        // mode with the bean itself. This page closes only when a user is logged in; otherwise
        // login opens over it.
        mWebView.registerHandler("bugItNow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.t("web").json(data);
                Gson gson = new Gson();
                Params4BuyItNow bean = gson.fromJson(data, Params4BuyItNow.class);
                Log.d(TAG, "real -----> BEAN = " + bean.toString());
                Bean4UserInfo user = Utils.getUserInfo(mContext);
                if (user != null) {
                    if (bean.type.equals("2")) {
                        Res4CartList res4CartList = new Res4CartList();
                        res4CartList.cartList.addAll(bean.sellerDetailList);
                        Activity4WriteOrder.getInstance4Real(mContext, res4CartList);
                    }else {
                        Activity4WriteOrder.getInstance4Virtual(mContext, bean);
                    }
                    finish();
                }else {
                    Activity4Login.getInstance(mContext);
                }

            }
        });


        mWebView.registerHandler("loginApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Activity4Login.getInstance(mContext);
            }

        });

        // Records an analytics event and opens the service screen only while isStart is set.
        // Repeat calls are ignored until the next onResume.
        mWebView.registerHandler("goAppService", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = goAppService, data from web = " + data);
                if (isStart) {
                    MyMobclickAgent.onEventU(mContext, "10002001");
                    Utils.startSobot(mContext);
                    isStart = false;
                }
            }

        });

        // Sends a plain message to the page's side of the bridge.
        mWebView.send("hello");
        viewRetryNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens a two-column bottom sheet. Position 0 calls share2Wx4Detail with true, and any
        // other position calls it with false, both with the payload stored by showShareButton.
        actionbarShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SimpleAdapter adapter = new SimpleAdapter(Activity4Webview2SZT.this);
                GridHolder holder = new GridHolder(2);
                DialogPlus.newDialog(Activity4Webview2SZT.this)
                        .setContentHolder(holder)
                        .setAdapter(adapter)
                        .setGravity(Gravity.BOTTOM)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                if (position == 0) {
                                    Utils.share2Wx4Detail(Activity4Webview2SZT.this, mBean4Share, true);
                                } else {
                                    Utils.share2Wx4Detail(Activity4Webview2SZT.this, mBean4Share, false);
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns true when the URL maps to a native action and false otherwise, including for null.
     * For "x/data-detail.html?productId=88&y=1", index points at the "=" after the marker and end
     * at the next "&", giving "88". Without a later "&", the id runs to the end of the string.
     */
    protected boolean parseScheme(String url) {
        System.out.println(url);
        if (url != null) {
            if (url.contains("data-detail.html?productId")) {
                int index = url.indexOf("=", url.indexOf("data-detail.html?productId"));
                // If no "=" follows the marker, the URL skips the product branch and is still
                // checked for the payment page.
                if (-1 != index) {
                    int end = url.indexOf("&", index);
                    Activity4ProductDetail.getInstance(this, url.substring(index + 1, end == -1 ? url.length() : end));
                    return true;
                }
            }
            // Payment-success page: closes this screen. Exactly one order posts OrderPaidEvent and
            // opens its detail, while zero or several open the order center. Unlike backVoid, this
            // path does not check for an empty id or isNoFromOrderDetail.
            if (url.contains("paySuccess.html")) {
                finish();
                if (orderIds.size() == 1) {
                    EventBus.getDefault().post(new OrderPaidEvent());
                    Activity4Orderdetail2.getInstance(mContext, orderIds.get(0), "");
                } else {
                    Activity4AllOrderCenterNew.getInstance(mContext, 0);
                }
                return true;
            }
        }
        return false;
    }

    private UMImage image;
    /**
     * Null until showShareButton runs. The share dialog reads it.
     */
    private Bean4Webview mBean4Share;
    /**
     * Shows a toast for share success or failure. Cancelling shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(" 分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(" 分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


}
