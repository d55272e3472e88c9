package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.AppTestSupport.visibleTexts;
import static com.valvovel.bonus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.jpushdemo.MyReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4Msg;
import com.valvovel.bonus.bean.Bean4MsgOne;
import com.valvovel.bonus.bean.params.Params4Msg;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4OrderMsg;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.Mana4RefreshToken;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.MessageManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.response.Res4MsgCenter;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4MsgCenterNew;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4Webview;
import com.valvovel.bonus.ui.SplashActivity;
import com.valvovel.bonus.utils.DownloadService;
import com.valvovel.bonus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;

/** A push opens the right screen; the message centre's tabs; the background services. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // a new user each test: its own orders and messages
        AppTestSupport.loginNewUser();
        Utils.isShowDot = false;
        Utils.isShowOrderDot = false;
    }

    // ------------------------------------------------------------------ jobs

    /** Tapping a message notification opens the message centre. */
    @Test
    public void pushOpensMessageCentre() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"obj_type\":\"message\",\"title\":\"新消息\"}");

        assertEquals(Activity4MsgCenterNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** An order push of the user's own opens that order. */
    @Test
    public void ownOrderPushOpensOrder() {
        int userId = Utils.getUserInfo(app).userId;
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"obj_type\":\"order\",\"orderId\":\"7\",\"userId\":" + userId + "}");

        Intent order = nextStarted();
        assertEquals(Activity4Orderdetail2.class.getName(), order.getComponent().getClassName());
        assertEquals("7", order.getStringExtra("orderId"));
    }

    /** An advert message (order_type 100) opens what its msgType says: flash sale, a product, the coupon centre. */
    @Test
    public void advertPushOpensItsScreen() {
        String advert = "{\"obj_type\":\"message\",\"order_type\":100,\"msgJumpUrl\":\"1001\",\"msgType\":";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, advert + "2}");
        assertEquals(Activity4MiaoShaCenterNew.class.getName(), nextStarted().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, advert + "3}");
        Intent product = nextStarted();
        assertEquals(Activity4ProductDetail.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra(Activity4ProductDetail.PRODUCT_ID));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, advert + "4}");
        assertEquals(Activity4CouponsCenter.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The message centre lists the system messages, and the order tab the user's own order messages. */
    @Test
    public void messageCentreListsSystemAndOrderMessages() {
        String orderId = placeOrder();
        JsonElement sellers = JsonParser.parseString("[{\"sellerId\":1,\"productList\":[{\"productId\":\"1002\",\"skuNum\":\"\",\"count\":1}]}]");
        JsonElement address = JsonParser.parseString("{\"id\":" + AddressJobsTest.newAddress("消息收货人") + "}");
        String submitted = Backend.api("/buyer/order/submitOrderJD", "sellerDetailList", sellers, "addressDesc", address)
                .getAsJsonArray("orderIdList").get(0).getAsString();
        Activity centre = Robolectric.buildActivity(Activity4MsgCenterNew.class).setup().get();
        View root = centre.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("系统维护通知")));

        centre.findViewById(R.id.msgcenter_fl_order).performClick();

        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).toString().contains(orderId)));
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).toString().contains("订单" + submitted + "已提交"));
    }

    /** A failed load more or pull refresh of the order messages keeps the rows listed and ends its loading row. */
    @Test
    public void failedOrderMessagesPageKeepsTheRows() throws Exception {
        String[] reply = {"rows"};
        List<Integer> asked = new ArrayList<>();
        Activity centre = orderMessages(reply, asked);
        View root = centre.getWindow().getDecorView();
        XRecyclerView list = orderList(centre);

        reply[0] = "error";
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("订单已发货"));
        assertFalse(visibleTexts(root).contains("正在加载..."));
        // the next load more asks for the failed page again
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList(1, 2, 2), asked);
        pullToRefresh(list);
        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("订单已发货"));
        assertFalse(visibleTexts(root).contains("正在刷新..."));
        assertEquals(Arrays.asList(1, 2, 2, 1), asked);
    }

    /** An empty later page of order messages keeps the rows listed and ends load more. */
    @Test
    public void emptyOrderMessagesPageKeepsTheRows() throws Exception {
        String[] reply = {"rows"};
        List<Integer> asked = new ArrayList<>();
        Activity centre = orderMessages(reply, asked);
        View root = centre.getWindow().getDecorView();
        XRecyclerView list = orderList(centre);

        reply[0] = "empty";
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);

        assertTrue(visibleTexts(root).toString(), visibleTexts(root).contains("订单已发货"));
        assertFalse(visibleTexts(root).contains("正在加载..."));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList(1, 2), asked);
    }

    /** The token heartbeat (the alarm the login set) fetches a fresh token and keeps the user signed in. */
    @Test
    public void heartBeatRefreshesToken() {
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        String old = Utils.getUserInfo(app).token;

        app.sendBroadcast(new Intent("com.valvovel.bonus.manage.Mana4RefreshToken"));

        assertTrue(waitFor(() -> !old.equals(Utils.getUserInfo(app).token)));
    }

    /** A second login's heartbeat replaces the first, so each alarm fetches the token once. */
    @Test
    public void secondHeartBeatReplacesTheFirst() {
        ManagerFactory.getInstance().getManager(Mana4RefreshToken.class).startHeartBeatFromLogoutTime("3600");

        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("com.valvovel.bonus.manage.Mana4RefreshToken")).size());
    }

    /** The update download service fetches the file, checks its MD5 and hands it to the installer. */
    @Test
    public void downloadServiceInstallsCheckedFile() throws Exception {
        String url = "http://" + System.getProperty("bonus.api.host") + "/system/v1/jfs_image/bonus-update.apk";
        Intent installer = download(url, md5(url));

        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** A download whose MD5 does not match is not installed. */
    @Test
    public void downloadWithWrongMd5IsNotInstalled() throws Exception {
        String url = "http://" + System.getProperty("bonus.api.host") + "/system/v1/jfs_image/bonus-update2.apk";
        assertNull(download(url, "0123456789abcdef0123456789abcdef"));
    }

    // ------------------------------------------------------------------ push rules

    /** An order push while the centre is open on the system tab lights the order tab's dot. */
    @Test
    public void orderPushReceivedMarksOrderTab() {
        Activity centre = Robolectric.buildActivity(Activity4MsgCenterNew.class).setup().get();
        View dot = centre.findViewById(R.id.msgcenter_dot_order);
        assertEquals(View.GONE, dot.getVisibility());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"obj_type\":\"order\",\"orderId\":\"1\"}");
        waitFor(() -> false);

        assertTrue(Utils.isShowOrderDot);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    /** A url push opens the web page with the pushed address as it is. */
    @Test
    public void urlPushOpensWebPage() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"obj_type\":\"url\",\"title\":\"活动\",\"content\":\"file:///android_asset/html/jifen.html\"}");

        Intent web = nextStarted();
        assertEquals(Activity4Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/html/jifen.html", web.getStringExtra(Activity4Webview.URL_PARAMS));
    }

    /** An order push for another account opens the main screen's "Me" tab, not the order. */
    @Test
    public void orderPushForAnotherUserOpensMe() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"obj_type\":\"order\",\"orderId\":\"1\",\"userId\":99999}");

        Intent main = nextStarted();
        assertEquals(Activity4MainEntrance.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("showMe", false));
    }

    /** Logged out, a tapped push restarts the app from the splash screen and hands it the push. */
    @Test
    public void pushWhenLoggedOutGoesThroughSplash() {
        Utils.clearUserInfo(app);
        String extra = "{\"obj_type\":\"message\",\"title\":\"新消息\"}";

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);

        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(extra, splash.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    /** A push without extras opens nothing. */
    @Test
    public void pushWithoutExtrasOpensNothing() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");

        assertNull(nextStarted());
        assertFalse(Utils.isShowDot);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The message centre on its order tab, the order messages answered by reply[0]: "rows" (one message of two
     * pages), "empty" or "error" (no network); the pages asked for go to asked.
     */
    @SuppressWarnings("unchecked")
    private static Activity orderMessages(String[] reply, List<Integer> asked) throws Exception {
        MessageManager messages = new MessageManager() {
            @Override
            public void loadMsgCenter(Params4Msg params, BaseActiDatasListener listener) {
                if (params.msgType != 1) {
                    super.loadMsgCenter(params, listener);
                    return;
                }
                asked.add(params.page);
                if ("error".equals(reply[0])) {
                    listener.onError(null, new java.io.IOException("offline"));
                    return;
                }
                Res4MsgCenter res = new Res4MsgCenter();
                res.code = 200;
                res.pageCont = 2;
                res.data = new Bean4MsgOne();
                if ("rows".equals(reply[0])) {
                    Bean4Msg msg = new Bean4Msg();
                    msg.msgType = 1;
                    msg.title = "订单已发货";
                    msg.orderId = "1";
                    res.data.messages.add(msg);
                }
                listener.onSucces(res);
            }
        };
        AppTestSupport.useManager(MessageManager.class, messages);
        Activity centre = Robolectric.buildActivity(Activity4MsgCenterNew.class).setup().get();
        centre.findViewById(R.id.msgcenter_fl_order).performClick();
        View root = centre.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("订单已发货")));
        return centre;
    }

    /** The order tab's list (the system tab has a list of the same id). */
    private static XRecyclerView orderList(Activity centre) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment4OrderMsg) {
                return f.getView().findViewById(R.id.ordermsg_lv);
            }
        }
        throw new AssertionError("no order tab");
    }

    /** Pulls the list down past the refresh threshold and lets go, as the user does. */
    private static void pullToRefresh(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 610, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 610, 0));
        waitFor(() -> true);
    }

    /** The update dialog's download (Utils.toDownload), its service run to the end; the installer it starts, or null. */
    private Intent download(String url, String md5) throws Exception {
        DownloadService.iSAPK = false; // as in a new process
        Utils.toDownload(app, url, md5);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        return nextStarted();
    }

    private static String md5(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] d = MessageDigest.getInstance("MD5").digest(readAll(in));
            StringBuilder s = new StringBuilder();
            for (byte b : d) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new MyReceiver().onReceive(app, intent);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** An order of the user's own (a subway ticket order, paid with points), so that an order message exists for it. */
    private static String placeOrder() {
        Params4RechargeSZT params = new Params4RechargeSZT();
        params.totalSum = "20";
        params.tradeCode = "Z8009";
        params.sellerComment = "杭州地铁购票20元";
        String[] id = new String[1];
        ManagerFactory.getInstance().getManager(BonusManager.class).rechargeSZT2(params,
                new BaseActiDatasListener<Res4Trade>() {
                    @Override
                    public void onSucces(Res4Trade res) {
                        id[0] = res.orderIdList.get(0);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
        assertTrue(waitFor(() -> id[0] != null));
        // paid with points, as the pay screen does: the backend then posts the order message
        Params4PayInfo pay = new Params4PayInfo();
        pay.payChannel = "0";
        pay.orderIdList.add(id[0]);
        pay.exchangeScore = "2000";
        pay.exchangeCash = "20";
        boolean[] paid = {false};
        ManagerFactory.getInstance().getManager(PayManager.class).getPayInfo(pay, new BaseActiDatasListener<Res4PayInfo>() {
            @Override
            public void onSucces(Res4PayInfo res) {
                paid[0] = res.code == 200;
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
        assertTrue(waitFor(() -> paid[0]));
        return id[0];
    }
}
