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
}
