/*
 * Robolectric tests that drive the app's account screens against a local test backend
 * (BackendServer): SMS and password login, register, forgotten and changed passwords, logout,
 * token refresh and being logged out by another device. Each test builds its screens, types and
 * taps, then checks the result in three places: the app's stored state (Utils.getUserInfo,
 * getLoginNameAndPsd), the toasts, dialogs and started activities recorded by Robolectric's
 * shadows, and direct HTTP calls to the backend that bypass the app. The support methods at the
 * end share one counter for unique mobiles. started(), startedIntents() and launch() all drain the
 * same started-activity queue, so each sees only what was started since the previous drain.
 */
package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.ui.Activity4AlterPassword;
import com.valvovel.bonus.ui.Activity4BindPhoneNum;
import com.valvovel.bonus.ui.Activity4ForgetPassword;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MyCouponsNew;
import com.valvovel.bonus.ui.Activity4PersonalData;
import com.valvovel.bonus.ui.Activity4Register;
import com.valvovel.bonus.ui.Activity4Setting;
import com.valvovel.bonus.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.BackendServer;

/** Logging in (SMS code, password, WeChat), registering, passwords, logging out, the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // ---------------------------------------------------------------- the jobs

    @Test
    public void logInWithSmsCode() {
        // A never-registered number, so the SMS code login here starts with no account on the
        // backend and must still end with stored user info.
        String mobile = freshMobile();
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        // The phone field may not be in the view tree right after setup, so the test waits for it
        // before typing into it.
        assertTrue(waitFor(() -> login.findViewById(R.id.et_phonenumber) != null));
        text(login, R.id.et_phonenumber, mobile);
        tap(login.findViewById(R.id.tv_getcode));
        // BackendServer.smsCode stays null until the send-code request has reached the backend;
        // waitFor keeps the main looper running until it arrives.
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        text(login, R.id.et_setcode, BackendServer.smsCode(mobile));
        tap(login.findViewById(R.id.btn_submit));

        // The login screen finishes only after the backend's success reply has been handled on the
        // main looper.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(mobile, Utils.getLoginNameAndPsd(app()).phoneNum);
        assertNotNull(Utils.getUserInfo(app()));
        // started() drains every activity start recorded since the test began, so this finds the
        // main screen even if other screens were started too.
        assertTrue(started().contains(Activity4MainEntrance.class));
    }

    @Test
    public void logInWithPassword() {
        // The user is registered through UserManager, not the register screen, so only the
        // password login screen is exercised here.
        String mobile = newUser("pass1234");
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        passwordLogin(login, mobile, "pass1234");

        assertTrue(waitFor(login::isFinishing));
        // The result code is read from the shadow, because the finished activity no longer reports
        // it any other way.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(mobile, Utils.getLoginNameAndPsd(app()).phoneNum);
        // Calling scoreTotal with session() proves the backend accepts the token the app stored;
        // 200 is the success code throughout these tests.
        assertEquals(200, backend("/buyer/buyer/scoreTotal", session()).get("code").getAsInt());
    }

    /** The WeChat stand-in answers every sign-in with "cancelled": the screen says so and nobody is logged in. */
    @Test
    public void logInWithWeChatIsCancelled() {
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        tap(login.findViewById(R.id.ivWeixinlogin));
        // The expected text must be the latest toast, so an earlier toast cannot satisfy the
        // check.
        assertTrue(waitFor(() -> "授权取消".equals(toast())));

        assertFalse(login.isFinishing());
        assertFalse(login.isCancelWxLogin);
        assertNull(Utils.getUserInfo(app()));
        assertFalse(started().contains(Activity4BindPhoneNum.class));
    }

    @Test
    public void register() {
        String mobile = freshMobile();
        Activity4Register reg = Robolectric.buildActivity(Activity4Register.class).setup().get();
        text(reg, R.id.register_edittext_phonenumber, mobile);
        tap(reg.findViewById(R.id.register_button_getcode));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        text(reg, R.id.register_edittext_setcode, BackendServer.smsCode(mobile));
        text(reg, R.id.register_edittext_password, "regpass1");
        ((CheckBox) reg.findViewById(R.id.register_checkbox_terms)).setChecked(true);
        tap(reg.findViewById(R.id.register_button_submit));

        assertTrue(waitFor(reg::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(mobile, Utils.getLoginNameAndPsd(app()).phoneNum);
        // A login from outside the app proves that the backend stored the password typed into the
        // form.
        assertEquals(200, backendLogin(mobile, "regpass1").get("code").getAsInt());
    }

    @Test
    public void resetForgottenPassword() {
        String mobile = newUser("oldpass1");
        Activity4ForgetPassword forget = Robolectric.buildActivity(Activity4ForgetPassword.class).setup().get();
        text(forget, R.id.forgetpassword_edittext_phonenumber, mobile);
        tap(forget.findViewById(R.id.forgetpassword_button_getcode));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        text(forget, R.id.forgetpassword_edittext_setcode, BackendServer.smsCode(mobile));
        text(forget, R.id.forgetpassword_edittext_password, "newpass1");
        tap(forget.findViewById(R.id.forgetpassword_button_submit));

        // The success dialog only appears once the reset reply has been handled, hence the wait on
        // its title.
        assertTrue(waitFor(() -> "修改密码成功".equals(dialogTitle())));
        // dialog_btn_delete is the confirm button of each confirm dialog these tests tap; here
        // confirming closes the page.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete));
        assertTrue(forget.isFinishing());
        assertEquals(200, backendLogin(mobile, "newpass1").get("code").getAsInt());
        // After the reset the old password is refused with code 500.
        assertEquals(500, backendLogin(mobile, "oldpass1").get("code").getAsInt());
    }

    @Test
    public void changePassword() {
        String mobile = loggedInNewUser("oldpass2");
        Activity4Setting setting = Robolectric.buildActivity(Activity4Setting.class).setup().get();
        tap(setting.findViewById(R.id.setting_relativelayout_alter_password));
        // Robolectric only records the start that the settings tap requested, so launch() finds
        // that intent and builds the screen from it.
        Activity4AlterPassword alter = launch(Activity4AlterPassword.class);
        assertEquals(mobile, Utils.dealPhoneNum(((TextView) alter.findViewById(R.id.alterpwd_et_pwd_old)).getText().toString()));
        tap(alter.findViewById(R.id.alterpwd_btn_getcode));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        text(alter, R.id.alterpwd_ll_setcode, BackendServer.smsCode(mobile));
        text(alter, R.id.alterpwd_et_pwd_new, "newpass2");
        tap(alter.findViewById(R.id.alterpwd_btn_submit));

        // the screen logs in again with the new password, then closes; the password is not saved on the phone
        assertTrue(waitFor(alter::isFinishing));
        // The whole "bonus_utils" preferences file is dumped as text, so the new password is
        // caught under any key, and a failure prints the file's contents.
        String saved = app().getSharedPreferences("bonus_utils", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(saved, saved.contains("newpass2"));
        // session() is read after the screen closes, so it is the session from the screen's own
        // re-login, and the backend must accept it.
        assertEquals(200, backend("/buyer/buyer/scoreTotal", session()).get("code").getAsInt());
        assertEquals(500, backendLogin(mobile, "oldpass2").get("code").getAsInt());
    }

    @Test
    public void logOut() {
        String mobile = loggedInNewUser("outpass1");
        // The session is captured before logging out, because afterwards getUserInfo is null and
        // session() could not be built.
        JsonObject session = session();
        Activity4Setting setting = Robolectric.buildActivity(Activity4Setting.class).setup().get();
        tap(setting.findViewById(R.id.setting_button_exit));
        // No wait is needed here: tap() already ran the main looper, and that shows the dialog.
        assertEquals("确定退出登录?", dialogTitle());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete));

        assertTrue(waitFor(() -> Utils.getUserInfo(app()) == null));
        assertTrue(started().contains(Activity4MainEntrance.class));
        // the server ended the session; the login name stays for next time, the password does not
        assertEquals(501, backend("/buyer/buyer/scoreTotal", session).get("code").getAsInt());
        Bean4LoginNameAndPsd saved = Utils.getLoginNameAndPsd(app());
        assertEquals(mobile, saved.phoneNum);
        // Unlike a failed login, which leaves no saved name, logging out keeps the name and clears
        // only the password.
        assertNull(saved.password);
    }

    /** After each login an alarm refreshes the token; when it fires the app holds a new, working token. */
    @Test
    public void keepSessionAlive() throws Exception {
        loggedInNewUser("alive123");
        String before = Utils.getUserInfo(app()).token;
        // Robolectric's alarm manager records alarms instead of timing them, so the scheduled
        // refresh can be fetched and fired by hand.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("a token refresh is scheduled", alarm);
        // Sending the alarm's PendingIntent runs the refresh at once instead of waiting for the
        // alarm's time.
        alarm.operation.send();

        // The old token was captured first so that the wait can detect the change, not just a
        // non-null token.
        assertTrue(waitFor(() -> !before.equals(Utils.getUserInfo(app()).token)));
        assertEquals(200, backend("/buyer/buyer/scoreTotal", session()).get("code").getAsInt());
    }

    /** Logged in on another device: the app's next call gets 501, a dialog says so and leads to the login screen. */
    @Test
    public void kickedOutUserLogsInAgain() {
        String mobile = loggedInNewUser("kick1234");
        // A second login from outside the app replaces the session on the backend, so the token
        // the app holds no longer works.
        assertEquals(200, backendLogin(mobile, "kick1234").get("code").getAsInt());
        // Only setting the screen up is needed; the request it makes on start is what meets the
        // stale token.
        Robolectric.buildActivity(Activity4PersonalData.class).setup();

        assertTrue(waitFor(() -> "您的账号在其他设备登录，请重新登录".equals(dialogTitle())));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete));
        assertNull(Utils.getUserInfo(app()));
        // Confirming the dialog clears the stored user and starts the login screen.
        assertTrue(started().contains(Activity4Login.class));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void wrongSmsCodeLogsNobodyIn() {
        String mobile = freshMobile();
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        assertTrue(waitFor(() -> login.findViewById(R.id.et_phonenumber) != null));
        text(login, R.id.et_phonenumber, mobile);
        tap(login.findViewById(R.id.tv_getcode));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        // Picks a code that surely differs from the real one: "111111" if the sent code is
        // "000000", else "000000".
        text(login, R.id.et_setcode, BackendServer.smsCode(mobile).equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.btn_submit));

        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(login.isFinishing());
        assertNull(Utils.getUserInfo(app()));
    }

    /** Blank or malformed phone, or no code: the quick login says which and sends nothing. */
    @Test
    public void smsLoginChecksItsFieldsFirst() {
        String mobile = freshMobile();
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        assertTrue(waitFor(() -> login.findViewById(R.id.et_phonenumber) != null));
        // First tap with an empty phone field; each of the three taps below must show its own
        // toast right away, since no reply is awaited.
        tap(login.findViewById(R.id.tv_getcode));
        assertEquals(login.getString(R.string.temps_empty_phonenum), toast());
        // "2345" is too short to be a valid mobile, so the send-code check rejects it.
        text(login, R.id.et_phonenumber, "2345");
        tap(login.findViewById(R.id.tv_getcode));
        assertEquals(login.getString(R.string.temps_error_phonenum), toast());
        text(login, R.id.et_phonenumber, mobile);
        // With a valid number but no code, submit is refused before any request.
        tap(login.findViewById(R.id.btn_submit));
        assertEquals(login.getString(R.string.temps_empty_captchadesc), toast());

        // Gives any request sent by mistake time to reach the backend, so the null checks below
        // would catch it.
        settle();
        assertNull(BackendServer.smsCode(mobile));
        assertNull(Utils.getUserInfo(app()));
    }

    @Test
    public void wrongPasswordLogsNobodyIn() {
        String mobile = newUser("right123");
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        passwordLogin(login, mobile, "wrong123");

        assertTrue(waitFor(() -> "账号或密码错误".equals(toast())));
        assertFalse(login.isFinishing());
        assertNull(Utils.getUserInfo(app()));
        // A failed login saves no login name either, unlike logOut, which keeps the name.
        assertNull(Utils.getLoginNameAndPsd(app()));
    }

    /** Opened from the coupons, the login leads on to the user's coupons instead of the main screen. */
    @Test
    public void loginFromCouponsLeadsToCoupons() {
        String mobile = newUser("coupon12");
        // The IsFromCoupons extra makes the login screen lead on to the coupons instead of the
        // main screen.
        Intent fromCoupons = new Intent(app(), Activity4Login.class).putExtra(Activity4Login.IsFromCoupons, true);
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class, fromCoupons).setup().get();
        passwordLogin(login, mobile, "coupon12");

        assertTrue(waitFor(login::isFinishing));
        assertTrue(started().contains(Activity4MyCouponsNew.class));
    }

    @Test
    public void passwordLoginOfUnregisteredNumberSaysSo() {
        Activity4Login login = Robolectric.buildActivity(Activity4Login.class).setup().get();
        // A fresh number has no account, so the backend's not-registered reply is the one
        // expected.
        passwordLogin(login, freshMobile(), "any12345");

        assertTrue(waitFor(() -> "该手机号码未注册，请重新输入手机号".equals(toast())));
        assertNull(Utils.getUserInfo(app()));
    }

    /** The bind-phone page (where a new WeChat user goes) binds nothing without a WeChat sign-in behind it. */
    @Test
    public void bindPhoneWithoutWeChatSignInIsRefused() {
        String mobile = freshMobile();
        Activity4BindPhoneNum bind = Robolectric.buildActivity(Activity4BindPhoneNum.class).setup().get();
        text(bind, R.id.bindphonenum_et_phone, mobile);
        tap(bind.findViewById(R.id.bindphonenum_btn_get_code));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        text(bind, R.id.bindphonenum_et_set_code, BackendServer.smsCode(mobile));
        ((CheckBox) bind.findViewById(R.id.bindphonenum_cb_terms)).setChecked(true);
        tap(bind.findViewById(R.id.bindphonenum_btn_bind));

        assertTrue(waitFor(() -> "微信授权无效，请重新授权".equals(toast())));
        assertFalse(bind.isFinishing());
        assertNull(Utils.getUserInfo(app()));
        // The backend's exists call answers with a boolean in "value"; false means that binding
        // created no account.
        assertFalse(backend("/buyer/buyer/exists", mobileParam(mobile)).get("value").getAsBoolean());
    }

    /** The bind-phone page names each missing field in turn, one tap after another. */
    @Test
    public void bindPhoneNamesEachMissingField() {
        Activity4BindPhoneNum bind = Robolectric.buildActivity(Activity4BindPhoneNum.class).setup().get();
        // First tap with every field empty: the phone number is named first.
        tap(bind.findViewById(R.id.bindphonenum_btn_bind));
        assertEquals(bind.getString(R.string.temps_empty_phonenum), toast());

        // With the phone filled in, the next missing field named is the code.
        text(bind, R.id.bindphonenum_et_phone, freshMobile());
        tap(bind.findViewById(R.id.bindphonenum_btn_bind));
        assertEquals(bind.getString(R.string.temps_empty_captchadesc), toast());
    }

    /** Register refuses a short password and unaccepted terms before sending anything. */
    @Test
    public void registerChecksPasswordAndTerms() {
        String mobile = freshMobile();
        Activity4Register reg = Robolectric.buildActivity(Activity4Register.class).setup().get();
        text(reg, R.id.register_edittext_phonenumber, mobile);
        // The code "123456" was never sent; the form checks refuse the submit before it matters.
        text(reg, R.id.register_edittext_setcode, "123456");
        // "abc12" (5 characters) is refused for its length, while "abc123" (6 characters) below
        // passes and reaches the terms check.
        text(reg, R.id.register_edittext_password, "abc12");
        ((CheckBox) reg.findViewById(R.id.register_checkbox_terms)).setChecked(true);
        tap(reg.findViewById(R.id.register_button_submit));
        assertEquals(reg.getString(R.string.temps_pwd_length), toast());

        text(reg, R.id.register_edittext_password, "abc123");
        ((CheckBox) reg.findViewById(R.id.register_checkbox_terms)).setChecked(false);
        tap(reg.findViewById(R.id.register_button_submit));
        assertEquals("您还没有接受乐点通服务条款", toast());

        settle();
        // Neither refused submit reached the backend, so no account exists for the number.
        assertFalse(backend("/buyer/buyer/exists", mobileParam(mobile)).get("value").getAsBoolean());
    }

    @Test
    public void registerWarnsOfRegisteredNumber() {
        String mobile = newUser("taken123");
        Activity4Register reg = Robolectric.buildActivity(Activity4Register.class).setup().get();
        // Typing the number alone, with no tap, makes the screen check it with the backend, since
        // setText fires the field's text watchers.
        text(reg, R.id.register_edittext_phonenumber, mobile);

        assertTrue(waitFor(() -> dialogTitle() != null && dialogTitle().contains("已经注册")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete));
        // Confirming the warning clears the phone field.
        assertEquals("", ((TextView) reg.findViewById(R.id.register_edittext_phonenumber)).getText().toString());
    }

    @Test
    public void forgetPasswordWarnsOfUnregisteredNumberOnly() {
        Activity4ForgetPassword forget = Robolectric.buildActivity(Activity4ForgetPassword.class).setup().get();
        text(forget, R.id.forgetpassword_edittext_phonenumber, newUser("known123"));
        // Waits for the existence check's reply, so the absence of a dialog is not just a reply
        // that has not arrived yet.
        settle();
        assertNull("a registered number gets no warning", dialogTitle());

        text(forget, R.id.forgetpassword_edittext_phonenumber, freshMobile());
        assertTrue(waitFor(() -> dialogTitle() != null && dialogTitle().contains("还没有注册")));
    }

    @Test
    public void resetWithWrongCodeKeepsOldPassword() {
        String mobile = newUser("keepme12");
        Activity4ForgetPassword forget = Robolectric.buildActivity(Activity4ForgetPassword.class).setup().get();
        text(forget, R.id.forgetpassword_edittext_phonenumber, mobile);
        tap(forget.findViewById(R.id.forgetpassword_button_getcode));
        assertTrue(waitFor(() -> BackendServer.smsCode(mobile) != null));
        // Same trick as in the SMS login: a code that surely differs from the one sent.
        text(forget, R.id.forgetpassword_edittext_setcode, BackendServer.smsCode(mobile).equals("000000") ? "111111" : "000000");
        text(forget, R.id.forgetpassword_edittext_password, "newpass9");
        tap(forget.findViewById(R.id.forgetpassword_button_submit));

        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(forget.isFinishing());
        // The failed reset left the old password working on the backend.
        assertEquals(200, backendLogin(mobile, "keepme12").get("code").getAsInt());
    }

    // ---------------------------------------------------------------- support (MeJobsTest uses it too)

    private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

    /**
     * The current test's application; Robolectric builds a new one for each test.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number that no user has yet. */
    static String freshMobile() {
        // The counter starts at the clock's milliseconds mod 10^7, times 10, so runs start at
        // different points, and each call takes the next value mod 10^8 after "139". E.g. a seed
        // of 12345670 first gives "13912345671".
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000L);
    }

    /** A new user, registered through the app's UserManager with the code the backend sent; returns the mobile. */
    static String newUser(String password) {
        String mobile = freshMobile();
        // The same manager the screens get from ManagerFactory, so registration goes through the
        // app's own request code.
        UserManager manager = ManagerFactory.getInstance().getManager(UserManager.class);
        Params4SendSMS sms = new Params4SendSMS();
        sms.mobile = mobile;
        // Sending the code first is required: only then does BackendServer hold a code for the
        // number to read below.
        assertEquals(200, AccountJobsTest.<BaseResponse>call(l -> manager.sendSms(sms, l)).code);
        Params4AlterPwd reg = new Params4AlterPwd();
        reg.mobile = mobile;
        reg.pwdEnc = password;
        reg.captchaDesc = BackendServer.smsCode(mobile);
        // registerUser2 takes the mobile, password and received code; call() turns an onError
        // reply into an AssertionError.
        assertEquals(200, AccountJobsTest.<BaseResponse>call(l -> manager.registerUser2(reg, l)).code);
        return mobile;
    }

    /** A new user, logged in through the app's own password login; returns the mobile. */
    static String loggedInNewUser(String password) {
        String mobile = newUser(password);
        Params4CommonLogin login = new Params4CommonLogin();
        login.mobile = mobile;
        login.pwdEnc = password;
        login.type = 1;
        UserManager manager = ManagerFactory.getInstance().getManager(UserManager.class);
        assertEquals(200, AccountJobsTest.<Res4UserInfo>call(l -> manager.loginByPassword(login, l)).code);
        // The manager's login stores the user info itself; later session() calls depend on it.
        assertNotNull(Utils.getUserInfo(app()));
        return mobile;
    }

    /** Runs one manager request and waits for its reply on the main looper. */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<BaseActiDatasListener<T>> request) {
        // A one-element array lets the anonymous listener hand back the reply, or the exception,
        // to this method.
        Object[] out = new Object[1];
        request.accept(new BaseActiDatasListener<T>() {
            @Override
            public void onSucces(T response) {
                out[0] = response;
            }

            @Override
            public void onError(Call call, Exception e) {
                out[0] = e;
            }
        });
        // The callback arrives on the main looper, which waitFor runs; a reply that never comes
        // fails the assert. A null success reply also never fills the slot and fails the same way.
        assertTrue(waitFor(() -> out[0] != null));
        if (out[0] instanceof Exception) {
            // An error reply is rethrown as an AssertionError with the exception as its detail, so
            // callers only ever see a successful reply.
            throw new AssertionError(out[0]);
        }
        // The cast is unchecked: the slot holds whatever onSucces received for T.
        return (T) out[0];
    }

    /** The app's present session as the backend's parameters. */
    static JsonObject session() {
        // Call only while logged in: with no stored user the field reads below throw, which is why
        // logOut captures the session before exiting.
        Bean4UserInfo user = Utils.getUserInfo(app());
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.userId);
        p.addProperty("token", user.token);
        return p;
    }

    static JsonObject mobileParam(String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("mobile", mobile);
        return p;
    }

    /** A password login from somewhere else than the app (another device). */
    static JsonObject backendLogin(String mobile, String password) {
        JsonObject p = mobileParam(mobile);
        p.addProperty("pwdEnc", password);
        // login2 is the backend's password login; a reply with code 200 also starts a new session
        // there, as kickedOutUserLogsInAgain relies on.
        return backend("/buyer/buyer/login2", p);
    }

    /** One call to the backend stand-in outside the app. */
    static JsonObject backend(String path, JsonObject params) {
        // The port comes from startBackend(), the same call the test application makes before the
        // app starts.
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + AppTestSupport.startBackend() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString()))
                .build();
        // A separate, plain OkHttpClient, so these calls never show up among the app's own running
        // calls; try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Every backend reply is expected to be a JSON object; anything else fails the parse.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            // Any I/O or parse failure fails the test rather than the call returning null.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for two seconds: replies to anything the screen sent have arrived by then. */
    static void settle() {
        // waitFor's condition turns true only after 2000 ms, so the looper keeps running for that
        // whole span.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A tap, then the main looper runs what the tap posted (ButterKnife's click listeners take one tap per turn). */
    static void tap(View view) {
        view.performClick();
        // Idling runs everything already due on the main looper, including replies that have
        // already reached it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the field's text watchers, which the screens that check a number as it is
     * typed rely on.
     */
    static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, plain or with the app's own text view; null if none. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A toast with a TextView as its view is read directly; otherwise the shadow's recorded
        // text is used.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The title of the latest showing confirm dialog, or null. */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so once a dialog is confirmed, its title no longer
        // satisfies later checks.
        View title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_tv_title);
        return title instanceof TextView ? ((TextView) title).getText().toString() : null;
    }

    /** The intents of the activities started since the last look, in order. */
    static List<Intent> startedIntents() {
        List<Intent> list = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and a second look returns only newer starts.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            list.add(intent);
        }
        return list;
    }

    /** The classes of the activities started since the last look, in order. */
    static List<Class<?>> started() {
        List<Class<?>> list = new ArrayList<>();
        for (Intent intent : startedIntents()) {
            try {
                // An intent with no component, or naming an unknown class, is listed as
                // Void.class, so the list keeps one entry per start in order.
                list.add(intent.getComponent() == null ? Void.class : Class.forName(intent.getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                list.add(Void.class);
            }
        }
        return list;
    }

    /** Launches the activity of the given class that was started last (the host's part). */
    static <A extends Activity> A launch(Class<A> cls) {
        Intent found = null;
        // Drains the whole queue and keeps the last match, so earlier starts of the same class
        // lose out, and everything drained is gone for later started() calls.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found = intent;
            }
        }
        assertNotNull(cls.getSimpleName() + " was started", found);
        // The activity is built from the found intent, so the extras the starting screen put on it
        // reach it.
        return Robolectric.buildActivity(cls, found).setup().get();
    }

    /** On the login screen's password page: types the number and password and submits. */
    private static void passwordLogin(Activity4Login login, String mobile, String password) {
        // Switches the login screen to its password page; the fields below only appear once the
        // switch is done.
        tap(login.findViewById(R.id.login_rb_two));
        assertTrue(waitFor(() -> login.findViewById(R.id.mEt_phonenumber) != null));
        text(login, R.id.mEt_phonenumber, mobile);
        text(login, R.id.mEt_password, password);
        tap(login.findViewById(R.id.mBtn_submit));
    }
}
