/*
 * Shows web pages and local asset pages in a BridgeWebView through which the page can call named
 * native handlers. The three static launchers differ only in URL handling and intent flags.
 * onCreate reads the title and url extras and wires the back and share buttons, and initWebView
 * sets up the settings, clients, retry view and handlers before loading the url. Page navigation
 * and the openProductDetail handler both pass through parseScheme, which opens a native product
 * screen for product-detail links. The share button appears only after the page calls
 * showShareButton, which fills mBean4Share for share().
 */
package com.valvovel.bonus.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4JsImagePre;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview：广告链接、推送链接和本地 html 页面
 */
public class Activity4Webview extends BaseActivity {
    private static final String TAG = Activity4Webview.class.getSimpleName();

    /**
     * Extra keys written by newIntent and read back in onCreate.
     */
    public static final String URL_PARAMS = "URL_PARAMS";
    public static final String Title_PARAMS = "Title_PARAMS";

    private BridgeWebView mWebView;
    private View viewRetry;
    private String mTitle;
    private String url;
    /**
     * Null until the page calls showShareButton; share() does nothing while it is null.
     */
    private Bean4Webview mBean4Share;

    /**
     * 网络页面，链接后加 channelname=android
     */
    public static void getInstance(Context context, Bean4Webview bean) {
        String url = bean.url == null ? "" : bean.url;
        url += url.contains("?") ? "&channelname=android" : "?channelname=android";
        context.startActivity(newIntent(context, bean.title, url));
    }

    /**
     * 本地 html 页面（file:///android_asset/...），链接原样打开
     */
    public static void getInstance4File(Context context, Bean4Webview bean) {
        context.startActivity(newIntent(context, bean.title, bean.url));
    }

    /**
     * 推送点击打开，context 是广播的 context
     */
    public static void getInstance4Jpush(Context context, Bean4Webview bean) {
        Intent intent = newIntent(context, bean.title, bean.url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a broadcast receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, Activity4Webview.class);
        intent.putExtra(Title_PARAMS, title);
        intent.putExtra(URL_PARAMS, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_webview_new);
        mTitle = getIntent().getStringExtra(Title_PARAMS);
        url = getIntent().getStringExtra(URL_PARAMS);
        // The title may be null or empty; in that case onReceivedTitle later fills it from the
        // page.
        actionBarTitle.setText(mTitle);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        actionbarShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        initWebView();
    }

    private void goBack() {
        // Shared by the arrow button, the back key and the goHistory handler: it steps back
        // through page history first and only closes the screen when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = getView(R.id.webview_new_content);
        viewRetry = getView(R.id.webview_new_retry);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the bridge handlers to be called at all.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with overview mode, this makes pages with a wide layout fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // When parseScheme opens a native product screen it returns true, so the WebView
                // does not load that link; any other link falls through to the bridge client.
                return parseScheme(s) || super.shouldOverrideUrlLoading(view, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the retry overlay; clicking it hides the overlay and reloads the page.
                viewRetry.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no title was passed in the intent.
                if (TextUtils.isEmpty(mTitle)) {
                    actionBarTitle.setText(title);
                }
            }
        });
        viewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewRetry.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
        // Handlers are registered before loadUrl so they already exist when the page starts
        // calling them.
        registerHandlers();
        mWebView.loadUrl(url);
    }

    private void registerHandlers() {
        mWebView.registerHandler("goHistory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                goBack();
            }
        });
        mWebView.registerHandler("openProductDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects JSON carrying jumpUrl. A missing key yields "", which parseScheme
                    // ignores; malformed JSON is only logged.
                    parseScheme(new JSONObject(data).optString("jumpUrl"));
                } catch (JSONException e) {
                    LogF.d(TAG, "openProductDetail: " + e);
                }
            }
        });
        mWebView.registerHandler("openNewActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens a new instance through getInstance, so the link gets channelname=android
                // appended.
                Bean4Webview bean = new Gson().fromJson(data, Bean4Webview.class);
                if (bean != null) {
                    getInstance(mContext, bean);
                }
            }
        });
        mWebView.registerHandler("goMainActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Activity4MainEntrance.getInstance(mContext, false);
            }
        });
        mWebView.registerHandler("showShareButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBean4Share = new Gson().fromJson(data, Bean4Webview.class);
                if (mBean4Share == null) {
                    return;
                }
                // 分享出去的链接去掉 app 自己加的参数
                mBean4Share.url = url.replace("?app=app", "").replace("&app=app", "")
                        .replace("?channelname=android", "").replace("&channelname=android", "");
                actionbarShareBtn.setVisibility(View.VISIBLE);
            }
        });
        mWebView.registerHandler("showImageGallery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bean4JsImagePre bean = new Gson().fromJson(data, Bean4JsImagePre.class);
                if (bean != null) {
                    Activity4ImagePreview.getInstance(mContext, bean);
                }
            }
        });
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bean4UserInfo user = Utils.getUserInfo(mContext);
                // Returns an empty string when no user is logged in or when Utils.isAppPage
                // rejects the current page url. Otherwise it returns the user as JSON with the
                // version and unique id added.
                if (user == null || !Utils.isAppPage(mWebView.getUrl())) {
                    function.onCallBack("");
                } else {
                    user.version = Utils.getVersion(mContext);
                    user.browser = Utils.getUniqueId(mContext);
                    function.onCallBack(new Gson().toJson(user));
                }
            }
        });
        mWebView.registerHandler("openShopCar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A logged-in user goes to the cart and this page closes. Otherwise login starts
                // for a result with request code 91, and the page stays open.
                if (Utils.getUserInfo(mContext) != null) {
                    Activity4ShopCarNew.getInstance(mContext);
                    finish();
                } else {
                    Activity4Login.getInstance4Result(Activity4Webview.this, 91);
                }
            }
        });
        mWebView.registerHandler("bugItNow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Params4BuyItNow bean = new Gson().fromJson(data, Params4BuyItNow.class);
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);
                    return;
                }
                // Type "2" builds a cart from sellerDetailList for an order of real goods; any
                // other type starts a virtual order from the same bean. The page closes in both
                // cases.
                if ("2".equals(bean.type)) {
                    Res4CartList res4CartList = new Res4CartList();
                    res4CartList.cartList.addAll(bean.sellerDetailList);
                    Activity4WriteOrder.getInstance4Real(mContext, res4CartList);
                } else {
                    Activity4WriteOrder.getInstance4Virtual(mContext, bean);
                }
                finish();
            }
        });
        mWebView.registerHandler("loginApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Activity4Login.getInstance(mContext);
            }
        });
        mWebView.registerHandler("goAppService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Utils.startSobot(mContext);
            }
        });
    }

    /**
     * 商品详情链接打开原生商品详情
     */
    protected boolean parseScheme(String s) {
        Log.d(TAG, "parseScheme: " + s);
        if (s != null && s.contains("data-detail.html?productId")) {
            int index = s.indexOf("=", s.indexOf("data-detail.html?productId"));
            if (-1 != index) {
                int end = s.indexOf("&", index);
                Activity4ProductDetail.getInstance(this, s.substring(index + 1, end == -1 ? s.length() : end));
                return true;
            }
        }
        return false;
    }

    /**
     * 分享到微信：朋友圈或好友
     */
    private void share() {
        // Does nothing until the page has called showShareButton.
        if (mBean4Share == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"微信朋友圈", "微信好友"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 1 for the second item, 微信好友, so the flag is true only for that
                        // choice.
                        Utils.share2Wx4Detail(Activity4Webview.this, mBean4Share, which == 1);
                    }
                })
                .show();
    }
}
