/*
 * Hosts a payment page in a WebView and watches each URL it loads for a "pay-success" marker.
 * getInstance packs the title, URL, an isOrder flag and tradeCode into the launching Intent.
 * onCreate reads them back, takes the stored order ids from Utils.getSuccessOrderId, and loads the
 * page hidden behind a loading dialog until onPageFinished reveals it. parseScheme runs from both
 * shouldOverrideUrlLoading and onPageStarted; on a match it opens a result screen chosen by
 * tradeCode and the order count, closes the pay-bill screens and finishes. Leaving through the
 * back key or the action-bar arrow goes through a confirm dialog first.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.NetUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;

public class Activity4PayWebView extends BaseActivity {
    private static final String TAG = Activity4PayWebView.class.getSimpleName();
    private WebView mWebView;
    private String url, title, tradeCode;

    /**
     * Starts as an empty list so parseScheme has a list to size-check when Utils.getSuccessOrderId
     * returns null; onCreate replaces it with bean.orderIds otherwise.
     */
    List<String> orderIds = new ArrayList<>();
    private Bean4SuccOrderInfo bean;
    private boolean isOrder;
    private LoadViewHelper helper;

    /**
     * The bean is dereferenced for its title and url, so callers must not pass null.
     */
    public static void getInstance(Context context, Bean4Webview bean, boolean isOrder, String tradeCode) {
        Intent i = new Intent(context, Activity4PayWebView.class);
        i.putExtra("Title_PARAMS", bean.title);
        i.putExtra("URL_PARAMS", bean.url);
        i.putExtra("isOrder", isOrder);
        i.putExtra("tradeCode", tradeCode);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money_layout);
        url = getIntent().getStringExtra("URL_PARAMS");
        title = getIntent().getStringExtra("Title_PARAMS");
        // Defaults to true when the extra is absent.
        isOrder = getIntent().getBooleanExtra("isOrder", true);
        tradeCode = getIntent().getStringExtra("tradeCode");
        bean = Utils.getSuccessOrderId();
        if (bean != null)
            orderIds = bean.orderIds;
        actionBarTitle.setText(title);
        // Loading starts here, but the view is hidden and the dialog shown right after, so the
        // page stays invisible until onPageFinished runs.
        showWebView();
        showLoadingDialog();
        mWebView.setVisibility(View.INVISIBLE);
        initClick();
        // LoadViewHelper wraps mWebView, so it must be built after showWebView has assigned that
        // field.
        helper = new LoadViewHelper(mWebView);

        // Offline at start: the helper goes straight from loading to its error state, and its
        // retry reloads the page.
        if (!NetUtils.isNetworkConnected(this)) {
            helper.showLoading();
            dismissLoadingDialog();
            helper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                }
            });
        }
    }

    /**
     * 加载网页
     */
    private void showWebView() {
        try {
            mWebView = (WebView) this.findViewById(R.id.id_webview_pay);
            mWebView.requestFocus();// 触摸焦点起作用
            // 设置一些浏览器属性
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // 辅助WebView处理各种通知、请求事件
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.t(TAG).d(url);
                    // Returning true stops the WebView from loading a success URL once parseScheme
                    // has already opened another screen and finished; other URLs get the default
                    // handling.
                    if (parseScheme(url)) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The page is revealed only when the device is online at finish time;
                    // otherwise the dialog is dropped and the error view with a reload retry is
                    // shown instead.
                    if (NetUtils.isNetworkConnected(mContext)) {
                        mWebView.setVisibility(View.VISIBLE);
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.reload();
                            }
                        });
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger.t(TAG).d(url);
                    // Checked again at page start so a success URL that never passes through
                    // shouldOverrideUrlLoading is still caught; the boolean result is ignored
                    // here.
                    parseScheme(url);
                    super.onPageStarted(view, url, favicon);
                }
            });
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back steps through page history while there is any. Both DOWN and UP are
                    // consumed but only DOWN navigates, so one press goes back one page; with no
                    // history the event falls through to onKeyDown.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            mWebView.goBack();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only URLs containing "pay-success" match. When tradeCode equals "Z8007" the recharge success
     * screen opens. Otherwise exactly one order id opens that order's detail, and zero or several
     * ids open the order center with 0. tradeCode must be non-null whenever a URL matches, since
     * equals is called on it.
     */
    protected boolean parseScheme(String url) {
        System.out.println(url);
        if (url != null && url.contains("pay-success")) {
            if (tradeCode.equals("Z8007")) {
                Activity4RechargeSubWaySuccess.getInstance(this);
            } else {
                if (orderIds.size() == 1) {
                    Activity4Orderdetail2.getInstance(mContext, orderIds.get(0), "");
                } else {
                    Activity4AllOrderCenterNew.getInstance(mContext, 0);
                }
            }
            GlobalActivityManageUtil.getInstance().exit4ActivityPayBillNew();
            finish();
            return true;
        }
        return false;
    }

    private void initClick() {
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdialog();
        }
        return false;
    }

    /**
     * The dialog asks whether to leave and warns that the order is cancelled 48 hours after it is
     * placed. The cancel button only keeps the user paying. The confirm button finishes, closes
     * the pay-bill screens and opens the order center with 1, where the success path uses 0.
     */
    private void showdialog() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setTitle("确认要离开吗？");
        builder.setMessage("下单后48小时，订单将会取消，请尽快完成支付");
        builder.setStr_cancel("继续支付");
        builder.setSureButton("确认离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GlobalActivityManageUtil.getInstance().exit4ActivityPayBillNew();
                Activity4AllOrderCenterNew.getInstance(Activity4PayWebView.this, 1);
            }
        });
        Dialog4ConfirmNew dialog = builder.create();
        dialog.show();
    }


}
