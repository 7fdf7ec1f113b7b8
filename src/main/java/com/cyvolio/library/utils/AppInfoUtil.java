/*
 * Reads the version name of the app's own package through the package manager, using the
 * application context from BaseApplication, and returns an empty string if the package is not
 * found.
 */
package com.cyvolio.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvolio.library.BaseApplication;

/**
 * The app's own package data.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static String getVersionName() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
