/*
 * Opens a WebView screen that sends an HTML string as the POST body to a URL. Before the screen
 * starts, the URL gets a channelname=android parameter. Each navigation is offered first to
 * CMBKeyboardFunc and then to parseScheme. A "pay-success" URL sends the user to a result screen,
 * closes the pay-bill activities and ends this one. The back arrow and back key both go through
 * backVoid. backVoid and parseScheme share orderIds, which onCreate loads from
 * Utils.getSuccessOrderId.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;

public class Activity4WebviewHtml extends BaseActivity {
    private static final String TAG = Activity4WebviewHtml.class.getSimpleName();
    public static final String Title_PARAMS = "Title_PARAMS";
    public static final String Url_PARAMS = "Url_PARAMS";
    public static final String Html_PARAMS = "Html_PARAMS";
    private BonusManager mMana4OrderList;
    private boolean isOrder;

    /**
     * Builds and starts the launch intent. url must be non-null because contains is called on it.
     * The parameter is joined with "&" when a query already exists, so "pay/page" becomes
     * "pay/page?channelname=android" and "pay/page?a=1" becomes
     * "pay/page?a=1&channelname=android".
     */
    public static void getInstance(Context context, String title,
                                   String url, String html,
                                   boolean isOrder,
                                   String tradeCode) {
        Intent mIntent = new Intent();
        mIntent.putExtra(Title_PARAMS, title);
        if (url.contains("?")) {
            url = url + "&channelname=android";
        } else {
            url = url + "?channelname=android";
        }
        mIntent.putExtra(Url_PARAMS, url);
        mIntent.putExtra(Html_PARAMS, html);
        mIntent.putExtra("isOrder", isOrder);
        mIntent.putExtra("tradeCode", tradeCode);
        mIntent.setClass(context, Activity4WebviewHtml.class);
        context.startActivity(mIntent);
    }

    private BridgeWebView mWebView;
    private Bean4SuccOrderInfo bean;
    /**
     * Starts as an empty list so backVoid and parseScheme have a list to check when no saved
     * success-order info exists.
     */
    List<String> orderIds = new ArrayList<>();
    private String tradeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        // When the saved order info is null, orderIds stays empty and backVoid only closes the
        // screen.
        bean = Utils.getSuccessOrderId();
        if (null != bean) {
            orderIds = bean.orderIds;
        }
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mWebView = (BridgeWebView) findViewById(R.id.webview_content);
        // The page stays hidden until onProgressChanged reports 100, which also dismisses the
        // loading dialog.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissLoadingDialog();
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        // isOrder defaults to true when the intent carries no "isOrder" extra.
        isOrder = getIntent().getBooleanExtra("isOrder", true);
        tradeCode = getIntent().getStringExtra("tradeCode");

        mWebView.setDefaultHandler(new DefaultHandler());

        // The page script can call "goHistory" to close the screen. The data it sends is only
        // logged and the callback is never invoked.
        mWebView.registerHandler("goHistory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = goHistory, data from web = " + data);
                finish();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d(TAG, "shouldOverrideUrlLoading() called with: " + "view = [" + view + "], url = [" + url + "]");

                // A new CMBKeyboardFunc is made for every URL. If it handles the URL, returning
                // true stops the WebView from loading it.
                CMBKeyboardFunc cmbKeyboardFunc = new CMBKeyboardFunc(Activity4WebviewHtml.this);
                if (cmbKeyboardFunc.HandleUrlCall(mWebView, url)) {
                    return true;
                }

                Logger.t(TAG).d(url);
                // Only URLs that CMBKeyboardFunc declined reach the pay-success check. Anything
                // neither consumes gets the default WebViewClient handling.
                if (parseScheme(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        String title = getIntent().getStringExtra(Title_PARAMS);
        String url = getIntent().getStringExtra(Url_PARAMS);
        String html = getIntent().getStringExtra(Html_PARAMS);

        actionBarTitle.setText(title);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backVoid();
            }
        });
        // The html string is encoded as UTF-8 bytes and posted to url. With no html the screen
        // shows a toast and finishes without loading anything.
        if (!TextUtils.isEmpty(html)) {
            mWebView.postUrl(url, EncodingUtils.getBytes(html, "UTF-8"));
            mWebView.getSettings().setJavaScriptEnabled(true);
        } else {
            showToast("服务器繁忙，请稍后重试");
            finish();
        }

        actionBarRightTitle.setVisibility(View.GONE);
    }

    /**
     * No ids, or a single empty id, only closes. One id opens that order's detail after posting
     * OrderPaidEvent. Two or more ids open the order center at index 0.
     */
    public void backVoid() {
        if (orderIds.size() == 0) {
            finish();
        } else if (orderIds.size() == 1) {
            if (TextUtils.isEmpty(orderIds.get(0))) {
                finish();
            } else {
                finish();
                EventBus.getDefault().post(new OrderPaidEvent());
                Activity4Orderdetail2.getInstance(mContext, orderIds.get(0), "");
            }
        } else {
            finish();
            Activity4AllOrderCenterNew.getInstance(mContext, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After backVoid runs, the key event still goes to super.onKeyDown, so the default back
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backVoid();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 处理自定义的scheme
     */
    protected boolean parseScheme(String url) {

        Log.d(TAG, "parseScheme() called with: " + "url = [" + url + "]");

        System.out.println(url);

        if (url != null) {
            // Only URLs containing "pay-success" are consumed. tradeCode must be non-null here
            // because equals is called on it. When tradeCode matches the fixed code, the recharge
            // success screen opens. Otherwise exactly one order id posts OrderPaidEvent and opens
            // that order's detail, and zero or several ids open the order center at index 0.
            if (url.contains("pay-success")) {
                if (tradeCode.equals("Z8007")) {
                    Activity4RechargeSubWaySuccess.getInstance(this);
                } else {
                    if (orderIds.size() == 1) {
                        EventBus.getDefault().post(new OrderPaidEvent());
                        Activity4Orderdetail2.getInstance(mContext, orderIds.get(0), "");
                    } else {
                        Activity4AllOrderCenterNew.getInstance(mContext, 0);
                    }
                }
                // The pay-bill activities are closed before this screen finishes. Returning true
                // keeps the WebView from loading the success URL.
                GlobalActivityManageUtil.getInstance().exit4ActivityPayBillNew();
                finish();
                return true;
            }
        }
        return false;
    }
}
