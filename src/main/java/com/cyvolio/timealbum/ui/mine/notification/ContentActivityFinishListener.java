/*
 * Click handler that closes the NotificationMessageContentActivity it was built with, by calling
 * finish, whenever its view is tapped.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

class ContentActivityFinishListener implements View.OnClickListener {
    final NotificationMessageContentActivity activity;

    ContentActivityFinishListener(NotificationMessageContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
