package com.cyvolio.library;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the application context and the instance where static code
 * can reach them.
 */
public class BaseApplication extends Application {
    protected static Context appContext;
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
