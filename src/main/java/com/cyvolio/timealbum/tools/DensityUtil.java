package com.cyvolio.timealbum.tools;

import android.content.Context;

/**
 * dp to pixel conversion (see com.cyvolio.library.utils.DensityUtil).
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return com.cyvolio.library.utils.DensityUtil.dip2px(context, dp);
    }

    public static int dip2px(float dp) {
        return com.cyvolio.library.utils.DensityUtil.dip2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return com.cyvolio.library.utils.DensityUtil.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        return com.cyvolio.library.utils.DensityUtil.dpToPx(dp);
    }
}
