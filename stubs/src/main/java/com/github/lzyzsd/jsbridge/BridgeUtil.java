// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): the page-side script and the message format shared by both bridge views.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page to app: the script loads a hidden frame at {@code jsbridge://message/<json>}, which the
 * bridge's WebViewClient catches. App to page: {@code WebViewJavascriptBridge._handleMessageFromNative(json)}.
 * A message is {handlerName, data, callbackId} or a reply {responseId, responseData}.
 */
public final class BridgeUtil {
    public static final String MESSAGE_PREFIX = "jsbridge://message/";

    public static final String PAGE_SCRIPT = "javascript:(function(){"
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

    public static boolean isMessage(String url) {
        return url != null && url.startsWith(MESSAGE_PREFIX);
    }

    /** The message carried by a {@code jsbridge://message/} url, or null if it is not one. */
    public static JSONObject parseMessage(String url) {
        try {
            return new JSONObject(Uri.decode(url.substring(MESSAGE_PREFIX.length())));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The url that hands this message to the page. */
    public static String toPage(JSONObject message) {
        return "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
    }

    /** A message to the page: data for its default handler. */
    public static JSONObject dataMessage(String data) {
        JSONObject m = new JSONObject();
        try {
            m.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    /** A reply to the page's call that carried this callback id. */
    public static JSONObject replyMessage(String callbackId, String data) {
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
