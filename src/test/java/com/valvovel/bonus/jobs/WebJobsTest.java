package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4SelectCity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.User;
import com.valvovel.bonus.db.DatabaseHelper;
import com.valvovel.bonus.fragment.Fragment4Web;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.ui.Activity4CommonProblems;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4QuanHelperCenter;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4SelectCity;
import com.valvovel.bonus.ui.Activity4Webview;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.ui.Activity4WebviewNFC;
import com.valvovel.bonus.test.TestDBHelperActivity;
import com.valvovel.bonus.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Web pages with the JS bridge, H5 home tabs, help pages, web demos, debug and superseded screens. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // ------------------------------------------------------------------ jobs

    /**
     * A local page in the generic web screen asks the app for the user through the bridge and gets it. Only the app's
     * own pages get the user: a page on another host gets an empty reply, a page on the app's H5 host the user.
     */
    @Test
    public void webPageGetsUserThroughBridge() {
        AppTestSupport.login();
        Bean4Webview page = new Bean4Webview();
        page.title = "使用说明";
        page.url = "file:///android_asset/html/szthelp.html";
        Activity from = host();
        Activity4Webview.getInstance4File(from, page);
        Activity web = Robolectric.buildActivity(Activity4Webview.class, nextStarted(from)).setup().get();
        WebView view = web.findViewById(R.id.webview_new_content);
        assertEquals(page.url, shadowOf(view).getLastLoadedUrl());

        pageCalls(view, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_1\"}");

        String reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(reply, reply.contains("cb_1") && reply.contains("10001"));

        view.loadUrl("https://ads.example/promo.html");
        pageCalls(view, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_2\"}");
        reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.contains("cb_2") && !reply.contains("10001"));

        view.loadUrl(ApiUrls.h5Url + "/h5-hybrid/html/help-useRule.html");
        pageCalls(view, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_3\"}");
        reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.contains("cb_3") && reply.contains("10001"));
    }

    /** A local page in the SZT web screen gets the user through the bridge and opens a product it names. */
    @Test
    public void sztWebPageGetsUserAndOpensProduct() {
        AppTestSupport.login();
        Bean4Webview page = new Bean4Webview();
        page.title = "使用说明";
        page.url = "file:///android_asset/html/szthelp.html";
        Activity from = host();
        Activity4Webview2SZT.getInstance(from, page);
        Activity web = Robolectric.buildActivity(Activity4Webview2SZT.class, nextStarted(from)).setup().get();
        WebView view = web.findViewById(R.id.webview_content);

        pageCalls(view, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_1\"}");
        String reply = shadowOf(view).getLastLoadedUrl();
        assertTrue(reply, reply.contains("cb_1") && reply.contains("10001"));

        pageCalls(view, "{\"handlerName\":\"openProductDetail\",\"data\":\"{\\\"jumpUrl\\\":\\\"https://h5.example/data-detail.html?productId=1001\\\"}\"}");
        Intent product = nextStarted(web);
        assertEquals(Activity4ProductDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra(Activity4ProductDetail.PRODUCT_ID));
    }

    /** An H5 home tab's "sztRecharge" call opens the SZT top-up screen for a logged-in user. */
    @Test
    public void h5HomeTabOpensSztTopUp() throws Exception {
        AppTestSupport.login();
        Fragment4Web tab = Fragment4Web.newInstance(app, "https://h5.example/tab.html", 1);
        FragmentActivity host = hostWebTab(tab);

        pageCalls(webViewOf(tab), "{\"handlerName\":\"sztRecharge\",\"data\":\"{\\\"jumpUrl\\\":\\\"https://h5.example/sztRecharge\\\"}\"}");

        assertEquals(Activity4RechargeSubWay.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    /** Help rows open their pages: FAQ rows a packaged local page, the travel help centre an H5 page. */
    @Test
    public void helpPagesOpen() throws Exception {
        Activity faq = Robolectric.buildActivity(Activity4CommonProblems.class).setup().get();
        faq.findViewById(R.id.mRl_item_yidongJiFen).performClick();
        Intent local = nextStarted(faq);
        assertEquals(Activity4Webview.class.getName(), local.getComponent().getClassName());
        String url = local.getStringExtra(Activity4Webview.URL_PARAMS);
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(in.read() >= 0);
        }

        Activity help = Robolectric.buildActivity(Activity4QuanHelperCenter.class).setup().get();
        help.findViewById(R.id.layout_ditie).performClick();
        Intent h5 = nextStarted(help);
        assertEquals(Activity4Webview2SZT.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra(Activity4Webview2SZT.URL_PARAMS).contains("help-subwayTicket.html?channelname=android"));
    }

    /** The NFC web demo: the page asks to write a text and the tag held to the phone receives it as an NDEF record. */
    @Test
    public void webDemoWritesNdefRecordToTag() throws Exception {
        List<NdefMessage> written = new ArrayList<>();
        Bean4Webview page = new Bean4Webview();
        page.title = "NFC";
        page.url = "https://h5.example/nfc.html";
        Activity from = host();
        Activity4WebviewNFC.getInstance(from, page);
        ActivityController<Activity4WebviewNFC> c = Robolectric.buildActivity(Activity4WebviewNFC.class, nextStarted(from)).setup();
        WebView view = find(c.get().getWindow().getDecorView(), WebView.class);
        shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
        Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        discovered.putExtra(NfcAdapter.EXTRA_TAG, ndefTag(written));
        c.newIntent(discovered);

        Object js = shadowOf(view).getJavascriptInterface("page");
        Method write = js.getClass().getMethod("nfcTransceive", String.class);
        write.setAccessible(true);
        write.invoke(js, "hello-card");

        assertEquals(1, written.size());
        assertTrue(new String(written.get(0).getRecords()[0].getPayload(), "UTF-8").contains("hello-card"));
    }

    /** The database test screen's "添加用户" stores its sample users through the app's ORMLite helper. */
    @Test
    public void debugDbScreenAddsUsers() throws Exception {
        Activity a = Robolectric.buildActivity(TestDBHelperActivity.class).setup().get();
        long before = DatabaseHelper.getHelper(a).getUserDao().countOf();

        clickText(a.getWindow().getDecorView(), "添加用户");

        List<User> users = DatabaseHelper.getHelper(a).getUserDao().queryForAll();
        assertEquals(before + 6, users.size());
        assertEquals("demo", users.get((int) before).name);
    }

    /** The superseded city picker lists Beijing 0-9 and keeps one city selected. */
    @Test
    public void selectCityKeepsOneSelected() {
        Activity a = Robolectric.buildActivity(Activity4SelectCity.class).setup().get();
        ListView list = find(a.getWindow().getDecorView(), ListView.class);
        assertEquals(10, list.getAdapter().getCount());

        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 5, 5);

        int selected = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            selected += ((Bean4SelectCity) list.getAdapter().getItem(i)).isSelected ? 1 : 0;
        }
        assertEquals(1, selected);
        assertTrue(((Bean4SelectCity) list.getAdapter().getItem(5)).isSelected);
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A product link inside a web page opens the native product screen with the link's product id. */
    @Test
    public void productLinkInPageOpensNativeProduct() {
        Bean4Webview page = new Bean4Webview();
        page.url = "https://h5.example/activity.html";
        Activity from = host();
        Activity4Webview.getInstance(from, page);
        Activity web = Robolectric.buildActivity(Activity4Webview.class, nextStarted(from)).setup().get();
        WebView view = web.findViewById(R.id.webview_new_content);
        assertEquals("https://h5.example/activity.html?channelname=android", shadowOf(view).getLastLoadedUrl());

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://h5.example/m-shop/html/data-detail.html?productId=1001"));

        Intent product = nextStarted(web);
        assertEquals(Activity4ProductDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra(Activity4ProductDetail.PRODUCT_ID));

        // a parameter after the product's id is not part of it
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://h5.example/m-shop/html/data-detail.html?productId=1002&from=app"));
        assertEquals("1002", nextStarted(web).getStringExtra(Activity4ProductDetail.PRODUCT_ID));
    }

    /** Leaving a pay page opened for one order returns to that order's detail. */
    @Test
    public void leavingOrderPayPageReturnsToOrder() {
        Bean4Webview page = new Bean4Webview();
        page.title = "支付";
        page.url = "https://h5.example/pay.html";
        page.orderIds.add("ORDER-1");
        Activity from = host();
        Activity4Webview2SZT.getInstance(from, page);
        Activity web = Robolectric.buildActivity(Activity4Webview2SZT.class, nextStarted(from)).setup().get();

        web.findViewById(R.id.iv_actionbar_left_back).performClick();

        assertTrue(web.isFinishing());
        Intent order = nextStarted(web);
        assertEquals(Activity4Orderdetail2.class.getName(), order.getComponent().getClassName());
    }

    /** Logged out, the H5 tab's top-up call asks for login first (request 95) instead of opening the top-up. */
    @Test
    public void h5TopUpNeedsLogin() throws Exception {
        Utils.clearUserInfo(app);
        Fragment4Web tab = Fragment4Web.newInstance(app, "https://h5.example/tab.html", 1);
        FragmentActivity host = hostWebTab(tab);

        pageCalls(webViewOf(tab), "{\"handlerName\":\"sztRecharge\",\"data\":\"{\\\"jumpUrl\\\":\\\"https://h5.example/sztRecharge\\\"}\"}");

        Intent login = nextStarted(host);
        assertEquals(Activity4Login.class.getName(), login.getComponent().getClassName());
    }

    /** The NFC demo writes only for pages on the host it was opened with. */
    @Test
    public void webDemoIgnoresWritesFromOtherHosts() throws Exception {
        List<NdefMessage> written = new ArrayList<>();
        Bean4Webview page = new Bean4Webview();
        page.title = "NFC";
        page.url = "https://h5.example/nfc.html";
        Activity from = host();
        Activity4WebviewNFC.getInstance(from, page);
        ActivityController<Activity4WebviewNFC> c = Robolectric.buildActivity(Activity4WebviewNFC.class, nextStarted(from)).setup();
        WebView view = find(c.get().getWindow().getDecorView(), WebView.class);
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/x.html", null);
        Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        discovered.putExtra(NfcAdapter.EXTRA_TAG, ndefTag(written));
        c.newIntent(discovered);

        Object js = shadowOf(view).getJavascriptInterface("page");
        Method write = js.getClass().getMethod("nfcTransceive", String.class);
        write.setAccessible(true);
        write.invoke(js, "hello-card");

        assertTrue(written.isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** The page calls the app: the bridge script loads a jsbridge://message/ url, which the page's client sees. */
    private static void pageCalls(WebView view, String message) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, BridgeUtil.MESSAGE_PREFIX + Uri.encode(message));
        waitFor(() -> true);
    }

    /** An H5 home tab as the home screen adds it (Fragment4Web for a tab address), in a plain host. */
    private static FragmentActivity hostWebTab(Fragment4Web tab) {
        FragmentActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> true);
        return host;
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static WebView webViewOf(Fragment4Web tab) throws Exception {
        java.lang.reflect.Field f = Fragment4Web.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        // the X5 view (a stand-in here) shows the page in a system WebView
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) f.get(tab)).getView();
        assertNotNull(view);
        return view;
    }

    /** The first view of the given class in the tree, depth first. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(app).getNextStartedActivity();
    }

    /** The device: an NDEF tag behind the NFC service's tag interface, keeping what is written to it. */
    private static Tag ndefTag(List<NdefMessage> written) {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "ndefWrite":
                            written.add((NdefMessage) args[1]);
                            return 0;
                        case "isNdef":
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        default:
                            Class<?> r = method.getReturnType();
                            return r == int.class ? 0 : r == boolean.class ? Boolean.FALSE : null;
                    }
                });
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", 1024);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0L, service);
        tag.setConnectedTechnology(TagTechnology.NDEF);
        return tag;
    }
}
