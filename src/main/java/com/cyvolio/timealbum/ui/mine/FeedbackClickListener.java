package com.cyvolio.timealbum.ui.mine;

import android.view.View;

/**
 * Title bar "反馈" button of the help screen: opens the feedback screen.
 */
class FeedbackClickListener implements View.OnClickListener {

    final QAAndFeedbackActivity activity;

    FeedbackClickListener(QAAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MineFeedbackActivity.start(activity);
    }
}
