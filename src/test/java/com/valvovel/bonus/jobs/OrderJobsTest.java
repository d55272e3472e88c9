/*
 * Robolectric tests that drive the app's order screens against the backend reached through
 * Backend.api. Each test logs in a fresh buyer with one delivery address and places orders either
 * through the API helpers or through the order form. It then works the screens as a user would:
 * taps, dialogs, and scrolling rows into view. Results are read back from the server, mainly the
 * order's orderState code and the buyer's point balance; the UI checks go through waitText and
 * findText. Because replies arrive asynchronously, almost every step polls with
 * AppTestSupport.waitFor, and the After hook waits so that late replies land on this test's
 * screens.
 */
package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.jobs.Backend.api;
import static com.valvovel.bonus.jobs.Backend.launchNext;
import static com.valvovel.bonus.jobs.Backend.points;
import static com.valvovel.bonus.jobs.Backend.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitGetNew;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4ConfimGoods;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4Evaluate;
import com.valvovel.bonus.ui.Activity4FenQi;
import com.valvovel.bonus.ui.Activity4LookLogistical;
import com.valvovel.bonus.ui.Activity4LookLogisticalNew;
import com.valvovel.bonus.ui.Activity4NeedDeliverGoods;
import com.valvovel.bonus.ui.Activity4NeedGetGoods;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.ui.Activity4PersonalData;
import com.valvovel.bonus.ui.Activity4PayBillNew;
import com.valvovel.bonus.ui.Activity4WebviewHtml;
import com.valvovel.bonus.ui.Activity4PayFace2Face;
import com.valvovel.bonus.ui.Activity4PaySuccess;
import com.valvovel.bonus.ui.Activity4ScanQrCode;
import com.valvovel.bonus.ui.Activity4WriteOrder;
import com.valvovel.bonus.ui.Activity4WriteOrderNew;
import com.valvovel.bonus.ui.ActivityAfterSales;
import com.valvovel.bonus.ui.Activity4Back;
import com.valvovel.bonus.ui.Activity4WuLiu;
import com.valvovel.bonus.views.Dialog4TuiKuanProgress;
import com.valvovel.bonus.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fill in and submit an order, pay, orders by state, order detail and actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private String addressId;

    /** Each test has its own new user (20000 points, empty cart) with one address. */
    @Before
    public void newBuyer() {
        AppTestSupport.loginNewUser();
        // The recipient name given here is the text openOrderForm and the legacy detail wait for,
        // so it must match those waitText calls.
        addressId = AddressJobsTest.newAddress("订单收货人");
    }

    /** Lets the replies still under way reach this test's screens, not the next test's. */
    @org.junit.After
    public void settle() {
        // A fixed 1.5 second wall-clock pause; the condition turns true only once the deadline
        // passes, so waitFor keeps pumping pending work until then.
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static JsonObject order(String orderId) {
        // Server view of one order, read by state() and by the closingPrice checks.
        return api("/buyer/order/infoJd", "orderId", orderId);
    }

    /** An unpaid order of one line, placed as the order form places it. */
    private String placeOrder(String productId, String skuNum, int count) {
        // Builds the same body the order form submits: one seller holding one product line, plus
        // the address id.
        JsonObject line = new JsonObject();
        line.addProperty("productId", productId);
        line.addProperty("skuNum", skuNum);
        line.addProperty("count", count);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject seller = new JsonObject();
        // The seller is picked from the product id: ids starting with "2" belong to seller 2 (e.g.
        // "2001"), any other to seller 1 (e.g. "1002"). A product filed under the wrong seller
        // would be rejected or mispriced.
        seller.addProperty("sellerId", productId.startsWith("2") ? 2 : 1);
        seller.add("productList", lines);
        JsonArray sellers = new JsonArray();
        sellers.add(seller);
        JsonObject address = new JsonObject();
        address.addProperty("id", Integer.parseInt(addressId));
        JsonObject res = api("/buyer/order/submitOrderJD", "sellerDetailList", sellers, "addressDesc", address);
        // Fails with the whole reply as its message, so a refused submit shows the server's reason
        // instead of a null order id further on.
        assertEquals(res.toString(), 200, res.get("code").getAsInt());
        return res.getAsJsonArray("orderIdList").get(0).getAsString();
    }

    /**
     * Pays the whole order on channel "0", as the tests then expect the paid state and a point
     * deduction. It returns the id unchanged, so calls can chain as
     * payWithPoints(placeOrder(...)).
     */
    private static String payWithPoints(String orderId) {
        JsonArray ids = new JsonArray();
        ids.add(orderId);
        api("/buyer/order/payEx", "orderIdList", ids, "payChannel", "0");
        return orderId;
    }

    /** The order form as the cart opens it, for the cart's line of the product. */
    private static Activity4WriteOrderNew openOrderForm(String productId, int count) {
        // Goes through the real cart rather than building Res4CartList by hand, so the form gets
        // the server's prices and line ids.
        api("/buyer/cart/addV2", "productId", productId, "skuNum", "", "count", count);
        Res4CartList cart = new Gson().fromJson(api("/buyer/cart/list").toString(), Res4CartList.class);
        // Copies sellerId and the sku's skuNum and skuName onto each product item, so that every
        // item carries them directly. An item without a sku object would throw a
        // NullPointerException here.
        for (Bean4SellerItem seller : cart.cartList) {
            for (Bean4ProductItem item : seller.productList) {
                item.sellerId = seller.sellerId;
                item.skuNum = item.sku.skuNum;
                item.skuName = item.sku.skuName;
            }
        }
        // A bare host activity; getInstance starts the form from it, and launchNext takes that
        // started form.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4WriteOrderNew.getInstance(host, cart, false, null, false, "");
        Activity4WriteOrderNew form = launchNext(host, Activity4WriteOrderNew.class);
        // The recipient name shows only once the form's address has loaded, which marks the form
        // as ready.
        waitText(form, "订单收货人");
        return form;
    }

    /** Scrolls the order form to its footer (points, pay rows), as the user does. */
    /** The order form for one 便携榨汁杯, once its sum and delivery (10.00) are shown, scrolled to its footer. */
    private static Activity4WriteOrderNew pricedFormForOneJuicer() {
        // One 便携榨汁杯 costs 59.90, below the seller's free-delivery threshold, so a 10.00 delivery
        // row appears and the total is 69.90.
        Activity4WriteOrderNew form = openOrderForm("1002", 1);
        waitText(form, "便携榨汁杯");
        // Waits for the delivery charge so that the total is final before the footer and points
        // switch are used.
        AppTestSupport.waitFor(() -> Backend.findText(form.getWindow().getDecorView(), "10.00") != null);
        showFooter(form);
        return form;
    }

    private static void showFooter(Activity4WriteOrderNew form) {
        // 总价 appears only after the priced data is bound, so the scroll below sees the full item
        // count.
        AppTestSupport.waitFor(() -> Backend.findText(form.getWindow().getDecorView(), "总价") != null);
        android.support.v7.widget.RecyclerView list = form.findViewById(R.id.xrecyclerview);
        // RecyclerView creates views only for visible positions. item_switchbutton does not exist
        // until the last position is scrolled in, which is why the wait below checks findViewById
        // for null.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor(() -> form.findViewById(R.id.item_switchbutton) != null);
    }

    /** Scrolls the order detail down to its product rows, as the user does. */
    private static void showRows(Activity4Orderdetail2 detail) {
        android.widget.ListView rows = detail.findViewById(R.id.listView);
        // Needs more than one row, because position 0 is the header and setSelection(1) aims at
        // the first product row.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        rows.setSelection(1);
    }

    /** Scrolls the order detail to its product rows until the text shows there (a reload scrolls back up). */
    private static android.widget.TextView rowText(Activity4Orderdetail2 detail, String text) {
        android.widget.ListView rows = detail.findViewById(R.id.listView);
        // Re-selects position 1 on every poll, since a reload of the detail returns the list to
        // the top and would hide the row again.
        AppTestSupport.waitFor(() -> {
            rows.setSelection(1);
            return Backend.findText(detail.getWindow().getDecorView(), text) != null;
        });
        // A second lookup returns the TextView itself once the loop has seen it.
        return waitText(detail, text);
    }

    private static Activity4Orderdetail2 openDetail(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4Orderdetail2.getInstance(host, orderId, "");
        Activity4Orderdetail2 detail = launchNext(host, Activity4Orderdetail2.class);
        // The order id shows only after the detail's data has arrived, so callers can use the
        // screen straight away.
        AppTestSupport.waitFor(() -> Backend.findText(detail.getWindow().getDecorView(), orderId) != null);
        return detail;
    }

    /** Opens the order's detail, taps "pay now", picks the channel's row in the pay dialog and pays. */
    private static void payInDetail(String orderId, String channel) {
        Dialog pay = openPayDialog(orderId, channel);
        // The channel name is matched as a row label, e.g. 积分支付 or 支付宝, and tapRow selects that
        // row before the pay button confirms it.
        Backend.tapRow(pay.getWindow().getDecorView(), channel);
        pay.findViewById(R.id.dialog_btn_selectpayway).performClick();
    }

    /** The pay dialog of the order's detail, once its pay rows (with this channel) are listed. */
    private static Dialog openPayDialog(String orderId, String channel) {
        Activity4Orderdetail2 detail = openDetail(orderId);
        detail.findViewById(R.id.orw2pay_tvPaynow).performClick();
        // The pay dialog is shown during performClick, so the latest dialog is taken right after
        // the tap.
        Dialog pay = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> Backend.findText(pay.getWindow().getDecorView(), channel) != null);
        return pay;
    }

    /** The bill page for the order and its sum, as the order form opens it. */
    private static Activity4PayBillNew openBill(String orderId, String price) {
        // The bill screen takes a list of ids, so it can pay several orders together; here it
        // holds one.
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add(orderId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4PayBillNew.getInstance(host, ids, price, true, "");
        return launchNext(host, Activity4PayBillNew.class);
    }

    private static String state(String orderId) {
        // orderState as the server reports it. The tests read 10 as unpaid, 30 as paid and waiting
        // to ship, 50 as received, 51 as reviewed, 60 as cancelled and 62 after a refund or
        // return.
        return order(orderId).get("orderState").getAsString();
    }

    // ---------------------------------------------------------------- filling in and submitting an order

    @Test
    public void fillInAndSubmitAnOrder() {
        // The form uses the juicer at 59.90 + 10.00 delivery = 69.90, which at 100 points per unit
        // of price is 6990 points.
        int before = points();
        Activity4WriteOrderNew form = pricedFormForOneJuicer();
        // Turns the points offset on, and it covers the whole 69.90, so submitting pays at once
        // and the form opens the detail.
        form.findViewById(R.id.item_switchbutton).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> form.isFinishing());

        // The detail opened after submitting carries the new order's id as its orderId extra.
        Activity4Orderdetail2 detail = launchNext(form, Activity4Orderdetail2.class);
        String orderId = detail.getIntent().getStringExtra("orderId");
        assertEquals("30", state(orderId));
        assertEquals("69.90", order(orderId).get("closingPrice").getAsString());
        assertEquals(before - 6990, points());
    }

    /**
     * Two clicks return the switch to off, leaving no payment channel chosen, so the submit is
     * refused on the client with no order paid.
     */
    @Test
    public void pointsSwitchedOnAndOffAgainPayNothing() {
        int before = points();
        Activity4WriteOrderNew form = pricedFormForOneJuicer();
        form.findViewById(R.id.item_switchbutton).performClick();
        form.findViewById(R.id.item_switchbutton).performClick();
        form.findViewById(R.id.tv_submit).performClick();

        assertEquals("请选择支付方式", Backend.toast());
        assertEquals(before, points());
    }

    /**
     * The 支付宝 row is chosen with points off. The tests expect that channel to end as cancelled, so
     * the order stays unpaid (state 10) and the form moves on to the order centre.
     */
    @Test
    public void orderFormWithoutPointsLeavesTheOrderUnpaid() {
        int before = points();
        Activity4WriteOrderNew form = openOrderForm("1002", 1);
        showFooter(form);
        Backend.tapRow(form.getWindow().getDecorView(), "支付宝");
        form.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> form.isFinishing());

        assertEquals("支付已取消", Backend.toast());
        launchNext(form, Activity4AllOrderCenterNew.class);
        // Asks for unpaid orders (orderState 10); the fresh user has exactly the one just
        // submitted.
        JsonObject list = api("/buyer/order/list", "orderState", 10);
        assertEquals(1, list.getAsJsonArray("orderList").size());
        assertEquals(before, points());
    }

    /**
     * Two juicers cost 2 × 59.90 = 119.80, which meets the seller's free-delivery threshold, so no
     * 10.00 delivery row is shown.
     */
    @Test
    public void freeDeliveryAboveTheSellersThreshold() {
        Activity4WriteOrderNew form = openOrderForm("1002", 2);
        waitText(form, "119.80");
        assertNull(Backend.findText(form.getWindow().getDecorView(), "10.00"));
    }

    // a whole-shop and a category coupon both fit the lines; the form takes the larger, and the coupon dialog's other choice changes the sum
    @Test
    public void orderFormCoupons() {
        // C100 and C400 are coupon activity ids on the backend; grabbing them gives the user both
        // coupons before the form opens.
        api("/buyer/yhqcoupon/grabCoupon", "coupActiId", "C100");
        api("/buyer/yhqcoupon/grabCoupon", "coupActiId", "C400");
        Activity4WriteOrderNew form = openOrderForm("1002", 2);
        showFooter(form);
        // The form picks the 10.00 coupon, the larger of the two, so 119.80 − 10.00 = 109.80.
        waitText(form, "-￥10.00");
        waitText(form, "109.80");
        Backend.tapRow(form.getWindow().getDecorView(), "-￥10.00");
        // The coupon picker is a DialogFragment added under the tag "tag"; its dialog's views are
        // searched from here on.
        AppTestSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("tag") != null);
        android.view.View dialog = ((android.support.v4.app.DialogFragment) form.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> Backend.findText(dialog, "生活电器券 满50减8") != null && Backend.findText(dialog, "不可用优惠券(") != null);
        android.view.View row = Backend.findText(dialog, "生活电器券 满50减8");
        // Climbs from the coupon's title up to the row root with id ll_root, because the click
        // handler sits on that row and not on the title TextView.
        while (row.getId() != R.id.ll_root) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        Backend.findText(dialog, "确定").performClick();
        // Choosing the 8.00 coupon instead gives 119.80 − 8.00 = 111.80.
        waitText(form, "-￥8.00");
        waitText(form, "111.80");
    }

    // instalments: picking 3 periods keeps the sum in the picker's header, and the form's row shows the choice
    @Test
    public void orderFormInstalments() {
        Activity4WriteOrderNew form = openOrderForm("1002", 2);
        showFooter(form);
        Backend.tapRow(form.getWindow().getDecorView(), "建行分期");
        Activity4FenQi periods = launchNext(form, Activity4FenQi.class);
        waitText(periods, "￥119.80元");
        // 119.80 / 3 = 39.933…, shown rounded down to 39.93 for each of 3 periods.
        Backend.tapRow(periods.getWindow().getDecorView(), "￥39.93元 X 3期");
        waitText(periods, "￥119.80元");
        // Closing the picker through its own back() hands the chosen period count back to the
        // form, whose row then shows 39.93 x3期.
        periods.back();
        waitText(form, "￥39.93 x3期");
    }

    // ---------------------------------------------------------------- paying

    @Test
    public void payAnOrderWithPoints() {
        // Product 1001 with sku 1-1 costs 199.00, so a points payment deducts 19900 of the user's
        // 20000.
        String orderId = placeOrder("1001", "1-1", 1);
        int before = points();
        payInDetail(orderId, "积分支付");
        // Polls the server until the payment has been applied; the assert below then checks the
        // same value.
        AppTestSupport.waitFor(() -> "30".equals(state(orderId)));

        assertEquals("30", state(orderId));
        assertEquals(before - 19900, points());
    }

    // the back key on the pay dialog asks first and leaves the dialog open
    @Test
    public void backOnThePayDialogAsksBeforeLeaving() {
        Dialog pay = openPayDialog(placeOrder("1002", "", 1), "支付宝");
        // Sends both key-down and key-up, because a dialog's back handling fires on the release.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // The pay dialog must stay open while the confirmation dialog asks whether to give up the
        // payment.
        assertTrue(pay.isShowing());
        assertNotNull(Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认放弃支付吗？"));
    }

    @Test
    public void payAnOrderWithAlipayAnswersUnpaid() {
        // The order's sum is never taken; after the cancelled channel it remains unpaid (10).
        String orderId = placeOrder("1002", "", 1);
        payInDetail(orderId, "支付宝");
        AppTestSupport.waitFor(() -> Backend.toast() != null);
        assertEquals("支付已取消", Backend.toast());
        assertEquals("10", state(orderId));
    }

    // too few points for the whole order: the points pay is refused with the server's reason, shown by the app
    @Test
    public void payWithTooFewPointsIsRefused() {
        // Two 1001s cost 398.00 = 39800 points, more than the new user's 20000, so the server
        // refuses the points-only payment.
        String orderId = placeOrder("1001", "1-1", 2);
        int before = points();
        payInDetail(orderId, "积分支付");
        AppTestSupport.waitFor(() -> Backend.toast() != null);

        assertEquals("积分余额不足", Backend.toast());
        assertEquals("10", state(orderId));
        assertEquals(before, points());
    }

    // too few points for the order: they offset part of it and Alipay the rest; Alipay is cancelled, so the points stay
    @Test
    public void tooFewPointsAndAlipayLeaveThePoints() {
        String orderId = placeOrder("1001", "1-1", 2);
        int before = points();
        // The bill is opened with the order's 398.00 total, as the order form passes it.
        Activity4PayBillNew bill = openBill(orderId, "398.00");
        // The bill shows the user's whole balance (20000) as the points offset, since that is less
        // than the 39800 the order needs.
        waitText(bill, String.valueOf(before));
        bill.findViewById(R.id.rl_rb_zhifubao).performClick();
        // Lets one round of pending work run so the channel choice is applied before the pay
        // button is pressed.
        AppTestSupport.waitFor(() -> true);
        bill.findViewById(R.id.paybill_btn_payment).performClick();
        // dialog_btn_delete is the confirm button of the app's yes/no dialog here; it confirms the
        // mixed points and 支付宝 payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> Backend.toast() != null);

        assertEquals("支付已取消", Backend.toast());
        assertEquals("10", state(orderId));
        // Because the second channel was cancelled, the points offset is not kept either; the
        // balance is unchanged.
        assertEquals(before, points());
    }

    // the bank card channel (11, points offset off) opens the cashier page with the form; the order stays unpaid
    @Test
    public void payTheBillByBankCardOpensTheCashier() {
        String orderId = placeOrder("1001", "1-1", 2);
        Activity4PayBillNew bill = openBill(orderId, "398.00");
        waitText(bill, String.valueOf(points()));
        // Turns the points offset off, so the full 398.00 goes to the bank card channel.
        bill.findViewById(R.id.rl_messagecenter_switch).performClick();
        bill.findViewById(R.id.rl_rb_icbc).performClick();
        AppTestSupport.waitFor(() -> true);
        bill.findViewById(R.id.paybill_btn_payment).performClick();
        // Waits for the cashier start, which follows a server round trip.
        AppTestSupport.waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);

        Activity4WebviewHtml cashier = launchNext(bill, Activity4WebviewHtml.class);
        // The cashier's url carries the order ids and its posted form carries the amount, here the
        // full 398.00.
        assertTrue(cashier.getIntent().getStringExtra(Activity4WebviewHtml.Url_PARAMS).contains("orderIds=" + orderId));
        assertTrue(cashier.getIntent().getStringExtra(Activity4WebviewHtml.Html_PARAMS).contains("\"amount\":\"398.00\""));
        assertEquals("10", state(orderId));
    }

    // ---------------------------------------------------------------- orders by state

    @Test
    public void myOrdersByState() {
        // One unpaid and one paid order, so the unpaid tab (status 1) lists exactly one of them,
        // the juicer.
        placeOrder("1002", "", 1);
        payWithPoints(placeOrder("1001", "1-1", 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4AllOrderCenterNew.getInstance(host, 1);
        Activity4AllOrderCenterNew center = launchNext(host, Activity4AllOrderCenterNew.class);
        waitText(center, "便携榨汁杯");
        // the unpaid row shows no button of another state
        assertNull(Backend.findText(center.getWindow().getDecorView(), "确认收货"));
        assertNull(Backend.findText(center.getWindow().getDecorView(), "评价"));
    }

    /** The wait-get order list lets go of its order listener when the screen closes. */
    @Test
    public void closedOrderListLeavesNoListener() throws Exception {
        // ORDER_STATUS 3 opens the centre on the waiting-for-receipt tab, whose fragment registers
        // an order listener.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), Activity4AllOrderCenterNew.class)
                .putExtra(Activity4AllOrderCenterNew.ORDER_STATUS, 3);
        org.robolectric.android.controller.ActivityController<?> center = Robolectric.buildActivity(Activity4AllOrderCenterNew.class, intent).setup();
        // Exactly one listener is expected while the screen lives; a second one would mean a
        // duplicate registration.
        assertEquals(1, listenersOf(Fragment4OrderCenter2WaitGetNew.class));

        // Drives the full teardown so the fragment's unregistering runs; the count must fall to
        // zero.
        center.pause().stop().destroy();

        assertEquals(0, listenersOf(Fragment4OrderCenter2WaitGetNew.class));
    }

    /** The data listeners registered on the manager factory by the given class's inner classes. */
    @SuppressWarnings("unchecked")
    private static int listenersOf(Class<?> owner) throws Exception {
        // Reads the factory's private dataListeners map by reflection; renaming that field makes
        // this throw NoSuchFieldException.
        java.lang.reflect.Field f = ManagerFactory.class.getDeclaredField("dataListeners");
        f.setAccessible(true);
        int n = 0;
        for (java.util.List<?> list : ((java.util.Map<?, java.util.List<?>>) f.get(ManagerFactory.getInstance())).values()) {
            for (Object l : list) {
                // Counts only listeners whose class is nested in owner (name starts with
                // "Owner$"), such as anonymous classes declared in the fragment.
                n += l.getClass().getName().startsWith(owner.getName() + "$") ? 1 : 0;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- order detail and actions

    @Test
    public void cancelAnUnpaidOrder() {
        // A fresh unpaid order, for which the detail's main button reads 立即付款 and a cancel action
        // is offered.
        String orderId = placeOrder("1002", "", 1);
        Activity4Orderdetail2 detail = openDetail(orderId);
        assertEquals("立即付款", ((android.widget.TextView) detail.findViewById(R.id.orw2pay_tvPaynow)).getText().toString());
        waitText(detail, "取消订单").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> detail.isFinishing());
        // After the confirmed cancel, the detail closes and the server marks the order 60.
        assertEquals("60", state(orderId));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        // The manager-side deliver endpoint ships the order so the buyer can confirm receipt.
        assertEquals(200, api("/manager/order/deliver", "orderId", orderId).get("code").getAsInt());
        Activity4Orderdetail2 detail = openDetail(orderId);
        android.widget.TextView payNow = detail.findViewById(R.id.orw2pay_tvPaynow);
        // The same button that shows 立即付款 changes to 确认收货 once the detail loads a shipped order.
        AppTestSupport.waitFor(() -> "确认收货".equals(payNow.getText().toString()));
        payNow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> detail.isFinishing());
        // A confirmed receipt leads on to the receipt-done screen, and the order becomes 50.
        launchNext(detail, Activity4ConfimGoods.class);
        assertEquals("50", state(orderId));
    }

    // a paid order waiting to ship has nothing to pay and no cancel (the bottom bar stays hidden)
    @Test
    public void paidOrderOffersNeitherPayNorCancel() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        Activity4Orderdetail2 detail = openDetail(orderId);
        // 等待卖家发货 confirms that the paid, unshipped state has loaded before the absent buttons are
        // checked.
        waitText(detail, "等待卖家发货");
        assertNull(Backend.findText(detail.getWindow().getDecorView(), "立即付款"));
        assertNull(Backend.findText(detail.getWindow().getDecorView(), "取消订单"));
    }

    @Test
    public void virtualOrderShowsItsCard() {
        // Product 2001 starts with "2", so placeOrder files it under seller 2, which sells virtual
        // cards.
        String orderId = payWithPoints(placeOrder("2001", "", 1));
        // The card's number and password come from the server, so the screen's values can be
        // compared exactly.
        JsonObject card = api("/buyer/order/getVirtualCard", "orderId", orderId).getAsJsonArray("cardList").get(0).getAsJsonObject();
        Activity4Orderdetail2 detail = openDetail(orderId);
        android.widget.TextView number = waitText(detail, card.get("cardNumber").getAsString());
        waitText(detail, card.get("password").getAsString());
        // A long press opens a copy popup; its copy button puts the card number on the clipboard.
        number.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(card.get("cardNumber").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void followTheShipment() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        // An express number is given so the detail shows a logistics row that leads to tracking.
        api("/manager/order/deliver", "orderId", orderId, "expressNo", "SF1234567");
        Activity4Orderdetail2 detail = openDetail(orderId);
        // The logistics row exists only after the data arrives, and it must also be visible before
        // tapping it means anything.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.orw2get_lylklogistics_new) != null
                && detail.findViewById(R.id.orw2get_lylklogistics_new).isShown());
        detail.findViewById(R.id.orw2get_lylklogistics_new).performClick();
        Activity4LookLogisticalNew logistics = launchNext(detail, Activity4LookLogisticalNew.class);
        waitText(logistics, "顺丰速运");
        waitText(logistics, "商家已发货");
    }

    // ---------------------------------------------------------------- refunds, returns and after-sales

    @Test
    public void refundAPaidOrderReturnsThePoints() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        // The balance after paying; the refund is measured from this point.
        int paid = points();
        Activity4Orderdetail2 detail = openDetail(orderId);
        showRows(detail);
        waitText(detail, "申请退款").performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        android.widget.ListView list = reasons.findViewById(R.id.list4reason);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // Picks the second reason, position 1, which the server records as 协商一致退款.
        list.performItemClick(list.getChildAt(1), 1, 0);
        reasons.findViewById(R.id.dialog_tv_submit).performClick();
        // Polls until the refund has returned points, since the refund runs after the dialog
        // closes.
        AppTestSupport.waitFor(() -> points() > paid);

        // the line's goods share comes back (59.90); the postage stays with the seller
        assertEquals(paid + 5990, points());
        // The newest after-sale record is first in the list; the fresh user has only this one.
        JsonObject sale = api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").get(0).getAsJsonObject();
        assertEquals("协商一致退款", sale.get("reason").getAsString());
        assertEquals("62", state(orderId));
        // the refunded line's button shows the refund's progress, no new request
        rowText(detail, "退款成功").performClick();
        // the closed order shows no sum to pay and no pay button
        assertNull(Backend.findText(detail.getWindow().getDecorView(), "立即付款"));
        assertNull(Backend.findText(detail.getWindow().getDecorView(), "需付款"));
        // The tap on 退款成功 opened the refund progress dialog, not a new refund request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog4TuiKuanProgress);
    }

    @Test
    public void returnTheGoodsOfAShippedOrder() {
        // The order is shipped before the detail opens, so the line offers a goods return (申请退货)
        // and not a plain refund.
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        api("/manager/order/deliver", "orderId", orderId);
        int paid = points();
        Activity4Orderdetail2 detail = openDetail(orderId);
        rowText(detail, "申请退货").performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        android.widget.ListView list = reasons.findViewById(R.id.list4reason);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        reasons.findViewById(R.id.dialog_tv_submit).performClick();
        // 审核中 shows that the return request is waiting for the seller.
        rowText(detail, "审核中");

        // the seller accepts: the line offers to send the goods back, with a courier from the picker
        String refundNo = api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").get(0).getAsJsonObject().get("refundNo").getAsString();
        // The refund number from the buyer's after-sale list identifies the request for the
        // seller's accept call.
        assertEquals(200, api("/manager/order/acceptReturn", "refundNo", refundNo).get("code").getAsInt());
        // A new detail is opened because the first does not reload after the seller accepts.
        Activity4Orderdetail2 accepted = openDetail(orderId);
        rowText(accepted, "退回商品").performClick();
        Activity4Back back = launchNext(accepted, Activity4Back.class);
        // rl_th selects the send-back option and rl_wuliu opens the courier picker.
        back.findViewById(R.id.rl_th).performClick();
        back.findViewById(R.id.rl_wuliu).performClick();
        Activity4WuLiu couriers = launchNext(back, Activity4WuLiu.class);
        waitText(couriers, "中通快递");
        CatalogueJobsTest.tapText(couriers, "中通快递");
        waitText(back, "中通快递");
        ((android.widget.EditText) back.findViewById(R.id.th_et_danhao)).setText("ZT20240001");
        back.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitFor(() -> back.isFinishing());
        // Points are still unchanged after the express number is sent; they return only when the
        // seller confirms receipt.
        assertEquals(paid, points());

        // the seller has the goods back: the points come back
        assertEquals(200, api("/manager/order/confirmReturn", "refundNo", refundNo).get("code").getAsInt());
        JsonObject sale = api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").get(0).getAsJsonObject();
        assertEquals("ZT20240001", sale.get("expressNo").getAsString());
        // The courier picked in the list is stored as expressId "2".
        assertEquals("2", sale.get("expressId").getAsString());
        // As with the refund, 5990 points come back for the 59.90 goods share; the 10.00 delivery
        // is not returned.
        assertEquals(paid + 5990, points());
        assertEquals("62", state(orderId));
    }

    @Test
    public void refundNeedsAReason() {
        // Only dialog_tv_submit is pressed, with no reason picked, so the client refuses and
        // nothing is filed.
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        Activity4Orderdetail2 detail = openDetail(orderId);
        showRows(detail);
        waitText(detail, "申请退款").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_submit).performClick();
        assertEquals("请选择原因", Backend.toast());
        assertEquals(0, api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").size());
    }

    @Test
    public void afterSalesList() {
        String orderId = payWithPoints(placeOrder("1001", "1-1", 1));
        // Files a refund straight through the API with state 20, so the after-sales screen has a
        // row for product 1001.
        api("/buyer/order/submitRefund", "orderNo", orderId, "productId", "1001", "skuNum", "1-1", "refundReason", "缺货", "state", 20);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAfterSales.getInstance(host);
        ActivityAfterSales sales = launchNext(host, ActivityAfterSales.class);
        // 蓝牙耳机 Pro is the name of product 1001 as the after-sales list shows it.
        waitText(sales, "蓝牙耳机 Pro");
    }

    // ---------------------------------------------------------------- reviews

    @Test
    public void reviewPurchasedGoods() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        api("/manager/order/deliver", "orderId", orderId);
        // changeState moves the shipped order on to received, so the detail offers 评价.
        api("/buyer/order/changeState", "orderId", orderId);
        // the review carries the buyer's profile, which the personal data screen keeps
        Robolectric.buildActivity(Activity4PersonalData.class).setup();
        // Opening the personal data screen stores the profile locally; the review reads it from
        // there.
        AppTestSupport.waitFor(() -> Utils.getProfile(RuntimeEnvironment.getApplication()) != null);

        Activity4Orderdetail2 detail = openDetail(orderId);
        android.widget.TextView action = detail.findViewById(R.id.orw2pay_tvPaynow);
        AppTestSupport.waitFor(() -> "评价".equals(action.getText().toString()));
        action.performClick();
        Activity4Evaluate review = launchNext(detail, Activity4Evaluate.class);
        android.widget.EditText text = review.findViewById(R.id.item_et_evaluate);
        text.setText("榨汁很快，好清洗");
        // The action bar's right-hand text acts as the review's submit.
        review.findViewById(R.id.tv_actionbar_right_remainmoney).performClick();
        AppTestSupport.waitFor(() -> review.isFinishing());

        // Submitting the review moves the order from 50 to 51, and the text shows in the product's
        // comments.
        assertEquals("51", state(orderId));
        JsonArray comments = api("/shop/product/queryProductComment", "productId", "1002").getAsJsonArray("productCommentList");
        assertTrue(comments.toString().contains("榨汁很快，好清洗"));
    }

    // ---------------------------------------------------------------- the legacy order form and the payment result

    @Test
    public void legacyOrderForm() {
        // The older form takes the cart reply as it is, without the sku flattening that
        // openOrderForm does.
        api("/buyer/cart/addV2", "productId", "1002", "skuNum", "", "count", 1);
        Res4CartList cart = new Gson().fromJson(api("/buyer/cart/list").toString(), Res4CartList.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4WriteOrder.getInstance4Real(host, cart);
        Activity4WriteOrder form = launchNext(host, Activity4WriteOrder.class);
        waitText(form, "订单收货人");
        waitText(form, "便携榨汁杯");
        // Submitting places the order and opens the bill, without taking any points.
        form.findViewById(R.id.a4wd_textputOrder).performClick();
        AppTestSupport.waitFor(() -> form.isFinishing());

        Activity4PayBillNew bill = launchNext(form, Activity4PayBillNew.class);
        // The bill receives the order ids as a serialized ArrayList under OrderList_Flag inside
        // the bundle extra.
        String orderId = ((java.util.ArrayList<?>) bill.getIntent().getBundleExtra("bundle").getSerializable("OrderList_Flag")).get(0).toString();
        assertEquals("10", state(orderId));
        // The older form gives the same total: 59.90 + 10.00 delivery = 69.90.
        assertEquals("69.90", order(orderId).get("closingPrice").getAsString());
    }

    @Test
    public void paymentResult() {
        // An unpaid 69.90 order, which the new user's 20000 points fully cover.
        String orderId = placeOrder("1002", "", 1);
        int before = points();
        Activity4PayBillNew bill = openBill(orderId, "69.90");
        AppTestSupport.waitFor(() -> Backend.findText(bill.getWindow().getDecorView(), "69.90") != null);
        // the user's points cover the order: the switch is on by itself, 6990 points shown
        waitText(bill, "6990");
        bill.findViewById(R.id.paybill_btn_payment).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog states the number of points to be used before anything is taken.
        assertTrue(Backend.findText(confirm.getWindow().getDecorView(), "将使用6990积分进行抵扣") != null);
        confirm.findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> bill.isFinishing());

        Activity4PaySuccess done = launchNext(bill, Activity4PaySuccess.class);
        waitText(done, "支付成功");
        assertEquals("30", state(orderId));
        assertEquals(before - 6990, points());
        // The success screen's view-order link opens the detail of the order just paid.
        done.findViewById(R.id.tv_watch_order).performClick();
        assertEquals(orderId, launchNext(done, Activity4Orderdetail2.class).getIntent().getStringExtra("orderId"));
    }

    // ---------------------------------------------------------------- paying a merchant by QR code

    /** The scanner stand-in decodes no picture: the test hands the screen the text a scan of the merchant's code yields. */
    @Test
    public void payAMerchantByQrCode() {
        // The profile is loaded first, since paying a merchant needs it.
        Robolectric.buildActivity(Activity4PersonalData.class).setup();
        AppTestSupport.waitFor(() -> Utils.getProfile(RuntimeEnvironment.getApplication()) != null);
        int before = points();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4ScanQrCode.getInstance(host);
        Activity4ScanQrCode scan = launchNext(host, Activity4ScanQrCode.class);
        String merchant = "{\"sellerId\":2,\"sellerName\":\"卡券专营店\",\"tradeCode\":\"Z0010\"}";
        // The scanned text is the merchant JSON, Base64-encoded without padding, which the screen
        // decodes into seller id, name and trade code.
        scan.onScanQRCodeSuccess(android.util.Base64.encodeToString(merchant.getBytes(), android.util.Base64.NO_PADDING));
        // A valid code closes the scanner right away, inside onScanQRCodeSuccess, and opens the
        // face-to-face pay screen.
        assertTrue(scan.isFinishing());

        Activity4PayFace2Face face = launchNext(scan, Activity4PayFace2Face.class);
        waitText(face, "卡券专营店");
        ((android.widget.EditText) face.findViewById(R.id.mEt_money)).setText("12.50");
        face.findViewById(R.id.mBtn_submit_pay).performClick();
        AppTestSupport.waitFor(() -> face.isFinishing());
        Activity4PayBillNew bill = launchNext(face, Activity4PayBillNew.class);
        // 12.50 entered at the merchant is 1250 points on the bill.
        waitText(bill, "1250");
        bill.findViewById(R.id.paybill_btn_payment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> bill.isFinishing());
        launchNext(bill, Activity4PaySuccess.class);
        assertEquals(before - 1250, points());
        // the order is the merchant's
        JsonObject paid = api("/buyer/order/list").getAsJsonArray("orderList").get(0).getAsJsonObject();
        assertEquals("卡券专营店", paid.get("sellerName").getAsString());
        assertEquals("扫码付款 卡券专营店", paid.getAsJsonArray("productList").get(0).getAsJsonObject().get("productName").getAsString());
    }

    // ---------------------------------------------------------------- legacy screens in the build

    @Test
    public void legacyOrderListsByState() {
        payWithPoints(placeOrder("1002", "", 1));
        // The second order is two juicers (119.80); shipping only that one keeps the two lists'
        // contents apart.
        String shipped = payWithPoints(placeOrder("1002", "", 2));
        api("/manager/order/deliver", "orderId", shipped);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Activity4NeedDeliverGoods.getInstance(host);
        Activity waitSend = launchNext(host, Activity4NeedDeliverGoods.class);
        // The older lists print the price without a trailing zero (69.9). Each list must show its
        // own order and not the other.
        waitText(waitSend, "69.9");
        assertNull(Backend.findText(waitSend.getWindow().getDecorView(), "119.8"));

        Activity4NeedGetGoods.getInstance(host);
        Activity waitGet = launchNext(host, Activity4NeedGetGoods.class);
        waitText(waitGet, "119.8");
        assertNull(Backend.findText(waitGet.getWindow().getDecorView(), "69.9"));
    }

    /** An unpaid order of two lines of one 便携榨汁杯 each (a real-goods row with two thumbnails). */
    private String placeTwoJuicers() {
        // Two separate lines of the same product, so the older waiting-for-receipt row shows two
        // thumbnails.
        JsonObject res = api("/buyer/order/submitOrderJD", "sellerDetailList", com.google.gson.JsonParser.parseString(
                "[{\"sellerId\":1,\"productList\":[{\"productId\":\"1002\",\"skuNum\":\"\",\"count\":1},"
                        + "{\"productId\":\"1002\",\"skuNum\":\"\",\"count\":1}]}]"),
                "addressDesc", com.google.gson.JsonParser.parseString("{\"id\":" + addressId + "}"));
        return res.getAsJsonArray("orderIdList").get(0).getAsString();
    }

    // two shipped orders of several goods: after scrolling to the lower row, confirming receipt on the upper row marks
    // that row, not the row bound last
    @Test
    public void legacyConfirmReceiptMarksTheRowTapped() {
        String first = payWithPoints(placeTwoJuicers());
        // the refund of one line gives back the points that pay for the second order
        api("/buyer/order/submitRefund", "orderNo", first, "productId", "1002", "skuNum", "", "refundReason", "不想要了", "state", 20);
        String second = payWithPoints(placeTwoJuicers());
        // Both orders are shipped, so each has a confirm-receipt button in the waiting-for-receipt
        // list.
        api("/manager/order/deliver", "orderId", first);
        api("/manager/order/deliver", "orderId", second);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4NeedGetGoods.getInstance(host);
        Activity waitGet = launchNext(host, Activity4NeedGetGoods.class);
        java.util.List<android.widget.TextView> buttons = new java.util.ArrayList<>();
        assertTrue(AppTestSupport.waitFor(() -> {
            // the loading view stands in the list's place until the first page arrives
            android.support.v7.widget.RecyclerView list = waitGet.findViewById(R.id.recyle_need_pay);
            // The RecyclerView is looked up anew on each poll, because it is null until the first
            // page replaces the loading view.
            if (list == null) {
                return false;
            }
            // Scrolls 100 pixels per poll so that rows are rebound, then collects the buttons
            // again. The wait ends only when both rows' buttons are on screen together.
            list.scrollBy(0, 100);
            buttons.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView b = list.getChildAt(i).findViewById(R.id.item_a4oc_waitget_toget);
                if (b != null) {
                    buttons.add(b);
                }
            }
            return buttons.size() == 2;
        }));
        // The upper row holds the newer order, so this tap confirms the second order, as the state
        // check shows.
        buttons.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "收货完成".equals(Backend.toast())));
        assertEquals("50", state(second));
        // Only the tapped row shows 已完成; the other row keeps its enabled 确认收货, so the result went
        // to the tapped row.
        assertEquals("已完成", buttons.get(0).getText().toString());
        assertEquals("确认收货", buttons.get(1).getText().toString());
        assertTrue(buttons.get(1).isEnabled());
    }

    @Test
    public void legacyOrderDetailAndLogistics() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        api("/manager/order/deliver", "orderId", orderId, "expressNo", "SF7654321");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "real" type opens the older detail for physical goods, which shows the
        // waiting-for-receipt state and the address.
        Activity4Orderdetail.getInstance(host, orderId, "real");
        Activity detail = launchNext(host, Activity4Orderdetail.class);
        waitText(detail, "等待收货");
        waitText(detail, "订单收货人");

        // The tracking screen is opened directly with the order id, a company id of "1" and the
        // express number that the deliver call stored.
        Activity4LookLogistical.getInstance(host, orderId, "1", "SF7654321");
        Activity logistics = launchNext(host, Activity4LookLogistical.class);
        waitText(logistics, "SF7654321");
    }

    /** The legacy detail of a completed order files a goods return of the row's product with the picked reason. */
    @Test
    public void legacyDetailOfACompletedOrderReturnsTheGoods() {
        // Product 1001 with sku 1-1, ordered, shipped and marked received, so its older detail
        // shows 交易完成.
        Activity detail = completedLegacyDetail("1001", "1-1");
        waitText(detail, "交易完成");
        AppTestSupport.waitFor(() -> {
            ((android.widget.ListView) detail.findViewById(R.id.orw2completed_xrecycleview)).setSelection(1);
            return Backend.findText(detail.getWindow().getDecorView(), "申请退货") != null;
        });
        waitText(detail, "申请退货").performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        android.widget.ListView list = reasons.findViewById(R.id.list4reason);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        reasons.findViewById(R.id.dialog_tv_submit).performClick();

        assertTrue(AppTestSupport.waitFor(() -> api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").size() > 0));
        JsonObject sale = api("/buyer/order/afterSaleList").getAsJsonArray("afterSaleList").get(0).getAsJsonObject();
        assertEquals("协商一致退款", sale.get("reason").getAsString());
        // type 2 marks a goods return, as opposed to a plain refund.
        assertEquals(2, sale.get("type").getAsInt());
    }

    /** Orders one of the product, ships it, marks it received, and opens its legacy detail. */
    private Activity completedLegacyDetail(String productId, String skuId) {
        // Pays with points, ships the order, then moves it to received through changeState, so the
        // order is in its completed state.
        String orderId = payWithPoints(placeOrder(productId, skuId, 1));
        api("/manager/order/deliver", "orderId", orderId);
        api("/buyer/order/changeState", "orderId", orderId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4Orderdetail.getInstance(host, orderId, "real");
        return launchNext(host, Activity4Orderdetail.class);
    }

    @Test
    public void legacyDetailOfACompletedOrderLeadsToTheReview() {
        Activity detail = completedLegacyDetail("1002", "");
        // The review link appears only after the completed order's data is bound.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.detail_tv_evaluate) != null);
        detail.findViewById(R.id.detail_tv_evaluate).performClick();
        launchNext(detail, Activity4Evaluate.class);
    }
}
