// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): handles calls without a registered name by replying with no data.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
