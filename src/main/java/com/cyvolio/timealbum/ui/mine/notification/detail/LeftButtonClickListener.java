package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

/**
 * The error view's action text (去获取数据) loads the detail list again through the activity.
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
