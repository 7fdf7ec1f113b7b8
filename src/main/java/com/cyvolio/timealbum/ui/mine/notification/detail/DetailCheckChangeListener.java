/*
 * Keeps the title in step with the selection: every check change rewrites it from the check-mode
 * string and the adapter's current checked count, so the title shows the count after the change.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.moviebar.R;

class DetailCheckChangeListener implements NotificationDetailMessageAdapter.ItemCheckCallback {
    final NotificationDetailMessageActivity activity;
    DetailCheckChangeListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        activity.titleBarView.getTitleText().setText(activity.getString(R.string.mine_notification_check_mode_title, activity.adapter.getCheckedCount()));
    }
}
