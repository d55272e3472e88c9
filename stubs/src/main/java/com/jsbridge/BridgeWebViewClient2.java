// Stand-in for the X5 jsbridge copy (com.jsbridge): X5 WebViewClient that puts the bridge script in each page and passes the page's messages to the view.
package com.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient2 extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient2(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webView.bridge.handle(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.bridge.onPageFinished();
    }
}
