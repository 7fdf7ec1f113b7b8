/*
 * Returns true for every touch event and does nothing else, so the view it is attached to consumes
 * all touches.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SniffResultActivity activity;

    ConsumeTouchListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
