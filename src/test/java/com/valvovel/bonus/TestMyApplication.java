package com.valvovel.bonus;

import com.valvovel.bonus.manage.ManagerFactory;

import java.lang.reflect.Field;
import java.util.Map;

/** Robolectric runs this in place of MyApplication in tests: the backend stand-in is up before the app starts. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.startBackend();
        dropManagers();
        enableClicks();
        super.onCreate();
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
