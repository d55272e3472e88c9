// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): handles one named call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
