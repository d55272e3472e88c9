// Stand-in for jsbridge (com.github.lzyzsd.jsbridge): the reply to a call from the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
