/*
 * Answers a retry tap on the loading-more footer by asking the activity to load the next page
 * again.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

class LoadingMoreRetryListener implements LoadingMoreViewHolder.LoadingMoreRetryCallback {
    final NotificationDetailMessageActivity activity;
    LoadingMoreRetryListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadMore();
    }
}
