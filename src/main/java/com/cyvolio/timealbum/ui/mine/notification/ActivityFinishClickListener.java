/*
 * Click handler that closes the notification list activity it was built with, by calling finish on
 * every tap of its view.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
    final NotificationMessageActivity activity;

    ActivityFinishClickListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
