package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.AppTestSupport.visibleTexts;
import static com.valvovel.bonus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcF;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.ui.Activity4JYResult;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.ui.Activity4RTradeConfirmation;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4SZTRechargeBlueTooth;
import com.valvovel.bonus.ui.Activity4SZTRecharging;
import com.valvovel.bonus.ui.ActivityMyStamps;
import com.valvovel.bonus.ui.Activity4SZTBalanceDetails;
import com.valvovel.bonus.ui.Activity4SZTNoNFC;
import com.valvovel.bonus.ui.Activity4SZTPay;
import com.valvovel.bonus.ui.Activity4SZTPaySuccess;
import com.valvovel.bonus.ui.Activity4SZTRechargeNFC;
import com.valvovel.bonus.ui.Activity4SZTRechargeResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import server.BackendServer;

/** SZT top-up order and pay, writing it onto the card, card balance, subway tickets, travel coupons; the card library's order API. */
@RunWith(RobolectricTestRunner.class)
public class SztJobsTest {

    private static final byte[] IDM = {1, 2, 3, 4, 5, 6, 7, 8};
    /** False once the test takes the card away: the library's tag poller then stops. */
    private static final boolean[] cardInField = {false};

    @Before
    public void setUp() throws Exception {
        // a new user each test: its own points, orders and pending top-ups
        AppTestSupport.loginNewUser();
        System.setProperty("bonus.szt.gateway", "127.0.0.1:" + BackendServer.startGateway(0));
    }

    // ------------------------------------------------------------------ jobs

    /** Pick a face value, pay it with points; the order is paid and waits to be written onto the card. */
    @Test
    public void orderAndPayTopUp() throws Exception {
        int pending = pendingTopUps();

        Intent success = payTopUp();

        assertTrue(success.getBooleanExtra("ISSUCCESSORDER", false));
        IsztOrderInfo order = (IsztOrderInfo) success.getSerializableExtra("orderinfo");
        assertTrue(order.getOrderNo().startsWith("SZT"));
        assertEquals(5000, order.getOrderMoney());
        assertEquals(pending + 1, pendingTopUps());
    }

    /** A top-up with the points left just covering it: they pay it. */
    @Test
    public void pointsThatJustCoverTheTopUpPayIt() throws Exception {
        while (Backend.points() > 5000) {
            payTopUp();
        }
        assertEquals(5000, Backend.points());

        assertTrue(payTopUp().getBooleanExtra("ISSUCCESSORDER", false));
        assertEquals(0, Backend.points());
    }

    /** After paying, the user holds the card to the phone; the gateway writes the top-up and the order is done. */
    @Test
    public void writeTopUpOntoCardByNfc() throws Exception {
        nfcOn();
        Intent paid = payTopUp();
        int pending = pendingTopUps();
        Activity success = Robolectric.buildActivity(Activity4SZTPaySuccess.class, paid).setup().get();
        success.findViewById(R.id.szt_paysuccess_btn_goto_tieka).performClick();
        Intent nfc = started(success, Activity4SZTRechargeNFC.class);

        Intent result = tapCard(nfc, felicaCard(true), Activity4SZTRechargeResults.class);

        assertEquals(0, result.getIntExtra("rechargeState", -1));
        Activity results = Robolectric.buildActivity(Activity4SZTRechargeResults.class, result).setup().get();
        assertTrue(waitFor(() -> visibleTexts(results.getWindow().getDecorView()).contains("充值成功了哟~")));
        assertEquals(pending - 1, pendingTopUps());

        // the same order held to the card again puts nothing more on it
        assertTrue(tapCard(nfc, felicaCard(true), Activity4SZTRechargeResults.class).getIntExtra("rechargeState", 0) != 0);
    }

