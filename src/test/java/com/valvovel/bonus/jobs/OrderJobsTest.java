package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.jobs.Backend.api;
import static com.valvovel.bonus.jobs.Backend.launchNext;
import static com.valvovel.bonus.jobs.Backend.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4ConfimGoods;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4WriteOrderNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J22 fill in and submit an order, J24 pay, J27 orders by state, J28 order detail and actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private String addressId;

    /** Each test has its own new user (20000 points, empty cart) with one address. */
    @Before
    public void newBuyer() {
        AppTestSupport.loginNewUser();
        addressId = AddressJobsTest.newAddress("订单收货人");
    }

    private static int points() {
        return api("/buyer/buyer/scoreTotal").get("amount").getAsInt();
    }

    private static JsonObject order(String orderId) {
        return api("/buyer/order/infoJd", "orderId", orderId);
    }

    /** An unpaid order of one line, placed as the order form places it. */
    private String placeOrder(String productId, String skuNum, int count) {
        JsonObject line = new JsonObject();
        line.addProperty("productId", productId);
        line.addProperty("skuNum", skuNum);
        line.addProperty("count", count);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", productId.startsWith("2") ? 2 : 1);
        seller.add("productList", lines);
        JsonArray sellers = new JsonArray();
        sellers.add(seller);
        JsonObject address = new JsonObject();
        address.addProperty("id", Integer.parseInt(addressId));
        JsonObject res = api("/buyer/order/submitOrderJD", "sellerDetailList", sellers, "addressDesc", address);
        assertEquals(res.toString(), 200, res.get("code").getAsInt());
        return res.getAsJsonArray("orderIdList").get(0).getAsString();
    }

    private static String payWithPoints(String orderId) {
        JsonArray ids = new JsonArray();
        ids.add(orderId);
        api("/buyer/order/payEx", "orderIdList", ids, "payChannel", "0");
        return orderId;
    }

    /** The order form as the cart opens it, for the cart's line of the product. */
    private static Activity4WriteOrderNew openOrderForm(String productId, int count) {
        api("/buyer/cart/addV2", "productId", productId, "skuNum", "", "count", count);
        Res4CartList cart = new Gson().fromJson(api("/buyer/cart/list").toString(), Res4CartList.class);
        for (Bean4SellerItem seller : cart.cartList) {
            for (Bean4ProductItem item : seller.productList) {
                item.sellerId = seller.sellerId;
                item.skuNum = item.sku.skuNum;
                item.skuName = item.sku.skuName;
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4WriteOrderNew.getInstance(host, cart, false, null, false, "");
        Activity4WriteOrderNew form = launchNext(host, Activity4WriteOrderNew.class);
        waitText(form, "订单收货人");
        return form;
    }

    /** Scrolls the order form to its footer (points, pay rows), as the user does. */
    private static void showFooter(Activity4WriteOrderNew form) {
        AppTestSupport.waitFor(() -> Backend.findText(form.getWindow().getDecorView(), "总价") != null);
        android.support.v7.widget.RecyclerView list = form.findViewById(R.id.xrecyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor(() -> form.findViewById(R.id.item_switchbutton) != null);
    }

    private static Activity4Orderdetail2 openDetail(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4Orderdetail2.getInstance(host, orderId, "");
        Activity4Orderdetail2 detail = launchNext(host, Activity4Orderdetail2.class);
        AppTestSupport.waitFor(() -> Backend.findText(detail.getWindow().getDecorView(), orderId) != null);
        return detail;
    }

    private static String state(String orderId) {
        return order(orderId).get("orderState").getAsString();
    }

    // ---------------------------------------------------------------- J22

    @Test
    public void fillInAndSubmitAnOrder() {
        int before = points();
        Activity4WriteOrderNew form = openOrderForm("1002", 1);
        waitText(form, "便携榨汁杯");
        AppTestSupport.waitFor(() -> Backend.findText(form.getWindow().getDecorView(), "10.00") != null);

        showFooter(form);
        form.findViewById(R.id.item_switchbutton).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> form.isFinishing());

        Activity4Orderdetail2 detail = launchNext(form, Activity4Orderdetail2.class);
        String orderId = detail.getIntent().getStringExtra("orderId");
        assertEquals("30", state(orderId));
        assertEquals("69.90", order(orderId).get("closingPrice").getAsString());
        assertEquals(before - 6990, points());
    }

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
        JsonObject list = api("/buyer/order/list", "orderState", 10);
        assertEquals(1, list.getAsJsonArray("orderList").size());
        assertEquals(before, points());
    }

    @Test
    public void freeDeliveryAboveTheSellersThreshold() {
        Activity4WriteOrderNew form = openOrderForm("1002", 2);
        waitText(form, "119.80");
        assertNull(Backend.findText(form.getWindow().getDecorView(), "10.00"));
    }

    // ---------------------------------------------------------------- J24

    @Test
    public void payAnOrderWithPoints() {
        String orderId = placeOrder("1001", "1-1", 1);
        int before = points();
        Activity4Orderdetail2 detail = openDetail(orderId);
        detail.findViewById(R.id.orw2pay_tvPaynow).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> Backend.findText(pay.getWindow().getDecorView(), "积分支付") != null);
        Backend.tapRow(pay.getWindow().getDecorView(), "积分支付");
        pay.findViewById(R.id.dialog_btn_selectpayway).performClick();
        AppTestSupport.waitFor(() -> "30".equals(state(orderId)));

        assertEquals("30", state(orderId));
        assertEquals(before - 19900, points());
    }

    @Test
    public void payAnOrderWithAlipayAnswersUnpaid() {
        String orderId = placeOrder("1002", "", 1);
        Activity4Orderdetail2 detail = openDetail(orderId);
        detail.findViewById(R.id.orw2pay_tvPaynow).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> Backend.findText(pay.getWindow().getDecorView(), "支付宝") != null);
        Backend.tapRow(pay.getWindow().getDecorView(), "支付宝");
        pay.findViewById(R.id.dialog_btn_selectpayway).performClick();
        AppTestSupport.waitFor(() -> Backend.toast() != null);
        System.out.println("DEBUG " + Backend.toast() + " " + order(orderId));
        assertEquals("10", state(orderId));
    }

    // ---------------------------------------------------------------- J27

    @Test
    public void myOrdersByState() {
        placeOrder("1002", "", 1);
        payWithPoints(placeOrder("1001", "1-1", 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity4AllOrderCenterNew.getInstance(host, 1);
        Activity4AllOrderCenterNew center = launchNext(host, Activity4AllOrderCenterNew.class);
        waitText(center, "便携榨汁杯");
    }

    // ---------------------------------------------------------------- J28

    @Test
    public void cancelAnUnpaidOrder() {
        String orderId = placeOrder("1002", "", 1);
        Activity4Orderdetail2 detail = openDetail(orderId);
        detail.findViewById(R.id.orw2pay_tvCancelorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> detail.isFinishing());
        assertEquals("60", state(orderId));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        assertEquals(200, api("/manager/order/deliver", "orderId", orderId).get("code").getAsInt());
        Activity4Orderdetail2 detail = openDetail(orderId);
        android.widget.TextView payNow = detail.findViewById(R.id.orw2pay_tvPaynow);
        AppTestSupport.waitFor(() -> "确认收货".equals(payNow.getText().toString()));
        payNow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> detail.isFinishing());
        launchNext(detail, Activity4ConfimGoods.class);
        assertEquals("50", state(orderId));
    }

    @Test
    public void cancelAPaidOrderReturnsThePoints() {
        String orderId = payWithPoints(placeOrder("1002", "", 1));
        int paid = points();
        Activity4Orderdetail2 detail = openDetail(orderId);
        detail.findViewById(R.id.orw2pay_tvCancelorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        AppTestSupport.waitFor(() -> detail.isFinishing());
        assertEquals("60", state(orderId));
        assertEquals(paid + 6990, points());
    }
}
