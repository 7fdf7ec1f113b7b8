package com.cyvolio.library.asymmetricgridview;

import android.content.Context;

/**
 * dp to pixels for the grid's item sizes.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
