/*
 * Second step of the points exchange, done through a web page instead of phone entry. Once the
 * activity is created, the "exchangePoints" amount is sent to PointsManager2.loadAuthorize. A 200
 * reply with a non-null action loads that action plus "?requestXml=" and the returned requestXml
 * into the WebView. Every navigation the page starts passes through parseScheme, which copies the
 * query fields of a "pointsExchangeOutSubmit.html?" URL into this fragment. When isJump is set,
 * parseScheme opens a new "third" fragment with those values and hides this one (tag "second").
 * The loading dialog opened before the request closes on error, on a reply without a page, or once
 * page progress passes 60.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.params.Params4ToLoadAuthorize;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager2;
import com.valvovel.bonus.response.Res4UserAuthorize;
import com.valvovel.bonus.ui.Activity4PointsExchange;
import com.valvovel.bonus.utils.logger.Logger;

import okhttp3.Call;

public class Fragment4PointsExchangeSecondNew extends BaseFragment  {
    /**
     * Query values taken from the submit URL by parseScheme. A field keeps its earlier value, null
     * at first, when the URL lacks it. Each one is forwarded in the third fragment's arguments.
     */
    private String custId, deviceNo, deviceType, sign, mobile, cityId, provicneId, requestTime, starLevel, CachAmount;

    @Bind(R.id.points_exchange_second_webview)
    WebView mWebView;

    private View view;
    /**
     * Together with loadParams, forms the address loaded into the WebView: url holds
     * response.action, and loadParams holds "?requestXml=" followed by the raw requestXml text.
     */
    private String url = "";
    private String loadParams = "";
    /**
     * Set to true only when the authorize reply carries an action; parseScheme opens the third
     * step only while it is true.
     */
    private boolean isJump = false;
    private PointsManager2 mManager;

    int thisTimeExchange;
    public static final String TAG = "Fragment4PointsExchangeSecondNew";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_points_exchange_second, container, false);
        // Binding must follow inflation, because the binder looks up the WebView id inside this
        // view.
        ButterKnife.bind(this, view);
        long x = Thread.currentThread().getId();
        Log.d(TAG, "onCreateView()  id = " + x);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Activity4PointsExchange) getActivity()).setLeftArrowClick("second");
        mManager = ManagerFactory.getInstance().getManager(PointsManager2.class);
        // Called here because it reads the arguments and uses mManager, which is set just above.
        initWebView();

    }

    private void initWebView() {

        Bundle bundle = getArguments();
        // getInt gives 0 when the key is absent.
        thisTimeExchange = bundle.getInt("exchangePoints");

        showLoadingDialog();

        Params4ToLoadAuthorize params4RechargeExchange = new Params4ToLoadAuthorize();
        // Concatenation gives the decimal text of the amount, so 500 is sent as score "500".
        params4RechargeExchange.score = thisTimeExchange + "";
        mManager.loadAuthorize(params4RechargeExchange, new BaseActiDatasListener<Res4UserAuthorize>() {

            @Override
            public void onError(Call call, Exception exception) {
                // A failed request only closes the dialog; no page is loaded and no message is
                // shown.
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4UserAuthorize response) {
                if (response.code == 200) {
                    Log.d("zzz", "action  " + response.action + "  requestXml " + response.requestXml);
                    // A page loads only when the reply names an action. Without one, or with any
                    // code other than 200, isJump is false, so parseScheme will not open the third
                    // step.
                    if (response.action != null) {
                        isJump = true;
                        url = response.action;
                        loadParams = "?requestXml=" + response.requestXml;
                        Log.d("zzz", url + loadParams);

                        // Looked up again from the inflated root, using the same id as the bound
                        // field.
                        mWebView = (WebView) view.findViewById(R.id.points_exchange_second_webview);
                        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        mWebView.setVisibility(View.VISIBLE);
                        mWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                super.onProgressChanged(view, newProgress);
                                Log.d("zzz", "" + newProgress);

                                // Runs on every progress update, so the dialog is closed while the
                                // page is still loading, and dismissLoadingDialog can be called
                                // more than once.
                                if (newProgress > 60) {
                                    dismissLoadingDialog();
                                }

                            }

                            @Override
                            public void onReceivedTitle(WebView view, String title) {
                                super.onReceivedTitle(view, title);
                            }

                            @Override
                            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                // Confirming at once and returning true means no alert dialog
                                // appears and the page's script goes on as if the user pressed OK.
                                result.confirm();
                                return true;
                            }
                        });
                        // 设置编码
                        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                        mWebView.getSettings().setJavaScriptEnabled(true); // 支持js
                        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        mWebView.loadUrl(url + loadParams);

                        // Navigations that parseScheme accepts are not loaded. Every other URL
                        // falls through to the default handling.
                        mWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Logger.t(TAG).d(url);
                                Log.d("xxx", url);
                                if (parseScheme(url)) {
                                    return true;
                                }
                                return super.shouldOverrideUrlLoading(view, url);
                            }

                        });
                    } else {
                        isJump = false;
                        dismissLoadingDialog();
                    }
                } else {
                    isJump = false;
                    dismissLoadingDialog();
                    showToast(response.desc);
                }


            }

        });
    }



    /**
     * Returns true, telling the WebView not to load the URL, exactly when the URL contains
     * "pointsExchangeOutSubmit.html?". Only then are the fields parsed and, if isJump is set, the
     * third step opened.
     */
    protected boolean parseScheme(String url) {
        System.out.println(url);

        Log.d("zzl", url);

        if (url != null && url.contains("pointsExchangeOutSubmit.html?")) {
            // 截取所有的参数
            String paramsStr = url.split("\\?")[1];
            // 参数拆分成数组
            String[] params = paramsStr.split("\\&");
            for (int i = 0; i < params.length; i++) {
                String name = params[i].split("=")[0];
                // Names are matched by substring, in this order, and a pair counts only if it
                // splits into exactly two parts. Example: "cashAmount=10" sets CachAmount to "10".
                // "Sign=" splits into one part, so it is ignored, and a value that contains '='
                // splits into three, so it is ignored too. Values are kept exactly as they appear
                // in the URL, with no decoding.
                if (name.contains("cashAmount") && params[i].split("=").length == 2) {
                    CachAmount = params[i].split("=")[1];
                } else if (name.contains("CustID") && params[i].split("=").length == 2) {
                    custId = params[i].split("=")[1];
                } else if (name.contains("ProvicneID") && params[i].split("=").length == 2) {
                    provicneId = params[i].split("=")[1];
                } else if (name.contains("CityID") && params[i].split("=").length == 2) {
                    cityId = params[i].split("=")[1];
                } else if (name.contains("StarLevel") && params[i].split("=").length == 2) {
                    starLevel = params[i].split("=")[1];
                } else if (name.contains("DeviceNo") && params[i].split("=").length == 2) {
                    deviceNo = params[i].split("=")[1];
                } else if (name.contains("DeviceType") && params[i].split("=").length == 2) {
                    deviceType = params[i].split("=")[1];
                } else if (name.contains("RequestTime") && params[i].split("=").length == 2) {
                    requestTime = params[i].split("=")[1];
                } else if (name.contains("Sign") && params[i].split("=").length == 2) {
                    sign = params[i].split("=")[1];
                }
            }
            Log.d("xxx", "cashAmount=" + CachAmount + "  CustID=" + custId + " ProvicneID=" + provicneId + " CityID=" + cityId + " StarLevel=" + starLevel + " DeviceNo=" + deviceNo + " DeviceType=" + deviceType + " RequestTime=" + requestTime + " Sign=" + sign);


            long x = Thread.currentThread().getId();
            Log.d(TAG, "parseScheme()  id = " + x);

            // When isJump is false, the values are still parsed and the URL is still blocked, but
            // no fragment change happens.
            if (isJump) {
                FragmentManager fm = ((Activity4PointsExchange) getActivity()).getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();

                Fragment4PointsExchangeThird fragment4PointsExchangeThird = new Fragment4PointsExchangeThird();
                Bundle bundle = new Bundle();
                bundle.putString("CachAmount", CachAmount);
                bundle.putString("custId", custId);
                bundle.putString("provicneId", provicneId);
                bundle.putString("cityId", cityId);
                bundle.putString("starLevel", starLevel);
                bundle.putString("deviceNo", deviceNo);
                bundle.putString("deviceType", deviceType);
                bundle.putString("requestTime", requestTime);
                bundle.putString("sign", sign);
                bundle.putBoolean("flag", false);
                fragment4PointsExchangeThird.setArguments(bundle);

                // Both branches add a new fragment tagged "third", so an existing one is never
                // reused; the lookup only changes what is logged.
                Fragment4PointsExchangeThird tempFragment = (Fragment4PointsExchangeThird) fm.findFragmentByTag("third");
                if (tempFragment == null) {
                    Log.d(TAG, "parseScheme() called with: tempFragment == null ");
                    ft.add(R.id.points_exchange_fl, fragment4PointsExchangeThird, "third");
                } else {
                    ft.add(R.id.points_exchange_fl, fragment4PointsExchangeThird, "third");
                }

                Fragment4PointsExchangeSecondNew tempFragment2 = (Fragment4PointsExchangeSecondNew) fm.findFragmentByTag("second");

                // Hiding keeps this fragment and its page. The back stack entry lets Back undo the
                // add and the hide together, and the commit goes through even after the state was
                // saved.
                ft.hide(tempFragment2);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

            }


            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        Log.d("onDestroy", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mWebView so it does not outlive the destroyed view.
        ButterKnife.unbind(this);
    }
}
