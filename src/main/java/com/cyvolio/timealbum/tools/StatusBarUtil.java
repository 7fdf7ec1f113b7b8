/*
 * Reads the status bar height from the system's own dimension resource and hands out a context's
 * display metrics.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Status bar height and display metrics.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such dimension. The fallback is 25 dp
        // rounded, so density 3.0 gives 75.5, which is cut to 75.
        return id > 0 ? res.getDimensionPixelSize(id) : (int) (25 * res.getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
