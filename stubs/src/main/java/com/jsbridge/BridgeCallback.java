// Stand-in for the X5 jsbridge copy (com.jsbridge): the reply to a call from the page.
package com.jsbridge;

public interface BridgeCallback {
    void onCallBack(String data);
}
