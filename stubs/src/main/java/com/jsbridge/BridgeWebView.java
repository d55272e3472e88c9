// Stand-in for the X5 jsbridge copy (com.jsbridge): an X5 WebView whose page calls named Java handlers and receives messages from Java.
package com.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebView;

public class BridgeWebView extends WebView {
    final BridgeUtil.Dispatcher<JsHandler> bridge = new BridgeUtil.Dispatcher<JsHandler>(new DefaultHandler2()) {
        @Override
        protected void loadUrl(String url) {
            BridgeWebView.this.loadUrl(url);
        }

        @Override
        protected void run(JsHandler handler, String data, final CallBackFunction reply) {
            handler.handler(data, new BridgeCallback() {
                @Override
                public void onCallBack(String answer) {
                    reply.onCallBack(answer);
                }
            });
        }
    };

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient2(this));
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(JsHandler handler) {
        bridge.setDefaultHandler(handler);
    }

    /** Sends data to the page's default handler; held until the page has the bridge script. */
    public void send(String data) {
        bridge.send(data);
    }
}
