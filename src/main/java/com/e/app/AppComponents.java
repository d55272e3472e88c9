/*
 * Non-instantiable factory whose create returns the shared AppComponent.INSTANCE without reading
 * its application argument.
 */
package com.e.app;

import android.app.Application;

public final class AppComponents {
    private AppComponents() {throw new AssertionError();}
    public static AppComponent create(Application application) {
        return AppComponent.INSTANCE;
    }
}
