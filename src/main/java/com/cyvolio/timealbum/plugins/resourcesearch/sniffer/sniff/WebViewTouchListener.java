/*
 * Records TOUCH_WEBVIEW as the last navigation action on any WebView touch. It returns false so
 * the WebView still handles the touch itself.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final SniffResultActivity activity;

    WebViewTouchListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.lastNavAction != SniffResultActivity.NavAction.TOUCH_WEBVIEW)
        {
            activity.lastNavAction = SniffResultActivity.NavAction.TOUCH_WEBVIEW;
        }
        return false;
    }
}
