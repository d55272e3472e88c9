// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): a WebView whose page calls named Java handlers and receives messages from Java.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    final BridgeUtil.Dispatcher<BridgeHandler> bridge = new BridgeUtil.Dispatcher<BridgeHandler>(new DefaultHandler()) {
        @Override
        protected void loadUrl(String url) {
            BridgeWebView.this.loadUrl(url);
        }

        @Override
        protected void run(BridgeHandler handler, String data, CallBackFunction reply) {
            handler.handler(data, reply);
        }
    };

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        bridge.setDefaultHandler(handler);
    }

    /** Sends data to the page's default handler; held until the page has the bridge script. */
    public void send(String data) {
        bridge.send(data);
    }
}
