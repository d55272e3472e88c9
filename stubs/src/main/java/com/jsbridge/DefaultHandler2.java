// Stand-in for the X5 jsbridge copy (com.jsbridge): handles calls without a registered name by replying with no data.
package com.jsbridge;

public class DefaultHandler2 implements JsHandler {
    @Override
    public void handler(String data, BridgeCallback callback) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }
}
