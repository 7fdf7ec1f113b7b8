package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch geometry helpers.
 */
public class ViewTouchHelper {

    /** True when the touch falls inside the view as it stands on screen. */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
