/*
 * Retry listener for the loading footer that asks the notification activity to request the next
 * page again through refreshData.
 */
package com.cyvolio.timealbum.ui.mine.notification;

class LoadMoreRetryListener implements LoadingMoreViewHolder.RetryListener {
    final NotificationMessageActivity activity;

    LoadMoreRetryListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.refreshData();
    }
}
