/*
 * Converts dp to pixels by screen density with rounding, and reads screen width and status bar
 * height from display metrics and platform resources; every dp overload ends in dip2px.
 */
package com.cyvolio.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen measures. The forms without a context use the system display
 * metrics.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 1.5 gives 2.0,
        // so 2 pixels.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 25dp when the platform has no status bar height resource.
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(context, 25);
    }
}
