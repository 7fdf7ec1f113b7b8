/*
 * Load-more callback for the notification list that logs each event under the activity's tag and
 * then hands it to the activity.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;

class ActivityLoadMoreListener implements LoadingMoreRecyclerView.LoadMoreCallback {
    final NotificationMessageActivity activity;

    ActivityLoadMoreListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        XLLog.d(NotificationMessageActivity.TAG, "进入加载更多");
        // Reaching the end of the list fetches the next page through refreshData.
        activity.refreshData();
    }

    @Override
    public void onLoadMoreFailed() {
        XLLog.d(NotificationMessageActivity.TAG, "加载更多发生错误");
        // A failure goes to the adapter's showLoadMore instead of starting a new request.
        activity.adapter.showLoadMore();
    }
}
