/*
 * Helpers for Robolectric tests that drive the app against the local BackendServer. startBackend
 * starts the server once per JVM and publishes its address in the bonus.api.host system property.
 * login and loginNewUser go through the app's own UserManager and block by pumping the main looper
 * with waitFor until a callback flips a flag; success is then judged by the user info that Utils
 * holds. visibleTexts and startedActivity read what a screen shows or launched. useManager swaps a
 * test's manager into ManagerFactory's private map by reflection.
 */
package com.valvovel.bonus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BaseManage;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.Utils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;

import server.BackendServer;

/** Test support: the backend stand-in on loopback, and waiting for the app's network replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Zero means the server has not been started yet; once set it is never reset, so every later
     * call returns the same port.
     */
    private static int port;

    /** Starts the backend stand-in once and points the app at it (bonus.api.host); TestMyApplication calls it. */
    public static synchronized int startBackend() {
        if (port == 0) {
            try {
                // The server is started with argument 0, and whatever port it reports is kept and
                // published.
                port = BackendServer.start(0);
            } catch (Exception e) {
                // A start failure becomes unchecked, so callers such as TestMyApplication.onCreate
                // need no throws clause; port stays 0, so the next call tries again.
                throw new IllegalStateException(e);
            }
            System.setProperty("bonus.api.host", "127.0.0.1:" + port);
        }
        return port;
    }

    /** The seed's user, logged in through the app's own password login (UserManager), as the login screen does. */
    public static void login() {
        // The server must be up before the login request goes out; after the first call this
        // returns at once.
        startBackend();
        Context context = RuntimeEnvironment.getApplication();
        Params4CommonLogin param = new Params4CommonLogin();
        param.mobile = "13800000001";
        param.pwdEnc = "123456";
        param.type = 1;
        // A one-element array lets the anonymous listener set a flag that this method reads. Both
        // the success and the error callback set it, so waitFor only tells whether some reply
        // came.
        final boolean[] done = {false};
        ManagerFactory.getInstance().getManager(UserManager.class).loginByPassword(param,
                new BaseActiDatasListener<Res4UserInfo>() {
                    @Override
                    public void onSucces(Res4UserInfo result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        done[0] = true;
                    }
                });
        // Success is judged by the stored user info, not by which callback ran. An error reply, or
        // 10 s with no reply, without stored user info throws.
        if (!waitFor(() -> done[0]) || Utils.getUserInfo(context) == null) {
            throw new IllegalStateException("login failed");
        }
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) {
        // Wall-clock deadline. Each pass idles the main looper, which runs posted callbacks such
        // as network replies, then tests the condition, then sleeps 20 ms so background threads
        // can progress. That gives at most about 500 passes. A condition that is always false, as
        // AppStart passes, just pumps the looper for the full 10 s and returns false.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, is rethrown unchecked
            // and ends the wait at once.
            throw new IllegalStateException(e);
        }
        return false;
    }

    /** The texts of the visible views under the root, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, so texts under a
        // hidden parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest trimmed: "  OK " is added as "OK", and "   "
            // adds nothing.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // Children are visited in index order after the parent's own text, which gives depth-first
        // tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The activity that the given one started last, or null. */
    public static Class<?> startedActivity(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next one or null. A class name that cannot be loaded also gives null.
        return intent == null || intent.getComponent() == null ? null : classOf(intent.getComponent().getClassName());
    }

    /** Puts a test's own manager in the factory in place of the app's, set up as the factory sets up its own. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseManage> void useManager(Class<T> key, T manager) throws Exception {
        // The manager gets the application context and is initialised before it goes into the map,
        // so no screen can fetch it uninitialised.
        manager.context = RuntimeEnvironment.getApplication();
        manager.init();
        // managers is a private field of ManagerFactory, reached by reflection. The class key is
        // the one the app asks the factory for.
        Field managers = ManagerFactory.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((Map<Object, Object>) managers.get(ManagerFactory.getInstance())).put(key, manager);
    }

    /** A new user with a fresh mobile, logged in by SMS code through the app's own UserManager; returns the mobile. */
    public static String loginNewUser() {
        startBackend();
        // 139 followed by eight digits taken from the microsecond clock modulo 10^8 and
        // zero-padded by %08d. For example, 12,345,678,901 µs gives 139 followed by 45678901. Each
        // call therefore gets a mobile the server has most likely not seen.
        final String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        UserManager users = ManagerFactory.getInstance().getManager(UserManager.class);
        com.valvovel.bonus.bean.params.Params4SendSMS sms = new com.valvovel.bonus.bean.params.Params4SendSMS();
        sms.mobile = mobile;
        // done[0] tracks the SMS send and done[1] the login; each listener sets its flag on
        // success or error.
        final boolean[] done = {false, false};
        users.sendSms(sms, new BaseActiDatasListener<com.valvovel.bonus.response.BaseResponse>() {
            @Override
            public void onSucces(com.valvovel.bonus.response.BaseResponse result) {
                done[0] = true;
            }

            @Override
            public void onError(Call call, Exception e) {
                done[0] = true;
            }
        });
        // Waits for the send reply, so the server has handled the request before its code is read
        // below.
        waitFor(() -> done[0]);
        com.valvovel.bonus.bean.params.Params4AlterPwd param = new com.valvovel.bonus.bean.params.Params4AlterPwd();
        param.mobile = mobile;
        // The code is read directly from BackendServer.smsCode for this mobile, taking the place
        // of a user typing it from an SMS.
        param.captchaDesc = BackendServer.smsCode(mobile);
        users.loginBySms(param, new BaseActiDatasListener<Res4UserInfo>() {
            @Override
            public void onSucces(Res4UserInfo result) {
                done[1] = true;
            }

            @Override
            public void onError(Call call, Exception e) {
                done[1] = true;
            }
        });
        // As in login: a timeout or an error without stored user info throws.
        if (!waitFor(() -> done[1]) || Utils.getUserInfo(RuntimeEnvironment.getApplication()) == null) {
            throw new IllegalStateException("login failed");
        }
        return mobile;
    }

    /**
     * Used by startedActivity; a class missing from the classpath yields null rather than an
     * exception.
     */
    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
