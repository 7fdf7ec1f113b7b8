package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;

/**
 * A press leaves search mode and hides the results and keyboard, but not while sniffing. Every
 * event is consumed.
 */
class ResultTouchListener implements View.OnTouchListener {
    final SniffResultActivity activity;

    ResultTouchListener(SniffResultActivity sniffresultactivity) {
        activity = sniffresultactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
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
