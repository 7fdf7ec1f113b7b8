/*
 * Touch handler on the results area that consumes every event. On a finger-down while no sniff is
 * running, it leaves baiduSearchMode and hides the result view and the keyboard.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;

class ResultTouchListener implements View.OnTouchListener {
    final SniffResultActivity activity;

    ResultTouchListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // While sniffBusy is true the touch is still swallowed but the results stay open.
            if(!activity.sniffBusy)
            {
                activity.baiduSearchMode = false;
                activity.hideResultView();
                activity.hideKeyboard();
            }
        }
        return true;
    }
}
