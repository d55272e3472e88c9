/*
 * Loads a web page inside an AgentWeb container backed by a JsBridge WebView and lets the page
 * open native product details. getInstance tags the URL with channelname=android before starting
 * the screen. onCreate builds the WebView, loads the URL and registers the "openProductDetail"
 * bridge handler, which reads jumpUrl from the JSON payload and passes it to parseScheme. On the
 * first onStart the page is reloaded and the handler is registered again. The page title is copied
 * into the action bar title, and the WebView follows the activity's pause, resume and destroy
 * through AgentWeb's lifecycle.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.just.agentweb.AgentWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity4Js extends BaseActivity {

    private BridgeWebView mBridgeWebView;
    private LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;
    public static final String URL = "url";
    String url;

    /**
     * url must not be null. A URL that already has a query gets "&channelname=android" and any
     * other gets "?channelname=android". So "a.html" becomes "a.html?channelname=android" and
     * "a.html?x=1" becomes "a.html?x=1&channelname=android".
     */
    public static void getInstance(Context context, String url) {
        Intent intent = new Intent(context, Activity4Js.class);
        if (url.contains("?")) {
            url = url + "&channelname=android";
        } else {
            url = url + "?channelname=android";
        }
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activity4_js);
        url = getIntent().getStringExtra(URL);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);
        System.currentTimeMillis();
        mBridgeWebView = new BridgeWebView(this);//传入WebView


        // BridgeWebViewClient wraps the same BridgeWebView that setWebView receives, so bridge
        // messages from the page reach the handlers registered on it. mWebChromeClient is already
        // set here because field initializers run before onCreate.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout,
                        new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 2)//设置进度条颜色与高度
                .setWebViewClient(new BridgeWebViewClient(mBridgeWebView))//设置 WebViewClient
                .setWebChromeClient(mWebChromeClient)//WebChromeClient
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);

        System.currentTimeMillis();
        Log.i("zzlcyx", url);

        // The page sends a JSON string and only its jumpUrl is used. A missing key gives an empty
        // string through optString, and a malformed payload is printed and otherwise ignored.
        mBridgeWebView.registerHandler("openProductDetail", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    JSONObject object = new JSONObject(s);
                    String jumpUrl = object.optString("jumpUrl");
                    Log.d("zzl", jumpUrl);

                    parseScheme(jumpUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Starts true so that onStart's reload and handler registration run once, on the first start
     * only.
     */
    public boolean isFirstIn = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirstIn) {
            isFirstIn = false;
            mAgentWeb.getWebCreator().getWebView().reload();
            mBridgeWebView.registerHandler("openProductDetail", new BridgeHandler() {
                @Override
                public void handler(String s, CallBackFunction callBackFunction) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String jumpUrl = object.optString("jumpUrl");
                        Log.d("zzl", jumpUrl);

                        parseScheme(jumpUrl);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity" + " onPageStarted");
        }


    };

    /**
     * Only the title callback does anything: it mirrors the page title into the base action bar
     * title when that view exists.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String text) {
            super.onReceivedTitle(view, text);
            if (actionBarTitle != null) {
                actionBarTitle.setText(text);
            }
        }
    };


    //解析url中的跳转逻辑

    protected boolean parseScheme(String content) {
        // Returns true only when a product detail screen was opened. Null content, content without
        // the product marker, or content with no "=" after the marker returns false.
        System.out.println(content);
        if (content != null) {


            // The productId value, up to any following "&", is taken as the product id, so
            // ".../data-detail.html?productId=123" gives "123".
            if (content.contains("data-detail.html?productId")) {
                // 商品详情跳转
                final int loc = content.indexOf("=", content.indexOf("data-detail.html?productId"));
                if (-1 != loc) {
                    final int end = content.indexOf("&", loc + 1);
                    Activity4ProductDetail.getInstance(Activity4Js.this,
                            end == -1 ? content.substring(loc + 1) : content.substring(loc + 1, end));
                    return true;
                }
            }

        }


        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees keys first. When it consumes one, such as a back press that steps back in
        // the page's history, the key does not reach the base handler.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the base onPause and resumed before the base onResume, and
        // it is destroyed after the base onDestroy.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
