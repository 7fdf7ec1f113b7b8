/*
 * Connects the recycler view's load-more callbacks to the notify fragment. A load-more request
 * calls reloadMessages, and a load-more error calls the fragment adapter's showLoadMoreError.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;

class NotifyLoadMoreListener implements LoadingMoreRecyclerView.LoadMoreCallback {

    final NotifyFragment fragment;

    NotifyLoadMoreListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        XLLog.d(NotifyFragment.TAG, "进入加载更多");
        fragment.reloadMessages();
    }

    @Override
    public void onLoadMoreError() {
        XLLog.d(NotifyFragment.TAG, "加载更多发生错误");
        fragment.adapter.showLoadMoreError();
    }
}
