/*
 * Bridges the recycler view's load-more events to the activity: a load-more request starts the
 * next page, and an error is logged and the adapter's loading-more footer shown.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;

class LoadMoreListener implements LoadingMoreRecyclerView.LoadMoreCallback {

    final NotificationDetailMessageActivity activity;
    LoadMoreListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        XLLog.d(NotificationDetailMessageActivity.TAG, "进入加载更多");
        activity.loadMore();
    }

    @Override
    public void onLoadMoreError() {
        XLLog.d(NotificationDetailMessageActivity.TAG, "加载更多发生错误");
        activity.adapter.showLoadingMore();
    }

}
