/*
 * Click handler that calls the notification activity's loadData each time the attached view is
 * tapped, using the activity passed to its constructor.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final NotificationMessageActivity activity;

    ActivityActionClickListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
