// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): the page-side script, the message format and the message dispatch shared by both bridge views.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page to app: the script loads a hidden frame at {@code jsbridge://message/<json>}, which the
 * bridge's WebViewClient catches. App to page: {@code WebViewJavascriptBridge._handleMessageFromNative(json)}.
 * A message is {handlerName, data, callbackId} or a reply {responseId, responseData}.
 */
public final class BridgeUtil {
    public static final String MESSAGE_PREFIX = "jsbridge://message/";

    private static final String PAGE_SCRIPT = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_PREFIX + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}post(m);},"
            + "send:function(d,cb){this.callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "if(h){h(m.data,function(r){if(m.callbackId){post({responseId:m.callbackId,responseData:r});}});}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private BridgeUtil() {
    }

    /**
     * The dispatch both bridge views share: handlers by name, data held until the page has the bridge script, and
     * the page's calls run and answered. The view loads the urls and runs its own kind of handler (H).
     */
    public abstract static class Dispatcher<H> {
        private final Map<String, H> handlers = new HashMap<>();
        private H defaultHandler;
        private List<JSONObject> startupMessages = new ArrayList<>();

        protected Dispatcher(H defaultHandler) {
            this.defaultHandler = defaultHandler;
        }

        /** Loads the url in the view. */
        protected abstract void loadUrl(String url);

        /** Runs the handler with the page's data; its answer goes to reply. */
        protected abstract void run(H handler, String data, CallBackFunction reply);

        public void registerHandler(String handlerName, H handler) {
            if (handler != null) {
                handlers.put(handlerName, handler);
            }
        }

        public void setDefaultHandler(H handler) {
            defaultHandler = handler;
        }

        /** Sends data to the page's default handler; held until the page has the bridge script. */
        public void send(String data) {
            JSONObject message = dataMessage(data);
            if (startupMessages != null) {
                startupMessages.add(message);
            } else {
                loadUrl(toPage(message));
            }
        }

        /** The page has loaded: it gets the bridge script, then the data held for it. */
        public void onPageFinished() {
            loadUrl(PAGE_SCRIPT);
            if (startupMessages != null) {
                List<JSONObject> pending = startupMessages;
                startupMessages = null;
                for (JSONObject message : pending) {
                    loadUrl(toPage(message));
                }
            }
        }

        /**
         * True if the url is a message from the page: a call runs the named handler (or the default one) and its
         * reply goes back to the page.
         */
        public boolean handle(String url) {
            if (!isMessage(url)) {
                return false;
            }
            JSONObject message = parseMessage(url);
            if (message == null || message.has("responseId")) {
                return true;
            }
            H handler = message.isNull("handlerName") ? defaultHandler : handlers.get(message.optString("handlerName"));
            if (handler == null) {
                return true;
            }
            final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
            run(handler, message.isNull("data") ? null : message.optString("data"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId != null) {
                        loadUrl(toPage(replyMessage(callbackId, data)));
                    }
                }
            });
            return true;
        }
    }

    private static boolean isMessage(String url) {
        return url != null && url.startsWith(MESSAGE_PREFIX);
    }

    /** The message carried by a {@code jsbridge://message/} url, or null if it is not one. */
    private static JSONObject parseMessage(String url) {
        try {
            return new JSONObject(Uri.decode(url.substring(MESSAGE_PREFIX.length())));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The url that hands this message to the page. */
    private static String toPage(JSONObject message) {
        return "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
    }

    /** A message to the page: data for its default handler. */
    private static JSONObject dataMessage(String data) {
        JSONObject m = new JSONObject();
        try {
            m.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    /** A reply to the page's call that carried this callback id. */
    private static JSONObject replyMessage(String callbackId, String data) {
        JSONObject m = new JSONObject();
        try {
            m.put("responseId", callbackId);
            m.put("responseData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }
}
