package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

/**
 * The left title-bar button leaves check mode through the activity.
 */
class LeftButtonClickListener implements View.OnClickListener {
    final NotificationDetailMessageActivity activity;
    LeftButtonClickListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetail();
    }
}
