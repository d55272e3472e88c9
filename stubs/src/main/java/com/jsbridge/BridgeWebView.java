// Stand-in for the X5 jsbridge copy (com.jsbridge): an X5 WebView whose page calls named Java handlers and receives messages from Java.
package com.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private JsHandler defaultHandler = new DefaultHandler2();
    private List<JSONObject> startupMessages = new ArrayList<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient2(this));
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(JsHandler handler) {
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
        JsHandler handler = message.isNull("handlerName") ? defaultHandler : handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
        handler.handler(message.isNull("data") ? null : message.optString("data"), new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    loadUrl(BridgeUtil.toPage(BridgeUtil.replyMessage(callbackId, data)));
                }
            }
        });
    }
}
