package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.moviebar.R;

class DetailCheckChangeListener implements NotificationDetailMessageAdapter.OnCheckChangeListener {
    final NotificationDetailMessageActivity activity;
    DetailCheckChangeListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        activity.titleBar.getTitleText().setText(activity.getString(R.string.mine_notification_check_mode_title, activity.adapter.getCheckedCount()));
    }
}
