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
import android.widget.EditText;

import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4PayBillNew;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.ui.Activity4RechargeQB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Phone credit and mobile data, QQ coins, game point cards; each order goes on to the pay bill. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    private static Activity mobile(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity4RechargeMobiel.class)
                .putExtra(Activity4RechargeMobiel.Flow_PHONE_TAG, RuntimeEnvironment.getApplication().getString(tab));
        return launch(intent);
    }

    /** The pay bill the screen opened, with the order ids and price it was given. */
    private static Intent payBill(Activity from) {
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Activity4PayBillNew.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ArrayList<?> orderIds(Intent payBill) {
        return (ArrayList<?>) payBill.getBundleExtra("bundle").getSerializable("OrderList_Flag");
    }

    // Mobile data: an 11-digit number finds its operator and bundles; paying orders the first bundle
    @Test
    public void mobileDataRecharge() {
        AppTestSupport.loginNewUser();
        Activity flow = mobile(R.string.tab_recharge_flow);
        ((EditText) flow.findViewById(R.id.fragment_flow_et_phone)).setText("13812345678");
        shows(flow, "100M", "1G");
        assertTrue(texts(flow).toString().contains("移动"));
        flow.findViewById(R.id.fragment_flow_tv_allmoney).performClick();
        Intent bill = payBill(flow);
        assertEquals("5", bill.getBundleExtra("bundle").getString("price"));
        assertEquals(1, orderIds(bill).size());
        launch(bill);
    }

    // Phone credit: the number is checked, a face value picked, and the order made for it
    @Test
    public void phoneCreditRecharge() {
        AppTestSupport.loginNewUser();
        Activity charges = mobile(R.string.tab_recharge_charges);
        assertFalse(charges.findViewById(R.id.charges_tv_pay).isEnabled());
        ((EditText) charges.findViewById(R.id.charges_et_phone)).setText("18912345678");
        assertTrue(AppTestSupport.waitFor(() -> charges.findViewById(R.id.charges_tv_pay).isEnabled()));
        android.widget.GridView grid = charges.findViewById(R.id.charges_gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        charges.findViewById(R.id.charges_tv_pay).performClick();
        Intent bill = payBill(charges);
        assertEquals("20", bill.getBundleExtra("bundle").getString("price"));
        assertEquals("Z8003", bill.getBundleExtra("bundle").getString("tradeCode"));
    }

    // A number whose operator is unknown is refused and cannot be paid
    @Test
    public void unknownNumberCannotBePaid() {
        AppTestSupport.loginNewUser();
        Activity charges = mobile(R.string.tab_recharge_charges);
        ((EditText) charges.findViewById(R.id.charges_et_phone)).setText("17012345678");
        assertTrue(AppTestSupport.waitFor(() -> "无法识别该号码".equals(toast())));
        assertFalse(charges.findViewById(R.id.charges_tv_pay).isEnabled());
    }

    // A QQ number of 5+ digits enables paying; the order is made for the chosen amount
    @Test
    public void qqCoinsRecharge() {
        AppTestSupport.loginNewUser();
        Activity qb = Robolectric.buildActivity(Activity4RechargeQB.class).setup().get();
        ((EditText) qb.findViewById(R.id.rechargeqb_et)).setText("1234");
        assertFalse(qb.findViewById(R.id.rechargeqb_tv_allmoney).isEnabled());
        ((EditText) qb.findViewById(R.id.rechargeqb_et)).setText("12345678");
        android.widget.GridView grid = qb.findViewById(R.id.rechargeqb_gv);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        qb.findViewById(R.id.rechargeqb_tv_allmoney).performClick();
        Intent bill = payBill(qb);
        assertEquals("50", bill.getBundleExtra("bundle").getString("price"));
        assertEquals("Z8005", bill.getBundleExtra("bundle").getString("tradeCode"));
        launch(bill);
    }

    // Ordering while logged out leads to login and makes no order
    @Test
    public void rechargeNeedsLogin() {
        com.valvovel.bonus.utils.Utils.clearUserInfo(RuntimeEnvironment.getApplication());
        Activity qb = Robolectric.buildActivity(Activity4RechargeQB.class).setup().get();
        ((EditText) qb.findViewById(R.id.rechargeqb_et)).setText("12345678");
        qb.findViewById(R.id.rechargeqb_tv_allmoney).performClick();
        next(qb, com.valvovel.bonus.ui.Activity4Login.class);
    }

    /** Opens the picker the card screen started, taps the row that the test names, hands its answer back. */
    private static void pick(Activity card, int listId, String rowText) {
        Intent started = shadowOf(card).getNextStartedActivity();
        Activity picker = launch(started);
        // the list stands in its screen once the loading view gives way; the game list carries a header row (the hot
        // games, tapped on their own): wait for rows past it, pick among them
        java.util.function.Supplier<android.widget.ListView> shown = () -> picker.findViewById(listId);
        assertTrue(AppTestSupport.waitFor(() -> shown.get() != null && shown.get().getAdapter() != null
                && shown.get().getAdapter().getCount() > shown.get().getHeaderViewsCount()));
        android.widget.ListView list = shown.get();
        assertTrue("the list is on the screen", list.isShown() && list.getHeight() > 0);
        for (int pos = list.getHeaderViewsCount(); pos < list.getAdapter().getCount(); pos++) {
            if (AppTestSupport.visibleTexts(list.getAdapter().getView(pos, null, list)).contains(rowText)) {
                list.performItemClick(null, pos, pos);
                shadowOf(card).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
                return;
            }
        }
        throw new AssertionError(rowText + " not offered");
    }

    // Pick a game, its area and server, a face value and the account; the order goes to the pay bill
    @Test
    public void gamePointCardRecharge() {
        AppTestSupport.loginNewUser();
        Activity card = Robolectric.buildActivity(com.valvovel.bonus.ui.Activity4PointCardRecharge.class).setup().get();
        // the name comes first, the game's details (its face value tile, its area row) in a second reply
        shows(card, "网易游戏寄售点数", "1元");
        card.findViewById(R.id.rl_game_point_card).performClick();
        pick(card, R.id.lv_game_select_area, "王者之剑");
        shows(card, "王者之剑", "10元", "30元", "50元");
        card.findViewById(R.id.rl_area).performClick();
        pick(card, R.id.lv_select_game_name, "华南区");
        card.findViewById(R.id.rl_server).performClick();
        pick(card, R.id.lv_select_game_server, "二服");
        shows(card, "华南区", "二服");
        android.widget.GridView grid = card.findViewById(R.id.game_gv_value);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((EditText) card.findViewById(R.id.et_recharge_game_account)).setText("player01");
        card.findViewById(R.id.tv_recharge_allmoney).performClick();
        Intent bill = payBill(card);
        assertEquals("30", bill.getBundleExtra("bundle").getString("price"));
        assertEquals("Z8006", bill.getBundleExtra("bundle").getString("tradeCode"));
    }

    // The game picker's own launcher starts it for a result, so the picked game reaches the caller
    @Test
    public void gamePickerLauncherAsksForAResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.valvovel.bonus.ui.Activity4SelectGameName.getInstance(host, 7);
        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    // A game that needs an area is not ordered before the area is chosen, nor without an account
    @Test
    public void gameCardNeedsAreaAndAccount() {
        AppTestSupport.loginNewUser();
        Activity card = Robolectric.buildActivity(com.valvovel.bonus.ui.Activity4PointCardRecharge.class).setup().get();
        // the name comes first, the game's details (its face value tile, its area row) in a second reply
        shows(card, "网易游戏寄售点数", "1元");
        card.findViewById(R.id.tv_recharge_allmoney).performClick();
        assertEquals("请输入您的游戏账号", toast());
        card.findViewById(R.id.rl_game_point_card).performClick();
        pick(card, R.id.lv_game_select_area, "王者之剑");
        shows(card, "10元");
        ((EditText) card.findViewById(R.id.et_recharge_game_account)).setText("player02");
        card.findViewById(R.id.tv_recharge_allmoney).performClick();
        assertEquals("请选择大区", toast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }
}
