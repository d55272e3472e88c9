package com.valvovel.bonus;

import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/** Robolectric runs this in place of MyApplication in tests: the backend stand-in is up before the app starts. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.startBackend();
        dropManagers();
        enableClicks();
        dropActivities();
        super.onCreate();
    }

    /**
     * Robolectric calls this when a test ends: the requests that the test's screens still have in flight land in them
     * now, not in the next test's screens. The test's own checks are done by then, so a late reply's failure is printed.
     */
    @Override
    public void onTerminate() {
        try {
            AppTestSupport.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        super.onTerminate();
    }

    /** The managers outlive one test's application in the shared sandbox: drop them so they take this one's context. */
    private static void dropManagers() {
        try {
            Field managers = ManagerFactory.class.getDeclaredField("managers");
            managers.setAccessible(true);
            ((Map<?, ?>) managers.get(ManagerFactory.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric never destroys a test's activities: the activity stack, the last activity and the event bus would
     * hand them on to the next test (e.g. login's finish looks for a main screen in the stack).
     */
    private static void dropActivities() {
        Utils.mActivity = null;
        try {
            Field stack = GlobalActivityManageUtil.class.getDeclaredField("instance");
            stack.setAccessible(true);
            stack.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's click debouncing re-enables clicks by a runnable posted to the main looper; a test that ends before
     * it runs would leave every later test's bound clicks ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
