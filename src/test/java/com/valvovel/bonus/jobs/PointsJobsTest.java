/*
 * Robolectric tests that drive the points screens of a logged-in user the way a person would, and
 * check what each screen then shows. The static helpers tie one screen to the next: `launch`
 * builds an activity from an intent, and `next` takes the intent the previous screen started and
 * launches it. `shows`, `toast` and `dialogTexts` read the visible texts, the toast text and the
 * dialog texts. Server replies arrive asynchronously, so every check polls through
 * `AppTestSupport.waitFor`. All tests but `topUpNeedsLogin` start by logging in a new user, whose
 * expected starting balance is 20000.
 */
package com.valvovel.bonus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.ui.Activity4DetailPoints;
import com.valvovel.bonus.ui.Activity4MorePoints;
import com.valvovel.bonus.ui.Activity4MyPoints;
import com.valvovel.bonus.ui.Activity4NanHangPointsDetail;
import com.valvovel.bonus.ui.Activity4PointsExchange;
import com.valvovel.bonus.ui.Activity4PointsExchangeSucceed;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4PointsRechargeResult;
import com.valvovel.bonus.ui.Activity4PointsManager;
import com.valvovel.bonus.ui.Activity4QueryChannel;
import com.valvovel.bonus.ui.Activity4IntegralLogin;
import com.valvovel.bonus.ui.Activity4ShiHuaDetail;
import com.valvovel.bonus.ui.Activty4PointsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My points and history, top up with a points card, exchange points out, partner points accounts and one account's detail. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /**
     * Turns the intent's explicit component name into a class and runs create, start and resume
     * through `setup`. The intent must name a component. The checked `ClassNotFoundException` is
     * rethrown unchecked, so the tests need no throws clauses.
     */
    static Activity launch(Intent intent) {
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches what the activity started last, checking its class. */
    static Activity next(Activity from, Class<?> expected) {
        // `getNextStartedActivity` removes the intent from the shadow's queue, so each started
        // screen is consumed once. The tests use `peekNextStartedActivity` when they only need to
        // wait for it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent is compared as null, so the test fails on the class-name assertion with
        // a readable message instead of throwing inside `launch`.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return launch(intent);
    }

    static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. When the toast view is not a `TextView`, it falls
        // back to the shadow's recorded text.
        return t == null ? null : t.getView() instanceof android.widget.TextView
                ? ((android.widget.TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the latest dialog. */
    static List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // With no dialog the list is empty, so a `contains` check on it simply stays false while
        // polling.
        return d == null ? java.util.Collections.emptyList() : AppTestSupport.visibleTexts(d.getWindow().getDecorView());
    }

    /** Waits until the screen shows every one of the texts; fails with what it shows. */
    static void shows(Activity a, String... wanted) {
        // Order is ignored, and a text that is wanted twice only has to appear once.
        boolean ok = AppTestSupport.waitFor(() -> texts(a).containsAll(java.util.Arrays.asList(wanted)));
        // The texts are read again so the failure message shows what the screen finally held.
        assertTrue(texts(a).toString(), ok);
    }

    private static Activity rechargeCard(String card, String pwd) {
        // A fresh recharge screen is built for each call, so repeated attempts never share field
        // state.
        Activity recharge = Robolectric.buildActivity(Activity4PointsRecharge.class).setup().get();
        ((EditText) recharge.findViewById(R.id.points_recharge_et_card_number)).setText(card);
        ((EditText) recharge.findViewById(R.id.points_recharge_et_card_pwd)).setText(pwd);
        // The screen is returned so callers can inspect the activities its submit started.
        recharge.findViewById(R.id.points_recharge_btn_submit).performClick();
        return recharge;
    }

    // The points screen shows the balance and the history; "all" opens the filtered detail list
    @Test
    public void myPointsAndHistory() {
        AppTestSupport.loginNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity4MyPoints.class).putExtra("comnt", "0");
        Activity mine = launch(intent);
        // A new user is expected to have 20000 points and a single +20000 history entry.
        shows(mine, "20000", "电信积分兑入", "+20000");
        mine.findViewById(R.id.mypoints_tv_all).performClick();
        Activity detail = next(mine, Activity4DetailPoints.class);
        shows(detail, "+20000");
    }

    // A points card adds its value; the result shows the new balance, the records list the card
    @Test
    public void topUpWithPointsCard() {
        AppTestSupport.loginNewUser();
        Activity recharge = rechargeCard("JF100000001", "654321");
        // The submit completes asynchronously; `peek` waits without consuming the intent, which
        // `next` then reads.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null));
        Activity result = next(recharge, Activity4PointsRechargeResult.class);
        // 20000 starting points plus the 10000 this card is expected to carry gives 30000.
        shows(result, "账户总积分:30000积分");
        // The recharge screen was never finished, so its action-bar title can still be clicked
        // after the result screen was built.
        recharge.findViewById(R.id.tv_actionbar_right_title).performClick();
        Activity records = next(recharge, Activty4PointsCard.class);
        // The texts are joined with `toString`, so the check also passes when the card number and
        // amount, separated by two spaces, appear inside a longer text.
        assertTrue(AppTestSupport.waitFor(() -> texts(records).toString().contains("JF100000001  +10000")));
    }

    // A wrong password and a card used before are refused, and the balance stays
    @Test
    public void pointsCardRefusedWhenWrongOrUsed() {
        AppTestSupport.loginNewUser();
        rechargeCard("JF100000002", "000000");
        // The expected toast text spans two lines, joined by a newline.
        assertTrue(AppTestSupport.waitFor(() -> "充值失败！\n卡号或密码错误".equals(toast())));
        Activity first = rechargeCard("JF100000002", "112233");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        // Removes the result intent of the successful top-up; the result screen itself is not
        // launched.
        shadowOf(first).getNextStartedActivity();
        Activity again = rechargeCard("JF100000002", "112233");
        assertTrue(AppTestSupport.waitFor(() -> "充值失败！\n该卡已被使用".equals(toast())));
        // The repeated card starts nothing from the new screen.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        Activity mine = launch(new Intent(RuntimeEnvironment.getApplication(), Activity4MyPoints.class).putExtra("comnt", "0"));
        // Only the one good attempt counts: 20000 + 5000 = 25000, so this card is expected to be
        // worth 5000, and the wrong and repeated attempts add nothing.
        shows(mine, "25000");
    }

    // More points -> exchange out; the first step shows the balance, "next" sends the minimum out
    @Test
    public void exchangePointsOut() {
        AppTestSupport.loginNewUser();
        Activity more = Robolectric.buildActivity(Activity4MorePoints.class).setup().get();
        more.findViewById(R.id.morepoints_tv_duichu).performClick();
        Activity exchange = next(more, Activity4PointsExchange.class);
        shows(exchange, "20000");
        // "Next" is pressed without entering anything, and the test expects the minimum of 1000 to
        // go out: 20000 − 1000 = 19000.
        exchange.findViewById(R.id.points_exchange_first_btn_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(exchange).peekNextStartedActivity() != null));
        next(exchange, Activity4PointsExchangeSucceed.class);
        Activity mine = launch(new Intent(RuntimeEnvironment.getApplication(), Activity4MyPoints.class).putExtra("comnt", "0"));
        shows(mine, "19000", "-1000");
    }

    // A card top-up while logged out leads to login and sends nothing
    @Test
    public void topUpNeedsLogin() {
        // Removes the stored user instead of logging in, so the recharge screen has no session.
        com.valvovel.bonus.utils.Utils.clearUserInfo(RuntimeEnvironment.getApplication());
        Activity recharge = rechargeCard("JF100000001", "654321");
        // Only the started login screen is checked.
        next(recharge, com.valvovel.bonus.ui.Activity4Login.class);
    }

    /** The row of the partner channel list that shows the name. */
    private static android.view.View channelRow(Activity query, String name) {
        // Rows of a `ListView` exist as child views only while on screen, so the row is first
        // scrolled into view and then found among the children.
        android.widget.ListView list = query.findViewById(R.id.querychannel_lv);
        // the user scrolls the list to the row
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 1));
        // The loop does not stop at a match, so if several items share the name, the last one is
        // selected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.valvovel.bonus.bean.Bean4PMChannelInfo && name.equals(((com.valvovel.bonus.bean.Bean4PMChannelInfo) item).channelName)) {
                list.setSelection(i);
            }
        }
        // Waits until the scrolled list has laid out the row holding the name.
        shows(query, name);
        // Child indexes count from the first visible row, not from the adapter position, which is
        // why the match is by text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // The error carries the channel name when no visible row shows it.
        throw new AssertionError(name);
    }

    // More points -> partner accounts -> add one; its login queries the points and opens the account's detail;
    // the manager then lists the linked account
    @Test
    public void linkPartnerPointsAccount() {
        AppTestSupport.loginNewUser();
        Activity more = Robolectric.buildActivity(Activity4MorePoints.class).setup().get();
        more.findViewById(R.id.morepoints_tv_duiru).performClick();
        Activity manager = next(more, Activity4PointsManager.class);
        // Before any account is linked, the manager is expected to show this channel.
        shows(manager, "悦点积分");
        manager.findViewById(R.id.pm_btn_selectmore).performClick();
        Activity query = next(manager, Activity4QueryChannel.class);
        // The query button inside the matched row opens the channel's login.
        channelRow(query, "加油卡积分").findViewById(R.id.item_channel_btn_query).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(query).peekNextStartedActivity() != null));
        Activity login = next(query, Activity4IntegralLogin.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("jy0001");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_submit).performClick();
        // Each poll moves the main looper clock 500 ms ahead, so replies and posts that are
        // delayed on the main thread get to run.
        boolean opened = AppTestSupport.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // On failure the message names the latest toast and dialog texts, which tell a refused
        // login from a slow one.
        assertTrue(toast() + " " + (dialog == null ? null : AppTestSupport.visibleTexts(dialog.getWindow().getDecorView())), opened);
        Activity detail = next(login, Activity4ShiHuaDetail.class);
        // The linked account is expected to show 12000 points.
        shows(detail, "12000");
        // A newly built manager loads its list again, so it must now include the linked channel
        // and its user name.
        Activity again = Robolectric.buildActivity(Activity4PointsManager.class).setup().get();
        shows(again, "悦点积分", "加油卡积分", "jy0001");
    }

    // The account's detail closed before its gift ads arrive: the late reply is dropped
    @Test
    @SuppressWarnings("unchecked")
    public void accountDetailClosedBeforeItsAds() throws Exception {
        AppTestSupport.loginNewUser();
        // Collects the ad listeners instead of answering, so the reply can be delivered after the
        // screen is gone.
        List<BaseActiDatasListener> pending = new java.util.ArrayList<>();
        // The stub answers nothing and only keeps each listener it is given.
        HomeManager ads = new HomeManager() {
            @Override
            public void getAds(int advertId, int type, BaseActiDatasListener listener) {
                pending.add(listener);
            }
        };
        AppTestSupport.useManager(HomeManager.class, ads);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity4ShiHuaDetail.class).putExtra("user_name", "jy0001");
        org.robolectric.android.controller.ActivityController<?> detail = Robolectric.buildActivity(Activity4ShiHuaDetail.class, intent).setup();
        // Passes only once the detail screen has asked the stub for ads.
        assertTrue(AppTestSupport.waitFor(() -> !pending.isEmpty()));

        // Runs the whole teardown before replying, which is the late-reply case.
        detail.pause().stop().destroy();
        Res4QueryAd reply = new Res4QueryAd();
        reply.code = 200;
        for (BaseActiDatasListener l : pending) {
            // Delivering the reply to the destroyed screen must not throw; that is the test's only
            // check.
            l.onSucces(reply);
        }
    }

    // A channel under maintenance answers its message and opens no login; login refuses without the terms
    @Test
    public void partnerChannelRefusals() {
        AppTestSupport.loginNewUser();
        Activity query = Robolectric.buildActivity(Activity4QueryChannel.class).setup().get();
        // The row marked as under maintenance is expected to answer with a toast rather than a
        // login screen.
        channelRow(query, "油站积分（维护中）").findViewById(R.id.item_channel_btn_query).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "该渠道正在维护，暂不可查询".equals(toast())));
        // No screen is opened for the channel under maintenance.
        assertEquals(null, shadowOf(query).getNextStartedActivity());
        channelRow(query, "加油卡积分").findViewById(R.id.item_channel_btn_query).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(query).peekNextStartedActivity() != null));
        Activity login = next(query, Activity4IntegralLogin.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("jy0002");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        // The terms box is expected to start checked, so this click unchecks it.
        login.findViewById(R.id.checkbox_terms).performClick();
        login.findViewById(R.id.btn_submit).performClick();
        // Read right after the click without waiting, which shows the terms check runs before any
        // request.
        assertEquals("请同意并勾选用户协议", toast());
        // with the terms, a password that is not the account's is refused
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Checks the terms box again before the retry with the wrong password.
        login.findViewById(R.id.checkbox_terms).performClick();
        ((EditText) login.findViewById(R.id.et_password)).setText("000000");
        login.findViewById(R.id.btn_submit).performClick();
        // This refusal arrives in a dialog, not a toast.
        boolean refused = AppTestSupport.waitFor(() -> dialogTexts().contains("账号或密码错误"));
        assertTrue(toast() + dialogTexts(), refused);
        // A refused login must not open the account detail.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** The login screen for the channel of the row, opened from the partner channel list. */
    private static Activity channelLogin(String name) {
        // Each call builds its own channel list screen, so tests do not share its state.
        Activity query = Robolectric.buildActivity(Activity4QueryChannel.class).setup().get();
        channelRow(query, name).findViewById(R.id.item_channel_btn_query).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(query).peekNextStartedActivity() != null));
        return next(query, Activity4IntegralLogin.class);
    }

    // A China Unicom number asks for the picture captcha, then the SMS code goes out once the number is Unicom's
    @Test
    public void unicomLoginShowsPictureCaptchaAndSendsCode() {
        AppTestSupport.loginNewUser();
        Activity login = channelLogin("联通积分");
        ((EditText) login.findViewById(R.id.et_phonenumber)).setText("13000000001");
        // Waits for the picture captcha row to be visible and for its image to be loaded as a
        // bitmap.
        assertTrue(AppTestSupport.waitFor(() -> login.findViewById(R.id.ll_graph_item_liantong).getVisibility() == android.view.View.VISIBLE
                && ((android.widget.ImageView) login.findViewById(R.id.iv_graph_liantong)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        login.findViewById(R.id.tv_getcode).performClick();
        // The failure message shows whichever toast came instead.
        boolean sent = AppTestSupport.waitFor(() -> "发送成功".equals(toast()));
        assertTrue(toast(), sent);
    }

    // A China Southern account, linked by SMS code, shows its detail with the year of its upgrade mileage
    @Test
    public void southernAirlinesDetailShowsYear() {
        AppTestSupport.loginNewUser();
        Activity login = channelLogin("南航里程");
        ((EditText) login.findViewById(R.id.et_phonenumber)).setText("13800000002");
        login.findViewById(R.id.tv_getcode).performClick();
        // Polls the test backend until it has recorded a code for this key; null means none has
        // been sent yet.
        assertTrue(AppTestSupport.waitFor(() -> server.BackendServer.smsCode("6:13800000002") != null));
        ((EditText) login.findViewById(R.id.et_setcode)).setText(server.BackendServer.smsCode("6:13800000002"));
        login.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return shadowOf(login).peekNextStartedActivity() != null;
        }));
        Activity detail = next(login, Activity4NanHangPointsDetail.class);
        // The heading is built from the current year, so the expected text uses `Year.now()` as
        // well.
        shows(detail, java.time.Year.now() + "年度累积升级里程/升级航段");
    }
}
