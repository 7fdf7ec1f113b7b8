package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.moviebar.R;

class NotificationCheckChangeListener implements NotificationMessageAdapter.OnItemCheckedListener {
    final NotificationMessageActivity activity;

    NotificationCheckChangeListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int index, boolean isChecked) {
        // The title is rebuilt from the adapter's selected count on every toggle; index and
        // isChecked are not used.
        activity.titleBarView.getTitleText().setText(activity.getString(R.string.mine_notification_check_mode_title,
                activity.adapter.getSelectedCount()));
    }
}
