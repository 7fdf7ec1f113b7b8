package com.cyvolio.timealbum.ui.mine;

import android.view.View;

/**
 * Title bar "反馈" button of the web page screen: opens the feedback screen.
 */
class WebViewFeedbackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewFeedbackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MineFeedbackActivity.start(activity);
    }
}
