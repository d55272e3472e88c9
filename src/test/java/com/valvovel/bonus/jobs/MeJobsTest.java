/*
 * Drives the app's "Me" screens under Robolectric against a live backend, checking what they show
 * against the profile and points the backend holds. Most tests log in a new user through
 * AccountJobsTest helpers. A tap does not open the next screen by itself: each test looks up the
 * intent the screen asked for and builds that activity from it. Results are passed back by hand
 * with receiveResult. waitFor polls until asynchronous loads reach the views. The private helpers
 * at the end find a started intent, read a view's text and locate the share grid.
 */
package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.AppTestSupport.visibleTexts;
import static com.valvovel.bonus.AppTestSupport.waitFor;
import static com.valvovel.bonus.jobs.AccountJobsTest.app;
import static com.valvovel.bonus.jobs.AccountJobsTest.backend;
import static com.valvovel.bonus.jobs.AccountJobsTest.dialogTitle;
import static com.valvovel.bonus.jobs.AccountJobsTest.loggedInNewUser;
import static com.valvovel.bonus.jobs.AccountJobsTest.session;
import static com.valvovel.bonus.jobs.AccountJobsTest.settle;
import static com.valvovel.bonus.jobs.AccountJobsTest.started;
import static com.valvovel.bonus.jobs.AccountJobsTest.startedIntents;
import static com.valvovel.bonus.jobs.AccountJobsTest.tap;
import static com.valvovel.bonus.jobs.AccountJobsTest.text;
import static com.valvovel.bonus.jobs.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sobot.chat.activity.SobotChatActivity;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.ui.Activity4About;
import com.valvovel.bonus.ui.Activity4ChangeGender;
import com.valvovel.bonus.ui.Activity4ChangeNickName;
import com.valvovel.bonus.ui.Activity4Contact;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4PersonalData;
import com.valvovel.bonus.ui.Activity4Setting;
import com.valvovel.bonus.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The "Me" tab, the profile, settings and about, contacting service, recommending the app. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @Test
    public void meDashboard() {
        // loggedInNewUser returns the new account's mobile number, and the welcome name is later
        // expected to begin with its first three digits.
        String mobile = loggedInNewUser("mepass12");
        Activity main = meTab();
        // Points are read straight from the backend with the current session, so the screen is
        // compared with the real balance rather than a fixed number.
        int points = backend("/buyer/buyer/scoreTotal", session()).get("amount").getAsInt();

        assertTrue(waitFor(() -> String.valueOf(points).equals(textOf(main, R.id.aboutme_textview_currentpoints))));
        assertTrue(waitFor(() -> textOf(main, R.id.aboutme_textview_welcome).equals(profile().buyer.userName)));
        assertTrue(textOf(main, R.id.aboutme_textview_welcome).startsWith(mobile.substring(0, 3)));
        // Uses integer division, for example 250 points gives 2, and only checks that the money
        // text contains that figure.
        assertTrue(textOf(main, R.id.aboutme_textview_money).contains(String.valueOf(points / 100)));
    }

    @Test
    public void editNickname() {
        loggedInNewUser("nickpw12");
        Activity4PersonalData personal = Robolectric.buildActivity(Activity4PersonalData.class).setup().get();
        // Waits until the loaded nickname fills the field before tapping the row.
        assertTrue(waitFor(() -> textOf(personal, R.id.person_edittext_nickname).length() > 0));
        tap(personal.findViewById(R.id.person_relativelayout_nickname));
        // The tap only records a start request; building the change screen from that intent gives
        // it the extras the personal screen put there.
        Intent intent = startedIntent(Activity4ChangeNickName.class);
        Activity4ChangeNickName nick = Robolectric.buildActivity(Activity4ChangeNickName.class, intent).setup().get();
        text(nick, R.id.et_change_nickname, "积分新昵称");
        tap(nick.findViewById(R.id.tv_actionbar_right_title));

        // The nickname screen finishes itself once the save is done, and the backend profile must
        // then carry the new name.
        assertTrue(waitFor(nick::isFinishing));
        assertEquals("积分新昵称", profile().buyer.userName);
        // Separately built activities do not deliver results to each other, so the nickname
        // screen's result code and data go to the personal screen by hand, with the original
        // intent as the request.
        shadowOf(personal).receiveResult(intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("积分新昵称", textOf(personal, R.id.person_edittext_nickname));
    }

    @Test
    public void editGender() {
        loggedInNewUser("sexpw123");
        Activity4PersonalData personal = Robolectric.buildActivity(Activity4PersonalData.class).setup().get();
        // A new user's gender starts as "保密".
        assertTrue(waitFor(() -> "保密".equals(textOf(personal, R.id.person_edittext_sex))));
        tap(personal.findViewById(R.id.person_relativelayout_sex));
        Intent intent = startedIntent(Activity4ChangeGender.class);
        Activity4ChangeGender gender = Robolectric.buildActivity(Activity4ChangeGender.class, intent).setup().get();
        ListView list = gender.findViewById(R.id.lv_genders);
        // Picks list position 1, which the checks below expect to show as "女" and to be stored as
        // sex 2.
        shadowOf(list).performItemClick(1);

        // Unlike the nickname screen, this one is finishing right after the item click, with no
        // wait.
        assertTrue(gender.isFinishing());
        shadowOf(personal).receiveResult(intent, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
        assertEquals("女", textOf(personal, R.id.person_edittext_sex));
        assertTrue(waitFor(() -> "修改成功".equals(toast())));
        assertEquals(2, profile().buyer.sex);
    }

    @Test
    public void settingsAndAbout() {
        loggedInNewUser("setpw123");
        Activity4Setting setting = Robolectric.buildActivity(Activity4Setting.class).setup().get();
        tap(setting.findViewById(R.id.setting_relativelayout_person));
        // The personal-data row is only checked to have started its screen; that screen is not
        // built.
        assertTrue(started().contains(Activity4PersonalData.class));
        tap(setting.findViewById(R.id.setting_relativelayout_about));
        Activity4About about = Robolectric.buildActivity(Activity4About.class, startedIntent(Activity4About.class)).setup().get();

        // the backend's latest version is not newer than this one: the screen shows its own version, no update
        assertTrue(waitFor(() -> "4.1.4.0219".equals(textOf(about, R.id.tv_about_update_status))));
        // Neither the update button nor the red dot shows when no newer version exists.
        assertEquals(View.GONE, about.findViewById(R.id.tv_now_update).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.view_red_circle).getVisibility());
        // ... and that is the version the app sends when it asks for updates
        assertEquals("4.1.4.0219", Utils.getVersion(about));
    }

    @Test
    public void contactService() {
        loggedInNewUser("callpw12");
        Activity main = meTab();
        tap(main.findViewById(R.id.aboutme_relativelayout_contact));
        Activity4Contact contact = Robolectric.buildActivity(Activity4Contact.class, startedIntent(Activity4Contact.class))
                .setup().get();
        // The number comes from the app's string resource, so the test follows whatever that
        // resource holds.
        String phone = contact.getString(R.string.activity_cotact_phone);
        assertEquals("客服电话：" + phone, textOf(contact, R.id.contact_tv_phone));

        tap(contact.findViewById(R.id.contact_tv_phone));
        Intent dial = startedIntents().get(0);
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        tap(contact.findViewById(R.id.contact_tv_online));
        // The online line opens the chat library's activity.
        assertEquals(SobotChatActivity.class.getName(), startedIntents().get(0).getComponent().getClassName());
    }

    /** The share stand-in opens no WeChat: the two targets show, a tap closes the panel and nothing else opens. */
    @Test
    public void recommendTheAppOnWeChat() {
        loggedInNewUser("sharepw1");
        Activity main = meTab();
        started();
        tap(main.findViewById(R.id.aboutme_relativelayout_recommend));
        // The share panel lives in the main screen's own window, so it is found by the dialog
        // library's container id.
        View panel = main.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container);
        assertTrue(waitFor(() -> visibleTexts(panel).containsAll(Arrays.asList("微信", "微信朋友圈"))));

        GridView grid = findGrid(panel);
        // Position 0 is "微信", the first share target.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Choosing a target dismisses the panel, which drops its container from the view tree.
        assertTrue(waitFor(() -> main.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container) == null));
        assertTrue(started().isEmpty());
        // the first choice, "微信", shares to a WeChat friend: the share board offers just that
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> Arrays.asList("微信").equals(visibleTexts(board.getWindow().getDecorView()))));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** Logged out, the Me tab shows "log in / register" and every row leads to the login screen. */
    @Test
    public void meLoggedOutLeadsToLogin() {
        // No login is done here, so the Me tab shows the logged-out state.
        Activity main = meTab();
        assertTrue(waitFor(() -> "登录/注册".equals(textOf(main, R.id.aboutme_textview_welcome))));
        // With no user, the points field shows "0".
        assertEquals("0", textOf(main, R.id.aboutme_textview_currentpoints));
        tap(main.findViewById(R.id.tv_setting));
        // Each row is checked through the first recorded intent after its tap.
        assertEquals(Activity4Login.class.getName(), startedIntents().get(0).getComponent().getClassName());
        tap(main.findViewById(R.id.aboutme_relativelayout_contact));
        assertEquals(Activity4Login.class.getName(), startedIntents().get(0).getComponent().getClassName());
    }

    /** A nickname must have 4 to 20 characters: a shorter one is refused on the spot and nothing is saved. */
    @Test
    public void nicknameOfThreeCharactersIsRefused() {
        loggedInNewUser("shortnm1");
        String before = profile().buyer.userName;
        // The intent is built by hand with four extras, so the nickname screen opens without going
        // through the personal-data screen.
        Intent intent = new Intent(app(), Activity4ChangeNickName.class)
                .putExtra("mTvnickname", before).putExtra("mTvbirthday", "").putExtra("mTvsex", "保密").putExtra("img", "");
        Activity4ChangeNickName nick = Robolectric.buildActivity(Activity4ChangeNickName.class, intent).setup().get();
        // Three characters is one below the minimum of 4 that the refusal text states.
        text(nick, R.id.et_change_nickname, "abc");
        tap(nick.findViewById(R.id.tv_actionbar_right_title));

        // The refusal appears as a dialog title, and the screen stays open.
        assertEquals("请输入4-20个字符作为昵称", dialogTitle());
        assertFalse(nick.isFinishing());
        // Lets pending work run before the profile is read again, so any save sent in the
        // background would show up in the comparison.
        settle();
        assertEquals(before, profile().buyer.userName);
    }

    // ---------------------------------------------------------------- support

    /** The main screen opened on the Me tab, as the app's "more" menu does. */
    private static Activity meTab() {
        // getInstance only records a start request; the main screen is then built from that
        // intent, so it opens with the extras getInstance set.
        Activity4MainEntrance.getInstance(app(), true);
        Activity main = Robolectric.buildActivity(Activity4MainEntrance.class, startedIntent(Activity4MainEntrance.class))
                .setup().get();
        // Waits until the Me tab's welcome view exists in the layout.
        assertTrue(waitFor(() -> main.findViewById(R.id.aboutme_textview_welcome) != null));
        return main;
    }

    /** The profile the backend holds for the logged-in user, read through the app's PersonInfoManager. */
    private static Res4GetPersonInfor profile() {
        PersonInfoManager manager = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        // The profile is fetched fresh each time it is called, so every check sees what the
        // backend holds at that moment.
        return AccountJobsTest.<Res4GetPersonInfor>call(manager::getPersonInfo);
    }

    private static Intent startedIntent(Class<?> cls) {
        // The last matching intent wins, so a class started more than once resolves to its latest
        // start.
        Intent found = null;
        for (Intent intent : startedIntents()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found = intent;
            }
        }
        // Fails the test when the class was never started, instead of returning null.
        assertTrue(cls.getSimpleName() + " was started", found != null);
        return found;
    }

    private static String textOf(Activity activity, int id) {
        // Expects the id to name a TextView on the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GridView findGrid(View view) {
        // Searches depth first in child order and returns the first GridView met, or null when
        // there is none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
