/*
 * Shows a web page in a BridgeWebView and lets the page's JavaScript open native screens. The
 * static getInstance methods append a channelname parameter and pass the URL and an optional title
 * as extras. onCreate binds the view, and initWebView configures it, loads the URL and registers
 * named bridge handlers. Most handlers read a jumpUrl from the JSON message and hand it to
 * parseScheme, which picks a screen by substring match, grabs a coupon through getCoupons or
 * routes through the two server checks in move2Channel. File-upload requests from the page flow
 * through MyChromeWebClient, the camera permission check, an image pick started with REQUEST_CODE
 * and onActivityResult, which hands the chosen Uri back to whichever pending callback is set.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4GetCoupons;
import com.jsbridge.BridgeWebView;
import com.jsbridge.BridgeCallback;
import com.jsbridge.DefaultHandler2;
import com.jsbridge.JsHandler;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity4X5 extends BaseActivity {

    /**
     * Filled in by the generated ButterKnife binder during ButterKnife.bind(this) in onCreate, so
     * it is null before that call.
     */
    @Bind(R.id.xWebView)
    BridgeWebView mWebView;

    /**
     * Intent extra keys written by the getInstance launchers and read back in initWebView.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Title from the launching intent; when it is null or empty, onReceivedTitle fills the action
     * bar with the page's own title instead.
     */
    String titleName;
    String url;

    /**
     * Appends the channel parameter with the right separator: a URL that already holds '?' gets
     * '&channelname=android', otherwise '?channelname=android'. So page becomes
     * page?channelname=android and page?a=1 becomes page?a=1&channelname=android. No title is
     * passed, so the page title is shown.
     */
    public static void getInstance(Context context, String baseUrl) {
        Intent intent = new Intent(context, Activity4X5.class);
        if (baseUrl.contains("?")) {
            intent.putExtra(URL, baseUrl + "&channelname=android");
        } else {
            intent.putExtra(URL, baseUrl + "?channelname=android");
        }
        context.startActivity(intent);
    }

    /**
     * Same URL rewrite as the one-argument launcher, plus the TITLE extra; a non-empty title keeps
     * onReceivedTitle from replacing the action bar text.
     */
    public static void getInstance(Context context, String baseUrl, String title) {
        Intent intent = new Intent(context, Activity4X5.class);
        if (baseUrl.contains("?")) {
            intent.putExtra(URL, baseUrl + "&channelname=android");
        } else {
            intent.putExtra(URL, baseUrl + "?channelname=android");
        }
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_x5);
        // Binding must come before initWebView, which uses mWebView at once.
        ButterKnife.bind(this);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the base class runs its own teardown.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Reads the extras, shows the loading dialog that MyChromeWebClient dismisses once progress
     * passes 60, and applies the settings before loadUrl so the first load uses them. It then
     * registers the bridge handlers by name.
     */
    private void initWebView() {
        titleName = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        actionBarTitle.setText(titleName);
        showLoadingDialog();
        // The guard limits the static debugging call to API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BridgeWebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new MyChromeWebClient());
        mWebView.setDefaultHandler(new DefaultHandler2());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or other origins, while file and
        // content access in general stays on.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Fully transparent background, so the activity layout shows through until the page
        // paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.loadUrl(url);
        // Message names the page calls through the bridge; none of the handlers below reply
        // through the callback. toSeckill and coupon ignore the data and open their native screens
        // directly.
        mWebView.registerHandler("toSeckill", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Activity4MiaoShaCenterNew.getInstance(mContext);
            }
        });
        mWebView.registerHandler("coupon", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Activity4CouponsCenter.getInstance(mContext);
            }
        });
        // Each jumpUrl handler parses the message as JSON and forwards jumpUrl to parseScheme.
        // optString yields an empty string when the key is missing; parseScheme matches that to no
        // branch and returns false. Malformed JSON is only printed.
        mWebView.registerHandler("coupActiId", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Unlike the others, the jump URL is opened directly as a web page through
        // Utils.openAdvertWeb with an empty title, without going through parseScheme.
        mWebView.registerHandler("homeTemplate", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    Utils.openAdvertWeb(url, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("openProductDetail", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("activityPage", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Logs the raw message before parsing; otherwise handled like the other jumpUrl messages.
        mWebView.registerHandler("integralHouse", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("X5Bridge", "handler      " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("pointsInterflow", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("X5Bridge", "pointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflowpointsInterflow");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("bonusRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("voucherBind", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("sztRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("recharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The handler name does not decide the screen: parseScheme chooses only from the jumpUrl
        // text. So this message reaches the data top-up screen only if its URL contains
        // dataStreamRecharge and none of the keys tested before it.
        mWebView.registerHandler("dataStreamRecharge", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("X5Bridge", "dataStreamRechargedataStreamRechargedataStreamRechargedataStreamRecharge");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    parseScheme(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reads the query after the last '?' and needs at least two '&'-separated parameters. The
        // values of the first two, in that order and whatever their names, become the result
        // screen's title and identifier. For list?t=Shoes&id=7 that gives Shoes and 7.
        mWebView.registerHandler("productList", new JsHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                Log.d("X5Bridge", "productListproductListproductListproductListproductListproductListproductList");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("jumpUrl");
                    Log.d("X5Bridge", url);
                    int index = url.lastIndexOf("?");
                    // A URL without '?' opens nothing.
                    if (-1 != index) {
                        String urlStr = url.substring(index + 1);
                        String[] urls = urlStr.split("&");
                        if (urls.length < 2) return;
                        // split with limit -1 keeps an empty value, so t=&id=7 yields an empty
                        // title. A parameter without '=' throws ArrayIndexOutOfBoundsException,
                        // which the JSONException catch does not cover.
                        String titleStr = urls[0].split("=", -1)[1];
                        String identifier = urls[1].split("=", -1)[1];
                        Activity4ProductResult.getInstance(mContext, true, titleStr, identifier);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // send a String to the page without a callback
        mWebView.send("hello");
    }

    /**
     * Back first walks the page history. Only when no history is left does it finish the activity,
     * and the event is still passed to the default handling afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Name： parseScheme
     * @Description：解析jfs scheme
     */
    protected boolean parseScheme(String jfs) {
        // Branches are tested in order by substring, and the first match wins. Returns true when a
        // screen or request is started and false when nothing matches. userInfo is read once up
        // front and is null for a logged-out user, which sends the login-guarded branches to the
        // login screen.
        System.out.println(jfs);
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        // Both detail URL forms carry the productId parameter. The value runs from the '=' after
        // '?productId' to the next '&' or to the end. For productDetail?productId=42&from=home and
        // for productDetail?productId=42 alike it is 42. With no '=' after it, nothing opens and
        // false is returned.
        if (jfs.contains("data-detail.html?productId") || jfs.contains("productDetail?productId")) {
            int index = jfs.indexOf("=", jfs.indexOf("?productId"));
            if (-1 != index) {
                int end = jfs.indexOf("&", index);
                String productId = jfs.substring(index + 1, end == -1 ? jfs.length() : end);
                Activity4ProductDetail.getInstance(mContext, productId);
                return true;
            }

        } else if (jfs.contains("webview")) {
            // Any URL containing webview lands here before the later keys are tested. Everything
            // after the last '=' becomes a page name under the fixed activity host, so
            // ...webview?page=spring opens spring.html there. True is returned even when there is
            // no '='.
            int index = jfs.lastIndexOf("=");
            if (-1 != index) {
                String activityUrl = jfs.substring(index + 1);
                String url = "https://imgs.example/activity/" + activityUrl + ".html";
                Log.d("X5Bridge", url);
                Utils.openAdvertWeb(url, "");
                return true;
            }
            return true;
        } else if (jfs.contains("intergralChannelList")) {
            if (null == userInfo) {
                Activity4Login.getInstance4Result(this, 1995);
            } else {
                Activity4PointsManager.getInstance(mContext);
            }
            return true;
        } else if (jfs.contains("pointsInterflow")) {
            Activity4MorePoints.getInstance(mContext);
            return true;
        } else if (jfs.contains("bonus-recharge")) {
            Activity4PointsRecharge.getInstance(mContext);
            return true;
        } else if (jfs.contains("my-voucher-bind")) {
            if (null == userInfo) {
                Activity4Login.getInstance(mContext, 102);
            } else {
                move2Channel();
            }
            return true;
        } else if (jfs.contains("sztRecharge")) {
            if (null == userInfo) {
                Activity4Login.getInstance4Result(this, 95);
            } else {
                Activity4RechargeSubWay.getInstance(mContext);
            }
            return true;
        } else if (jfs.contains("recharge")) {
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_charges));
            return true;
        } else if (jfs.contains("dataStreamRecharge")) {
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_flow));
            return true;
        } else if (jfs.contains("coupActiId")) {
            String coupActiId = "";
            String discountValue = "";
            String fullMoney;
            String money;
            String str = "";

            Log.d("X5Scheme", "url=" + jfs);
            // Only the part after the last '?' is read; a URL without '?' falls through to return
            // false.
            int index = jfs.lastIndexOf("?");
            if (-1 != index) {
                String urlStr = jfs.substring(index + 1);
                String[] strs = urlStr.split("&");
                Log.d("X5Scheme", "str=" + strs.length + "  s=" + urlStr);
                // With any other parameter count the id, label and range stay empty, yet
                // getCoupons is still called with them.
                if (strs.length == 4) {
                    coupActiId = strs[0].split("=", -1)[1];
                    fullMoney = strs[1].split("=", -1)[1];
                    money = strs[2].split("=", -1)[1];
                    str = strs[3].split("=", -1)[1];
                    Log.d("X5Scheme", "fullMoney=" + fullMoney + "money=" + money + "usableRangeVal=" + str);
                    // Amounts arrive in hundredths and are divided by 100 through
                    // Utils.getDividerResult. A quotient written as 100.00 loses its last three
                    // characters and becomes 100, while 10.50 stays as it is.
                    fullMoney = Utils.getDividerResult("" + fullMoney, "" + 100);
                    if (fullMoney.endsWith(".00"))
                        fullMoney = fullMoney.substring(0, (fullMoney.length() - 3));
                    money = Utils.getDividerResult("" + money, "" + 100);
                    if (money.endsWith(".00"))
                        money = money.substring(0, (money.length() - 3));
                    // The label puts the threshold and discount amounts between the two fixed
                    // characters, e.g. 满100减5.
                    discountValue = "满" + fullMoney + "减" + money;
                }
                getCoupons(coupActiId, discountValue, str);
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a logged-in user; otherwise it opens login and sends nothing. Builds the grab request
     * from the stored channel id (2 when none is saved), the activity id and the user's name and
     * login name. The label and range are passed on to the result dialog.
     */
    public void getCoupons(String activityId, String discountValue, String usableRangeVal) {
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (null == userInfo) {
            Activity4Login.getInstance(mContext);
        } else {
            mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
            Params4GrabCoupon params = new Params4GrabCoupon();
            params.channelId = (int) SPUtils.get(mContext, "ChannelId", 2);
            params.coupActiId = activityId;
            if (null != userInfo) {
                if (TextUtils.isEmpty(userInfo.userName)) {
                    // A blank user name is replaced with a fixed default on the userInfo object
                    // itself before it is sent.
                    userInfo.userName = "优品用户";
                }
                params.userName = userInfo.userName;
                params.mobile = userInfo.LoginName;
            }
            // Final copies let the anonymous listener read the label and range when the response
            // arrives.
            final String value = discountValue;
            final String usableRange = usableRangeVal;
            mMana4MyCoupons.grabCoupon(params, new BaseActiDatasListener<Res4GetCoupons>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络超时，请重试");
                }

                @Override
                public void onSucces(Res4GetCoupons res4GetCoupons) {
                    // Codes 200 and 4004 show the dialog with the discount label, and 501 shows
                    // nothing. Any other code shows the server's desc text in the label's place.
                    if (res4GetCoupons.code == 200) {
                        new Dialog4GetCoupons(Activity4X5.this, res4GetCoupons.code, value, usableRange).show();
                    } else if (res4GetCoupons.code == 501) {

                    } else if (res4GetCoupons.code == 4004) {
                        new Dialog4GetCoupons(Activity4X5.this, res4GetCoupons.code, value, usableRange).show();
                    } else {
                        new Dialog4GetCoupons(Activity4X5.this, res4GetCoupons.code, res4GetCoupons.desc, usableRange).show();
                    }
                }
            });
        }
    }

    /**
     * Shared by getCoupons and move2Channel; each fetches it again from ManagerFactory right
     * before use.
     */
    private CouponManager mMana4MyCoupons;

    /**
     * Decides where a logged-in voucher-bind request goes. Usable coupons under trade code G8000
     * open the transport channel. Otherwise the order count is fetched, and a first
     * comma-separated value above zero also opens the channel. Every error or other outcome opens
     * the coupon binding screen.
     */
    private void move2Channel() {
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(mContext, true);
            }

            @Override
            public void onSucces(Res4MyCoupons res4MyCoupons) {
                // A null response, a non-zero code or an empty enableList all fall through to the
                // order-count check.
                if (null != res4MyCoupons && res4MyCoupons.code == 0 && res4MyCoupons.enableList.size() > 0) {
                    Activity4TransportationChannel.getInstance(mContext);
                } else {
                    mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Activity4BindingCoupons.getInstance(mContext, true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount res4SZTOrderCount) {
                            if (res4SZTOrderCount.code == 200) {
                                String data = res4SZTOrderCount.value;
                                // value holds comma-separated counts, and only the first is read:
                                // 3,0 opens the channel and 0,5 opens binding. A non-numeric first
                                // entry throws NumberFormatException.
                                String[] strs = data.split(",");
                                if (Integer.parseInt(strs[0]) > 0) {
                                    Activity4TransportationChannel.getInstance(mContext);
                                } else {
                                    Activity4BindingCoupons.getInstance(mContext, true);
                                }
                            } else {
                                Activity4BindingCoupons.getInstance(mContext, true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Chrome client that ties page progress, titles, alerts and file inputs back to this activity.
     */
    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The loading dialog shown in initWebView closes once progress passes 60 rather than
            // waiting for 100.
            if (newProgress > 60) {
                dismissLoadingDialog();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("X5Scheme", "title=" + title);
            // The page title is used only when the launching intent gave no title or an empty one.
            if (TextUtils.isEmpty(titleName))
                actionBarTitle.setText(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // JavaScript alerts become a native dialog that cannot be cancelled, so OK is the only
            // way out and it always confirms the JsResult the page waits on. Returning true tells
            // the web view not to show its own dialog.
            new AlertDialog.Builder(Activity4X5.this)
                    .setTitle("javaScript dialog")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        /**
         * Older web view entry points for file inputs. Each keeps the single-Uri callback in
         * mUploadMessage and starts the same camera check, ignoring accept type and capture.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            takePhoto();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            takePhoto();

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            takePhoto();
        }

        /**
         * The newer entry point keeps the Uri array callback. Returning true commits to calling
         * onReceiveValue later, which chooseAbove or cancelUpload does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            return true;
        }
    }

    /**
     * onActivityResult prefers mUploadMessage when both are set, and each callback is cleared once
     * a value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Set by openPhoto to a timestamped file in the public Pictures folder. It is used as the
     * fallback result when the picker returns no intent and as the target of the media rescan.
     */
    private Uri imageUri;  //原图保存地址
    /**
     * Links the picker started in openPhoto to its result in onActivityResult.
     */
    private int REQUEST_CODE = 1234;

    /**
     * Prepares imageUri, then starts the system image picker (ACTION_PICK on external images)
     * inside a chooser, for result with REQUEST_CODE; no camera capture is started here.
     */
    private void openPhoto() {
        //调用系统的intent方法
        String IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        CharSequence timeStamp = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        imageUri = Uri.fromFile(new File(IMAGE_PATH + imageFileName));
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(i, "Image Chooser");
        startActivityForResult(chooser, REQUEST_CODE);
    }

    /**
     * Probes the camera by opening it and writing its own parameters back. Any exception means
     * unusable, including open failing while another app holds the camera or open returning null
     * on a device without a back camera. The camera is released afterwards so the probe does not
     * keep it locked.
     */
    private boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed release still returns the probe result.
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * On API 23 and up without camera permission, it asks for the permission with request code 2
     * and lets onRequestPermissionsResult continue. Otherwise it probes the camera and either
     * opens the picker or shows a toast and answers the page with null.
     */
    private void takePhoto() {
        boolean hasPermission = (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasPermission)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    2);
        } else {
            if (cameraIsCanUse()) {
                openPhoto();
            } else {
                showToast("启动照相机失败，请检查设备并开放权限");
                cancelUpload();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to the base class above.
        if (requestCode == REQUEST_CODE) {
            if (null != mUploadMessage) {
                chooseBelow(resultCode, data);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, data);
            } else {
                // With neither callback pending, there is nobody to hand the result to, so only a
                // toast is shown.
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Answers the single-Uri callback exactly once: the picked Uri on success, imageUri when the
     * result has no intent, and null when the pick returns no Uri or is cancelled. It then clears
     * the callback so the next file input starts fresh.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("X5Chooser", "返回调用方法--chooseBelow");
        if (RESULT_OK == resultCode) {
            // The media rescan runs on every successful pick, before the picked Uri is known, and
            // always targets imageUri.
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
                    Log.e("X5Chooser", "系统返回URI：" + result.toString());
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                Log.e("X5Chooser", "自定义结果：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    /**
     * Same outcome rules as chooseBelow, but the single picked Uri is wrapped in a one-element
     * array for the newer callback.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("X5Chooser", "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
                    Uri[] uris = new Uri[]{result};
                    for (Uri item : uris) {
                        Log.e("X5Chooser", "系统返回URI：" + item.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

            } else {
                Log.e("X5Chooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        //更新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Sends null to whichever callbacks are pending and clears them, so the page's file input is
     * released instead of waiting.
     */
    private void cancelUpload() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (null != mUploadCallbackAboveL) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 2, used by takePhoto, is handled. A grant goes straight to the picker
        // without the camera probe. A denial answers the page with null and, when the system will
        // no longer show the rationale, points the user to settings. An empty result array takes
        // neither branch and leaves the pending callback set.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    cancelUpload();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showToast("请到设置应用管理中开启优品的相机权限");
                    }
                }
                Log.e("grantResults", "授权结果" + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
                break;
        }

    }

    /**
     * Keeps every navigation inside the same view: shouldOverrideUrlLoading loads the URL itself
     * and returns true, and onPageFinished adds nothing to the default.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