    /**
     * A top-up with a travel coupon that covers the face value: nothing to pay, and the card order is for the full face value.
     * The coupon is then used: the hub no longer offers it and a second order with it is refused.
     */
    @Test
    public void topUpCoveredByTravelCoupon() throws Exception {
        Backend.api("/shop/coupon/bindingCoupon", "couponId", "SZ20240000000006"); // a 200 yuan coupon
        Bean4MyCoupons coupon = new Bean4MyCoupons();
        coupon.id = "SZ20240000000006";
        coupon.value = 200;

        Intent success = started(topUpWith(coupon), Activity4SZTPaySuccess.class);
        assertTrue(success.getBooleanExtra("ISSUCCESSORDER", false));
        assertEquals(20000, ((IsztOrderInfo) success.getSerializableExtra("orderinfo")).getOrderMoney());

        Activity hub = Robolectric.buildActivity(Activity4TransportationChannel.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(hub.getWindow().getDecorView()).contains("您当前没有可用的券哦~")));
        topUpWith(coupon);
        assertTrue(waitFor(() -> "[金额不正确]".equals(toast())));
    }

    /** 验卡: checking the card of a paid top-up not yet written says so (the result offers the write) and moves nothing. */
    @Test
    public void checkCardOfTopUpNotYetWritten() throws Exception {
        nfcOn();
        Intent paid = payTopUp();
        int pending = pendingTopUps();

        Intent result = tapCard(nfcIntent(2, paid), felicaCard(true), Activity4SZTRechargeResults.class);

        assertEquals(1, result.getIntExtra("rechargeState", -1));
        assertEquals(pending, pendingTopUps());
    }

    /** "余额" on the top-up screen, then the card: its number and balance are shown. */
    @Test
    public void readCardBalance() throws Exception {
        nfcOn();
        Activity sub = Robolectric.buildActivity(Activity4RechargeSubWay.class).setup().get();
        sub.findViewById(R.id.tv_actionbar_right_remainmoney).performClick();
        Intent nfc = started(sub, Activity4SZTRechargeNFC.class);

        Intent details = tapCard(nfc, felicaCard(true), Activity4SZTBalanceDetails.class);

        Activity shown = Robolectric.buildActivity(Activity4SZTBalanceDetails.class, details).setup().get();
        String texts = visibleTexts(shown.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("卡号：000000000"));
        assertTrue(texts, texts.contains("余款："));
    }

    /** Confirm a subway ticket bought with a travel coupon's city and amount; the order is made and the result shown. */
    @Test
    public void buySubwayTicket() {
        Bean4EnsureSubwayBC ticket = new Bean4EnsureSubwayBC();
        ticket.cityname = "杭州";
        ticket.cityid = "5710";
        ticket.money = 20;
        ticket.cardId = "HZ0001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity4RTradeConfirmation.class);
        intent.putExtra("FLAG_INFO", ticket);
        Activity confirm = Robolectric.buildActivity(Activity4RTradeConfirmation.class, intent).setup().get();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("购票金额：20元"));

        confirm.findViewById(R.id.tv_submit).performClick();

        Intent result = started(confirm, Activity4JYResult.class);
        assertTrue(result.getBooleanExtra("FLAG_STATUS", false));
        assertEquals("20元购票金", result.getStringExtra("FLAG_DESCRIBE"));
        assertTrue(result.getStringExtra("FLAG_ORDER").length() > 0);
    }

    /** The bluetooth reader page lists its readers; the "recharging" page reads the card held to it. */
    @Test
    public void bluetoothAndRechargingPages() {
        Activity bt = Robolectric.buildActivity(Activity4SZTRechargeBlueTooth.class).setup().get();
        assertEquals(3, ((ListView) bt.findViewById(R.id.bluetooth_lv)).getAdapter().getCount());

        nfcOn();
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), Activity4SZTRecharging.class);
        tapped.putExtra(NfcAdapter.EXTRA_TAG, felicaCard(true));
        Robolectric.buildActivity(Activity4SZTRecharging.class, tapped).setup();
        cardInField[0] = false;

        assertTrue(toast(), toast().startsWith("[发现nfc卡的信息\nID: 0102030405060708"));
    }

    /** "my stamps" shows the user's travel coupons by state. */
    @Test
    public void myStampsShowsCouponsByState() {
        AppTestSupport.login(); // the seed's user holds a bound travel coupon
        Activity stamps = Robolectric.buildActivity(ActivityMyStamps.class).setup().get();
        View root = stamps.getWindow().getDecorView();

        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).toString().matches(".*未使用\\([1-9]\\d*\\).*")));
        assertTrue(visibleTexts(root).toString().matches(".*已使用\\(\\d+\\).*已失效\\(\\d+\\).*"));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Without NFC hardware the NFC screen hands over to the no-NFC page at once. */
    @Test
    public void noNfcHardwareLeadsToNoNfcPage() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity4SZTRechargeNFC.class);
        Activity nfc = Robolectric.buildActivity(Activity4SZTRechargeNFC.class, intent).setup().get();
        assertEquals(Activity4SZTNoNFC.class.getName(), shadowOf(nfc).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nfc.isFinishing());
    }

    /**
     * A card whose answers lack 90 00 is not credited: the result is a failure and the order stays pending. Cancelling
     * the paid order there gives the points back.
     */
    @Test
    public void cardThatRefusesTheWriteIsNotCredited() throws Exception {
        nfcOn();
        int before = Backend.points();
        Intent paid = payTopUp();
        int pending = pendingTopUps();

        Intent result = tapCard(nfcIntent(0, paid), felicaCard(false), Activity4SZTRechargeResults.class);

        assertTrue(result.getIntExtra("rechargeState", 0) != 0);
        assertEquals(pending, pendingTopUps());
        Activity results = Robolectric.buildActivity(Activity4SZTRechargeResults.class, result).setup().get();
        View cancel = results.findViewById(R.id.tv_cancel_order);
        assertTrue(waitFor(cancel::hasOnClickListeners)); // the page's buttons work once its card query is answered
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        assertTrue(waitFor(() -> Backend.points() == before));
    }

    /** The library's card order for a paid top-up must carry the paid amount; another amount is refused. */
    @Test
    public void cardOrderNeedsThePaidAmount() throws Exception {
        Intent paid = payTopUp();
        IsztOrderInfo info = new IsztOrderInfo();
        info.setAppSign("YOUR_APP_SIGN");
        info.setMemberNum("YOUR_MEMBER_NUM");
        info.setMobile("13800000000");
        info.setOutOrder(paid.getStringExtra("orderid"));
        info.setOrderAmount(10000);
        info.setNotifyUrl("http://proxy.example/buyer/order/updateOrderStatus");
        Boolean[] created = {null};

        OrderFactory.newInstance().createOrder(new IsztCallBack() {
            @Override
            public void createOrderResult(boolean b, IsztOrderInfo order) {
                created[0] = b;
            }

            @Override
            public void checkCardResult(boolean b, CardInfoBase card) {
            }

            @Override
            public void rechargeResult(int state, long balance) {
            }

            @Override
            public void rechargeProgress(int step) {
            }
        }, info, RuntimeEnvironment.getApplication());

        assertTrue(waitFor(() -> created[0] != null));
        assertFalse(created[0]);
    }

    // ------------------------------------------------------------------ helpers

    /** The top-up screen opened with the coupon (its face value chosen), and "next" tapped. */
    private static Activity topUpWith(Bean4MyCoupons coupon) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4RechargeSubWay.getInstance(from, coupon);
        return topUp(shadowOf(from).getNextStartedActivity());
    }

    /** The top-up screen opened by the intent (none: its first face value chosen), and "next" tapped. */
    private static Activity topUp(Intent intent) throws Exception {
        Activity sub = Robolectric.buildActivity(Activity4RechargeSubWay.class, intent).setup().get();
        GridView grid = sub.findViewById(R.id.recharge_subway_gv);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 0));
        Thread.sleep(550);
        sub.findViewById(R.id.recharge_subway_btn_next).performClick();
        return sub;
    }

    /** The pending count the top-up screen's banner shows. */
    private static int pendingTopUps() {
        Activity sub = Robolectric.buildActivity(Activity4RechargeSubWay.class).setup().get();
        TextView banner = sub.findViewById(R.id.subway_tv_szt_msg);
        assertTrue(waitFor(() -> banner.getText().toString().startsWith("您有")));
        String t = banner.getText().toString();
        return Integer.parseInt(t.substring(2, t.indexOf("笔")));
    }

    /** The top-up's path: the first face value (50), pay with points; returns the intent for the pay result page. */
    private static Intent payTopUp() throws Exception {
        Intent payIntent = started(topUp(null), Activity4SZTPay.class);
        Activity pay = Robolectric.buildActivity(Activity4SZTPay.class, payIntent).setup().get();
        View btn = pay.findViewById(R.id.szt_pay_btn_pay);
        assertTrue(waitFor(btn::isEnabled));
        Thread.sleep(550);
        btn.performClick();
        return started(pay, Activity4SZTPaySuccess.class);
    }

    /** The NFC screen's intent for the paid top-up, in the given mode (0 write, 2 check the card). */
    private static Intent nfcIntent(int mode, Intent paid) {
        Intent nfc = new Intent(RuntimeEnvironment.getApplication(), Activity4SZTRechargeNFC.class);
        Bundle b = new Bundle();
        b.putInt("NFC_ISRECHARGE", mode);
        b.putString("orderid", paid.getStringExtra("orderid"));
        b.putSerializable("orderinfo", paid.getSerializableExtra("orderinfo"));
        nfc.putExtra("NFC_BUNDLE", b);
        return nfc;
    }

    /** Delivers the tag to the NFC screen as the system's foreground dispatch does; returns the screen it opens. */
    private static Intent tapCard(Intent nfcIntent, Tag tag, Class<?> next) {
        ActivityController<Activity4SZTRechargeNFC> c = Robolectric.buildActivity(Activity4SZTRechargeNFC.class, nfcIntent).setup();
        Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        discovered.putExtra(NfcAdapter.EXTRA_TAG, tag);
        c.newIntent(discovered);
        try {
            return started(c.get(), next);
        } finally {
            cardInField[0] = false;
        }
    }

    /** Waits until the activity (or the app, for non-activity contexts) starts the given screen. */
    private static Intent started(Activity from, Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        // up to 30 s: a payment runs several backend calls and the card library's one after another
        boolean ok = false;
        for (int round = 0; round < 3 && !ok; round++) ok = waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        assertTrue("started " + cls.getSimpleName() + ", toast: " + toast(), ok);
        return found[0];
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : visibleTexts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * The device: a FeliCa (NfcF) card behind the NFC service's tag interface. It answers a poll with its IDm and
     * PMm, and each relayed card command with 90 00 (accepting) or 69 85 (refusing).
     */
    private static Tag felicaCard(boolean accepts) {
        cardInField[0] = true;
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            if (!cardInField[0]) {
                                return null;
                            }
                            byte[] cmd = (byte[]) args[1];
                            byte[] answer;
                            if (cmd.length == 6 && cmd[1] == 0) {
                                answer = new byte[18];
                                answer[0] = 18;
                                answer[1] = 1;
                                System.arraycopy(IDM, 0, answer, 2, 8);
                            } else {
                                answer = accepts ? new byte[]{(byte) 0x90, 0} : new byte[]{0x69, (byte) 0x85};
                            }
                            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer);
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        default:
                            Class<?> r = method.getReturnType();
                            return r == int.class ? 0 : r == boolean.class ? Boolean.FALSE : null;
                    }
                });
        Bundle extras = new Bundle();
        extras.putByteArray(NfcF.EXTRA_SC, new byte[]{(byte) 0x80, 0x05});
        extras.putByteArray(NfcF.EXTRA_PMM, new byte[8]);
        Tag tag = new Tag(Arrays.copyOf(IDM, 8), new int[]{TagTechnology.NFC_F}, new Bundle[]{extras}, 1, 0L, service);
        tag.setConnectedTechnology(TagTechnology.NFC_F);
        return tag;
    }
}
