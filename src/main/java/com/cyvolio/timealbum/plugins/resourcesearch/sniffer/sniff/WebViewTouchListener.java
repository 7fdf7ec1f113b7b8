package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records that the last navigation came from touching the web view. Returning false lets the
 * WebView still scroll and handle clicks.
 */
class WebViewTouchListener implements View.OnTouchListener {
    final SniffResultActivity activity;

    WebViewTouchListener(SniffResultActivity sniffresultactivity) {
        activity = sniffresultactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (activity.lastNavAction != SniffResultActivity.NavAction.TOUCH_WEBVIEW)
        {
            activity.lastNavAction = SniffResultActivity.NavAction.TOUCH_WEBVIEW;
        }
        return false;
    }
}
