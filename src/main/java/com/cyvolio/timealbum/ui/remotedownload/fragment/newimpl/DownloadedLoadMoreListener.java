/*
 * Forwards the list's load-more event to the fragment's presenter as a type 1 load-more, and the
 * fragment's loadMoreCallback receives the result.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;

/**
 * Load-more listener for the download-complete list.
 */
class DownloadedLoadMoreListener implements XzbPullToRefreshListView.OnLoadMoreListener {

    final RemoteDownloadedListFragment fragment;

    DownloadedLoadMoreListener(RemoteDownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.taskPresenter.loadMore(1, fragment.loadMoreCallback);
    }
}
