/*
 * Parameterized Robolectric test that opens each activity declared in the manifest, one test run
 * per activity. screens() reads the manifest as text. For each screen, opens() logs in unless the
 * screen is listed in LOGGED_OUT, builds a LauncherActivity as the caller, and lets intentFrom
 * make that caller start the screen. It then launches the recorded intent and checks that the
 * activity is alive, attached and shows content. callers() holds the launch code for each screen;
 * its values come from helpers such as order(), cartList() and orderDetail(). These make real
 * requests through the app's managers and block on fetch, so each such screen creates new cart
 * lines, addresses and orders on the server.
 */
package com.valvovel.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4GameFaceValue;
import com.valvovel.bonus.bean.Bean4JsImagePre;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4AddCart;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4Shopcar;
import com.valvovel.bonus.bean.params.Params4addressDesc;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.response.Res4AddAddress;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderId;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.response.Res4SupportCity;
import com.valvovel.bonus.ui.*;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Every Activity of the manifest opens (created, resumed, its content view shown) with the extras its callers give
 * it: the test calls the screen's own getInstance(...) from a host activity and launches the intent that it started.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    /** Screens that a user opens before logging in; all others open logged in. */
    private static final List<String> LOGGED_OUT = Arrays.asList("SplashActivity", "LauncherActivity",
            "Activity4Login", "Activity4Register", "Activity4ForgetPassword", "Activity4BrowseModeLogin");

    /**
     * name = "{0}" labels each run with the activity's class name; each array holds the single
     * constructor argument.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() throws Exception {
        // The path is relative to the working directory, so the tests must run with the module
        // root as the working directory.
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()),
                StandardCharsets.UTF_8);
        List<Object[]> screens = new ArrayList<>();
        // The pattern matches only when android:name is the first attribute, right after <activity
        // and whitespace. An activity whose name attribute comes later is not found, and neither
        // is an activity-alias, because a hyphen is not whitespace.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"").matcher(manifest);
        while (m.find()) {
            // A leading dot is relative to the app package, so .ui.SplashActivity becomes
            // com.valvovel.bonus.ui.SplashActivity. Fully qualified names are kept as they are.
            String name = m.group(1).startsWith(".") ? "com.valvovel.bonus" + m.group(1) : m.group(1);
            // stand-ins of outside SDKs' screens (stubs/) are not the app's screens
            if (!new File("stubs/src/main/java/" + name.replace('.', '/') + ".java").exists()) {
                // Each kept name becomes one parameter set, and therefore one separate test run.
                screens.add(new Object[]{name});
            }
        }
        return screens;
    }

    /**
     * Fully qualified class name of the activity this run opens.
     */
    private final String name;

    public ScreensTest(String name) {
        this.name = name;
    }

    @Test
    public void opens() throws Exception {
        // asSubclass throws ClassCastException if a manifest entry does not extend Activity.
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        // LOGGED_OUT is matched by simple name. Every other screen needs the seed user logged in
        // first, which also starts the backend.
        if (!LOGGED_OUT.contains(screen.getSimpleName())) {
            AppTestSupport.login();
        }
        // LauncherActivity serves only as the caller whose started intents its shadow records;
        // setup takes it through create, start and resume.
        Activity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent intent = intentFrom(host, screen);
        assertNotNull("the caller starts the screen", intent);
        // The first intent the host started must name this screen; if the caller started some
        // other activity first, the run fails here.
        assertEquals(name, intent.getComponent().getClassName());

        // The screen is built from the recorded intent, so it gets exactly the extras that its
        // caller put in.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // settle runs the looper for a fixed second, so the first replies and whatever the screen
        // does with them happen before the checks.
        settle();
        Activity activity = controller.get();
        assertFalse("not destroyed", activity.isDestroyed());
        assertTrue("resumed and on the screen", activity.getWindow().getDecorView().isAttachedToWindow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is the frame that holds setContentView's layout; zero children
        // means no layout was set.
        assertTrue("content view shown", content != null && content.getChildCount() > 0);
        // The screen is taken through pause, stop and destroy, so its teardown callbacks run
        // inside this test.
        controller.pause().stop().destroy();
    }

    /** The intent that the screen's callers start: their getInstance(...), or plain where none takes arguments. */
    private static Intent intentFrom(Activity h, Class<? extends Activity> screen) throws Exception {
        // An explicit caller in the map wins. Otherwise getInstance(Context) is tried, then
        // getInstance(Activity), then a bare intent.
        Consumer<Activity> caller = callers().get(screen.getSimpleName());
        if (caller != null) {
            caller.accept(h);
        } else {
            try {
                // The method is static, so it is invoked with a null receiver. getMethod needs the
                // exact parameter type, so a getInstance(Activity) is not found by the Context
                // lookup and falls through to the next try.
                screen.getMethod("getInstance", Context.class).invoke(null, h);
            } catch (NoSuchMethodException e) {
                try {
                    screen.getMethod("getInstance", Activity.class).invoke(null, h);
                } catch (NoSuchMethodException e2) {
                    h.startActivity(new Intent(h, screen));
                }
            }
        }
        // Reads the started intent whichever route produced it; null if nothing was started, which
        // opens() asserts against.
        return shadowOf(h).getNextStartedActivity();
    }

    /** Screens whose callers give extras, with the values the callers give (from the backend stand-in where fetched). */
    private static Map<String, Consumer<Activity>> callers() {
        // Keys are simple class names, matched against screen.getSimpleName() in intentFrom.
        Map<String, Consumer<Activity>> c = new HashMap<>();
        // The same mobile as the user that AppTestSupport.login logs in.
        String user = "13800000001";
        c.put("Activity4AddAddress", h -> Activity4AddAddress.getInstance(h, true, null, false));
        c.put("Activity4AllGoods", h -> Activity4AllGoods.getInstance(h, "数码家电", 1, 0));
        c.put("Activity4AllOrderCenterNew", h -> Activity4AllOrderCenterNew.getInstance(h, 0));
        // order() runs only when the lambda runs, not when the map is built, so only the tested
        // screen's caller creates an order.
        c.put("Activity4Back", h -> Activity4Back.getInstance(h, order(), "1002", ""));
        c.put("Activity4BindingCoupons", h -> Activity4BindingCoupons.getInstance(h, true));
        c.put("Activity4CancelOrderSuccess", h -> Activity4CancelOrderSuccess.getInstance(h, order(), 2));
        c.put("Activity4ChangeAvatarNew", h -> Activity4ChangeAvatarNew.getInstance(h, personInfo(), 1));
        c.put("Activity4ChangeGender", h -> Activity4ChangeGender.getInstance(h, "男", 2));
        c.put("Activity4ChangeNickName", h -> Activity4ChangeNickName.getInstance(h, "积分达人", "1990-01-01", "男", "", 3));
        c.put("Activity4ConfimGoods", h -> Activity4ConfimGoods.getInstance(h, order(), 2));
        c.put("Activity4DetailPoints", h -> Activity4DetailPoints.getInstance(h, null));
        c.put("Activity4DongHangPointsDetail", h -> Activity4DongHangPointsDetail.getInstance(h, user));
        c.put("Activity4Evaluate", h -> Activity4Evaluate.getInstance(h, orderDetail()));
        c.put("Activity4FenQi", h -> Activity4FenQi.getInstance(h, "59.90", "", true));
        c.put("Activity4FlowAndCharges", h -> Activity4FlowAndCharges.getInstance(h, 0));
        // Uses the first supported city and the first unused coupon. The server must return at
        // least one of each, or get(0) throws.
        c.put("Activity4FlowChart", h -> Activity4FlowChart.getInstance(h, supportCity(), myCoupons().unusedList.get(0)));
        c.put("Activity4GainPoints", h -> Activity4GainPoints.getInstance(h, true));
        c.put("Activity4GuoHangPointsDetail", h -> Activity4GuoHangPointsDetail.getInstance(h, user));
        c.put("Activity4HaiNanPointsDetail", h -> Activity4HaiNanPointsDetail.getInstance(h, user));
        c.put("Activity4ImagePreview", h -> {
            Bean4JsImagePre bean = new Bean4JsImagePre();
            // The image URL points at the local server through bonus.api.host, which startBackend
            // set.
            bean.imgArr = Arrays.asList("http://" + System.getProperty("bonus.api.host") + "/p-1001.png");
            Activity4ImagePreview.getInstance(h, bean);
        });
        c.put("Activity4IntegralLogin", h -> Activity4IntegralLogin.getInstance(h, 1, ""));
        c.put("Activity4JiaLeFuDetail", h -> Activity4JiaLeFuDetail.getInstance(h, user));
        c.put("Activity4Js", h -> Activity4Js.getInstance(h, "file:///android_asset/index.html"));
        c.put("Activity4LookLogistical", h -> {
            Res4OrderDetail detail = orderDetail();
            Activity4LookLogistical.getInstance(h, detail.orderId, detail.expressId, detail.expressNo);
        });
        c.put("Activity4LookLogisticalNew", h -> {
            Res4QueryExpress express = new Res4QueryExpress();
            express.orderId = order();
            Activity4LookLogisticalNew.getInstance(h, express, "");
        });
        c.put("Activity4MainEntrance", h -> Activity4MainEntrance.getInstance(h, false));
        c.put("Activity4MobileDetails", h -> Activity4MobileDetails.getInstance(h, user));
        c.put("Activity4MyCoupons", h -> Activity4MyCoupons.getInstance(h, "", 4));
        c.put("Activity4MyPoints", h -> Activity4MyPoints.getInstance(h, null));
        c.put("Activity4NanHangPointsDetail", h -> Activity4NanHangPointsDetail.getInstance(h, user));
        c.put("Activity4Orderdetail", h -> Activity4Orderdetail.getInstance(h, order(), "2"));
        c.put("Activity4Orderdetail2", h -> Activity4Orderdetail2.getInstance(h, order(), ""));
        c.put("Activity4PayBillNew", h -> Activity4PayBillNew.getInstance(h, new ArrayList<>(Arrays.asList(order())),
                orderDetail().closingPrice, true, ""));
        c.put("Activity4PayFace2Face", h -> Activity4PayFace2Face.getInstance(h, "{\"sellerId\":1,\"sellerName\":\"星河旗舰店\"}"));
        c.put("Activity4PaySuccess", h -> {
            // The success screen reads what paid() stored in Utils, so paid() must run before
            // getInstance.
            paid();
            Activity4PaySuccess.getInstance(h, true, "");
        });
        c.put("Activity4PayWebView", h -> {
            Bean4Webview bean = new Bean4Webview();
            bean.url = "file:///android_asset/index.html";
            Activity4PayWebView.getInstance(h, bean, true, "");
        });
        c.put("Activity4PersonalData", h -> Activity4PersonalData.getInstance(h, null));
        c.put("Activity4PingJia", h -> Activity4PingJia.getInstance(h, "1001"));
        c.put("Activity4PointsExchange", h -> Activity4PointsExchange.getInstance(h, 0));
        c.put("Activity4PointsExchangeSucceed", h -> Activity4PointsExchangeSucceed.getInstence(h, "100"));
        c.put("Activity4PointsRechargeFail", h -> Activity4PointsRechargeFail.getInstance(h, ""));
        c.put("Activity4PointsRechargeResult", h -> Activity4PointsRechargeResult.getInstance(h, "10000"));
        c.put("Activity4ProductDetail", h -> Activity4ProductDetail.getInstance(h, "1001"));
        c.put("Activity4ProductResult", h -> Activity4ProductResult.getInstance(h, 0, "数码家电", 1, false));
        c.put("Activity4QueryChannel", h -> Activity4QueryChannel.getInstance(h, 0));
        c.put("Activity4RTradeConfirmation", h -> {
            Bean4EnsureSubwayBC bean = new Bean4EnsureSubwayBC();
            bean.cityname = supportCity().name;
            bean.cityid = supportCity().code;
            bean.money = 50;
            Activity4RTradeConfirmation.getInstance(h, bean);
        });
        c.put("Activity4RechargeMobiel", h -> Activity4RechargeMobiel.getInstance(h, h.getString(R.string.tab_recharge_charges)));
        c.put("Activity4RechargeSubWaySuccess", h -> {
            paid();
            Activity4RechargeSubWaySuccess.getInstance(h);
        });
        c.put("Activity4SZTBalanceDetails", h -> {
            CardInfoBase card = new CardInfoBase();
            card.setCardNo("362000001");
            card.setOverMoney("5000");
            card.setCardStationStatus("正常");
            card.setTradeRecord(new ArrayList<>());
            Activity4SZTBalanceDetails.getInstance(h, card);
        });
        c.put("Activity4SZTNoNFC", h -> Activity4SZTNoNFC.getInstance(h, false));
        c.put("Activity4SZTPay", h -> Activity4SZTPay.getInstance(h, new ArrayList<>(Arrays.asList(order())), "0", "50"));
        c.put("Activity4SZTPaySuccess", h -> Activity4SZTPaySuccess.getInstance(h, true, new IsztOrderInfo(), order(), false));
        c.put("Activity4SZTRechargeNFC", h -> Activity4SZTRechargeNFC.getInstance(h, 1, null, ""));
        c.put("Activity4SZTRechargeResults", h -> Activity4SZTRechargeResults.getInstance(h, 2, new IsztOrderInfo(), "0", order()));
        c.put("Activity4Search", h -> Activity4Search.getInstance(h, ""));
        c.put("Activity4SelectGameValue", h -> {
            ArrayList<Bean4GameFaceValue> values = new ArrayList<>();
            values.add(new Bean4GameFaceValue());
            values.get(0).gameFaceValue = "10";
            values.get(0).mPrice = "1000";
            // This screen is started directly, with a one-item list under its GameValueFlag key.
            // putExtra picks the Serializable overload for an ArrayList, so the list is serialised
            // into the intent.
            h.startActivity(new Intent(h, Activity4SelectGameValue.class)
                    .putExtra(Activity4SelectGameValue.GameValueFlag, values));
        });
        c.put("Activity4ShiHuaDetail", h -> Activity4ShiHuaDetail.getInstance(h, user));
        c.put("Activity4ShiYouDetail", h -> Activity4ShiYouDetail.getInstance(h, user));
        c.put("Activity4ShippingAddress", h -> Activity4ShippingAddress.getInstance(h, -1));
        c.put("Activity4TelecomDetails", h -> Activity4TelecomDetails.getInstance(h, user));
        c.put("Activity4UnicomDetails", h -> Activity4UnicomDetails.getInstance(h, user));
        c.put("Activity4Webview", h -> {
            Bean4Webview bean = new Bean4Webview();
            bean.url = "file:///android_asset/index.html";
            Activity4Webview.getInstance(h, bean);
        });
        c.put("Activity4Webview2SZT", h -> {
            Bean4Webview bean = new Bean4Webview();
            bean.url = "file:///android_asset/index.html";
            Activity4Webview2SZT.getInstance(h, bean);
        });
        c.put("Activity4WebviewHtml", h -> Activity4WebviewHtml.getInstance(h, "一网通银行卡支付",
                "file:///android_asset/index.html", "", true, ""));
        c.put("Activity4WebviewNFC", h -> {
            Bean4Webview bean = new Bean4Webview();
            bean.url = "file:///android_asset/index.html";
            Activity4WebviewNFC.getInstance(h, bean);
        });
        c.put("Activity4WriteOrder", h -> Activity4WriteOrder.getInstance4Real(h, cartList()));
        c.put("Activity4WriteOrderNew", h -> Activity4WriteOrderNew.getInstance(h, cartList(), false, null, false, ""));
        c.put("Activity4X5", h -> Activity4X5.getInstance(h, "file:///android_asset/index.html"));
        c.put("Activity4ZhaoHangPointsDetail", h -> Activity4ZhaoHangPointsDetail.getInstance(h, user));
        return c;
    }

    /** Lets the screen's first network replies arrive. */
    private static void settle() {
        // Unlike waitFor it has no condition: it always spends the full second, idling the main
        // looper about every 20 ms.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the paying screen stores for the success page before it opens it (Activity4PayBillNew). */
    private static void paid() {
        Bean4SuccOrderInfo info = new Bean4SuccOrderInfo();
        Res4OrderDetail order = orderDetail();
        // Only the id and the closing price of one newly made order are recorded.
        info.orderIds.add(order.orderId);
        info.closingPrice = order.closingPrice;
        Utils.setSuccessOrderPrice(info);
    }

    /** Waits for the reply of one manager call. */
    private static <T> T fetch(Consumer<BaseActiDatasListener<T>> call) {
        // The list serves as a mutable holder the callback can fill; only the first reply is
        // returned.
        final List<T> result = new ArrayList<>();
        call.accept(new BaseActiDatasListener<T>() {
            @Override
            public void onSucces(T response) {
                result.add(response);
            }

            @Override
            public void onError(Call c, Exception e) {
                // An error reply throws from the callback instead of adding a result, so the
                // request never yields a value.
                throw new IllegalStateException(e);
            }
        });
        // With no reply within waitFor's 10 s, this fails with its own message.
        if (!AppTestSupport.waitFor(() -> !result.isEmpty())) {
            throw new IllegalStateException("no reply");
        }
        return result.get(0);
    }

    /** A cart line of the real product 1002 (one seller), and the cart list as the cart screen fetches it. */
    private static Res4CartList cartList() {
        ShopCartManager cart = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        Params4AddCart line = new Params4AddCart();
        line.productId = "1002";
        line.count = 1;
        line.price = "59.90";
        // The add reply is waited for but unused; the wait ensures the line exists before the list
        // is fetched.
        fetch(l -> cart.addCart(line, l));
        Res4CartList list = fetch(l -> cart.getCartList2(new Params4Shopcar(), l));
        // Keeps only sellers holding product 1002, then strips every other product from them. For
        // example, seller A with 1002 and 1003 keeps just 1002, and seller B with only 1003 is
        // removed. Lines other tests added for other products therefore drop out.
        list.cartList.removeIf(s -> s.productList.stream().noneMatch(p -> "1002".equals(p.productId)));
        list.cartList.forEach(s -> s.productList.removeIf(p -> !"1002".equals(p.productId)));
        return list;
    }

    /** A new order of the logged-in user: its cart line of 1002 sent to a new address, as the order screen submits it. */
    private static String order() {
        BonusManager bonus = ManagerFactory.getInstance().getManager(BonusManager.class);
        Res4CartList list = cartList();
        Params4BuyItNow params = new Params4BuyItNow();
        // Each seller block of the trimmed cart goes into the order as it is.
        params.sellerDetailList.addAll(list.cartList);
        params.addressDesc = new Params4addressDesc();
        // Each order gets a newly added address and uses its id.
        params.addressDesc.id = defaultAddress();
        Res4OrderId res = fetch(l -> bonus.submitBuyItNow(params, l));
        // desc carries the server's message into the failure text when no order id comes back.
        assertTrue("order made: " + res.desc, !res.orderIdList.isEmpty());
        return res.orderIdList.get(0);
    }

    private static int defaultAddress() {
        Mana4Address address =
                ManagerFactory.getInstance().getManager(Mana4Address.class);
        Map<String, String> params = new GetParamsBuilder().setReceiverName("张三")
                .setMobile("13800000001").setProvinceId(19).setProvinceName("广东省").setCityId(1607)
                .setCityName("深圳市").setAddress("科技路1号").setPostCode("110000").setIsDefault(0).build();
        Res4AddAddress res = fetch(l -> address.addAddress(params, l));
        // addressId arrives as a string and is parsed; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(res.addressId);
    }

    /**
     * Each call submits a new order through order(), which adds a cart line and an address, then
     * fetches that order's detail.
     */
    private static Res4OrderDetail orderDetail() {
        Params4OrderDetail params = new Params4OrderDetail();
        params.orderId = order();
        return fetch(l -> ManagerFactory.getInstance().getManager(BonusManager.class).queryOrderDetail(params, l));
    }

    private static Res4GetPersonInfor personInfo() {
        return fetch(l -> ManagerFactory.getInstance().getManager(PersonInfoManager.class).getPersonInfo(l));
    }

    private static Bean4SupportCity supportCity() {
        Res4SupportCity res = fetch(l -> ManagerFactory.getInstance().getManager(CouponManager.class).getSupportCity(l));
        // The first supported city; an empty list throws.
        return res.list.get(0);
    }

    private static Res4MyCoupons myCoupons() {
        return fetch(l -> ManagerFactory.getInstance().getManager(CouponManager.class).getMyCoupons(l));
    }
}
