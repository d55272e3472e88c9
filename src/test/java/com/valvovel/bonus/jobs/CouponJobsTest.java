package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.jobs.PointsJobsTest.launch;
import static com.valvovel.bonus.jobs.PointsJobsTest.next;
import static com.valvovel.bonus.jobs.PointsJobsTest.shows;
import static com.valvovel.bonus.jobs.PointsJobsTest.texts;
import static com.valvovel.bonus.jobs.PointsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4BindingCoupons;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4MyCouponsNew;
import com.valvovel.bonus.ui.Activity4QuanHelperCenter;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4TransportationChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Coupon centre, my coupons, bind a coupon by code, the travel-coupon hub. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /** The row of a list that shows the text, scrolling the list to it. */
    static View row(Activity screen, int listId, String text) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int pos = 0; list.getAdapter() != null && pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in " + texts(screen));
    }

    private static View centreRow(Activity centre, String name) {
        AppTestSupport.waitFor(() -> texts(centre).contains("满100减10") || texts(centre).contains(name));
        return row(centre, R.id.recycler, name);
    }

    private static void claim(Activity centre, String name) {
        centreRow(centre, name).findViewById(R.id.tv_lingqu).performClick();
    }

    private static Activity bind(String code) {
        Activity binding = Robolectric.buildActivity(Activity4BindingCoupons.class,
                new Intent().putExtra("is_from_home", true)).setup().get();
        ((EditText) binding.findViewById(R.id.et_input_coupons)).setText(code);
        binding.findViewById(R.id.tv_now_binding_coupons).performClick();
        return binding;
    }

    // The centre lists the coupons in progress; claiming one turns its button into "去使用"
    @Test
    public void claimCouponInCentre() {
        AppTestSupport.loginNewUser();
        Activity centre = Robolectric.buildActivity(Activity4CouponsCenter.class).setup().get();
        View row = centreRow(centre, "满100减10");
        assertEquals("立即领取", ((TextView) row.findViewById(R.id.tv_lingqu)).getText().toString());
        assertTrue(AppTestSupport.visibleTexts(row).contains("满100可用"));
        claim(centre, "满100减10");
        assertTrue(AppTestSupport.waitFor(() -> "领取成功,感谢参与,祝您购物愉快～".equals(toast())));
        assertEquals("去使用", ((TextView) centreRow(centre, "满100减10").findViewById(R.id.tv_lingqu)).getText().toString());

        // used in an order, the coupon is no longer offered to claim again
        String receipt = Backend.api("/shop/yhqcoupon/getCouponListByStatus", "status", 1).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("coupReceId").getAsString();
        JsonElement sellers = JsonParser.parseString("[{\"sellerId\":1,\"productList\":[{\"productId\":\"1001\",\"skuNum\":\"1-1\",\"count\":1}]}]");
        JsonElement address = JsonParser.parseString("{\"id\":" + AddressJobsTest.newAddress("领券人") + "}");
        assertEquals(200, Backend.api("/buyer/order/submitOrderJD", "sellerDetailList", sellers, "addressDesc", address,
                "coupReceId", receipt).get("code").getAsInt());
        Activity again = Robolectric.buildActivity(Activity4CouponsCenter.class).setup().get();
        row(again, R.id.recycler, "耳机专享券 满150减30");
        assertFalse(texts(again).toString(), texts(again).contains("满100减10"));
    }

    // My coupons starts empty; a coupon claimed through its link to the centre shows under "未使用"
    @Test
    public void myCoupons() {
        AppTestSupport.loginNewUser();
        Activity mine = Robolectric.buildActivity(Activity4MyCouponsNew.class).setup().get();
        shows(mine, "暂无优惠券");
        mine.findViewById(R.id.rl_couponscenter).performClick();
        Activity centre = next(mine, Activity4CouponsCenter.class);
        claim(centre, "耳机专享券 满150减30");
        shows(mine, "耳机专享券 满150减30", "满150可用", "未使用(1)");
    }

    // A coupon claimed out while the list was open answers "领完" and its row turns to sold out
    @Test
    public void soldOutCouponCannotBeClaimed() {
        AppTestSupport.loginNewUser();
        Activity stale = Robolectric.buildActivity(Activity4CouponsCenter.class).setup().get();
        centreRow(stale, "限量券 满50减5");
        AppTestSupport.loginNewUser();
        Activity centre = Robolectric.buildActivity(Activity4CouponsCenter.class).setup().get();
        claim(centre, "限量券 满50减5");
        assertTrue(AppTestSupport.waitFor(() -> "领取成功,感谢参与,祝您购物愉快～".equals(toast())));
        AppTestSupport.loginNewUser();
        claim(stale, "限量券 满50减5");
        assertTrue(AppTestSupport.waitFor(() -> "优惠券已领完".equals(toast())));
        assertEquals(View.GONE, centreRow(stale, "限量券 满50减5").findViewById(R.id.tv_lingqu).getVisibility());
    }

    // Claiming logged out leads to login, no claim is sent
    @Test
    public void claimNeedsLogin() {
        com.valvovel.bonus.utils.Utils.clearUserInfo(org.robolectric.RuntimeEnvironment.getApplication());
        Activity centre = Robolectric.buildActivity(Activity4CouponsCenter.class).setup().get();
        claim(centre, "满100减10");
        next(centre, com.valvovel.bonus.ui.Activity4Login.class);
    }

    // A 16-character code (typed with dashes) binds; the page closes after the toast
    @Test
    public void bindCouponByCode() {
        AppTestSupport.loginNewUser();
        Activity binding = bind("SZ20-2400-0000-0003");
        assertTrue(AppTestSupport.waitFor(() -> "绑定成功".equals(toast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(binding.isFinishing());
    }

    // A short code is refused on the page; a code bound by someone else is refused by the backend
    @Test
    public void bindRefusesShortOrTakenCode() {
        AppTestSupport.loginNewUser();
        Activity shortCode = bind("SZ0002");
        assertEquals("券码不存在，请重新输入", ((TextView) shortCode.findViewById(R.id.tv_hint_coupons)).getText().toString());
        bind("SZ20240000000005");
        assertTrue(AppTestSupport.waitFor(() -> "绑定成功".equals(toast())));
        AppTestSupport.loginNewUser();
        Activity taken = bind("SZ20240000000005");
        assertTrue(AppTestSupport.waitFor(() -> "该券已被绑定".equals(toast())));
        assertTrue(!taken.isFinishing());
    }

    // The hub's "bind" link adds a coupon to its list; a Shenzhen coupon opens the SZT top-up, help opens the help centre
    @Test
    public void travelCouponHub() {
        AppTestSupport.loginNewUser();
        org.robolectric.android.controller.ActivityController<Activity4TransportationChannel> hubCtl =
                Robolectric.buildActivity(Activity4TransportationChannel.class).setup();
        Activity hub = hubCtl.get();
        // the hub's first coupon load ends (a new user has none) before the user goes on: only a return after it
        // reloads the list
        assertTrue(AppTestSupport.waitFor(() -> texts(hub).contains("您当前没有可用的券哦~")));
        hub.findViewById(R.id.tv_binding_coupons).performClick();
        Activity binding = next(hub, Activity4BindingCoupons.class);
        ((EditText) binding.findViewById(R.id.et_input_coupons)).setText("SZ20240000000004");
        binding.findViewById(R.id.tv_now_binding_coupons).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "绑定成功".equals(toast())));
        hubCtl.pause().resume();
        shows(hub, "深圳公交地铁出行券");
        row(hub, R.id.listview_cities, "深圳公交地铁出行券").performClick();
        next(hub, Activity4RechargeSubWay.class);
        hub.findViewById(R.id.iv_actionbar_right_help).performClick();
        Activity help = next(hub, Activity4QuanHelperCenter.class);
        assertTrue(texts(help).toString(), texts(help).size() > 1);
    }
}
