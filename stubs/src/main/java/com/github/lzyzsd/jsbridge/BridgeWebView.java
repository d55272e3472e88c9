// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): a WebView whose page calls named Java handlers and receives messages from Java.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();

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
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Sends data to the page's default handler; held until the page has the bridge script. */
    public void send(String data) {
        JSONObject message = BridgeUtil.dataMessage(data);
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            loadUrl(BridgeUtil.toPage(message));
        }
    }

    void onBridgeLoaded() {
        loadUrl(BridgeUtil.PAGE_SCRIPT);
        if (startupMessages != null) {
            List<JSONObject> pending = startupMessages;
            startupMessages = null;
            for (JSONObject message : pending) {
                loadUrl(BridgeUtil.toPage(message));
            }
        }
    }

    /** A call from the page: runs the named handler (or the default one) and sends its reply back. */
    void handleMessage(String url) {
        JSONObject message = BridgeUtil.parseMessage(url);
        if (message == null || message.has("responseId")) {
            return;
        }
        BridgeHandler handler = message.isNull("handlerName") ? defaultHandler : handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
        handler.handler(message.isNull("data") ? null : message.optString("data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    loadUrl(BridgeUtil.toPage(BridgeUtil.replyMessage(callbackId, data)));
                }
            }
        });
    }
}
