package com.valvovel.bonus;

/** Robolectric runs this in place of MyApplication in tests: the backend stand-in is up before the app starts. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AppTestSupport.startBackend();
        super.onCreate();
    }
}
