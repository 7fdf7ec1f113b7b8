package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * The app's running mode: normal, or debug (the hidden switch on the about page). The mode is kept
 * in preferences and applied at start as the application's debug flag.
 */
public final class RunningModeUtil {
    private static final String PREFS = "running_mode";
    private static final String KEY_DEBUG = "debug";

    private RunningModeUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isDebugMode(Context context) {
        return prefs(context).getBoolean(KEY_DEBUG, false);
    }

    public static void applyRunningMode(TimeAlbumApplication application) {
        application.setDebugFlag(isDebugMode(application));
    }

    public static void toggleRunningMode(Context context) {
        boolean debug = !isDebugMode(context);
        prefs(context).edit().putBoolean(KEY_DEBUG, debug).apply();
        TimeAlbumApplication.getInstance().setDebugFlag(debug);
        ToastUtil.getInstance().show(debug ? "已进入调试模式" : "已退出调试模式");
    }
}
