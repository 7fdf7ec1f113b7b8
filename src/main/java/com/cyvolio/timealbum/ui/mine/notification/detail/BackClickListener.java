/*
 * Closes the detail activity when the back control is clicked, by finishing the activity it was
 * built with.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NotificationDetailMessageActivity activity;
    BackClickListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
