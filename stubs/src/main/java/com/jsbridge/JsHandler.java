// Stand-in for the X5 jsbridge copy (com.jsbridge): handles one named call from the page.
package com.jsbridge;

public interface JsHandler {
    void handler(String data, BridgeCallback callback);
}
