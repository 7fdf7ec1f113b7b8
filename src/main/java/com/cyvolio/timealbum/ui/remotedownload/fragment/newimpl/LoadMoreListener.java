/*
 * Forwards the pull-to-refresh list's load-more callback to the downloading fragment's loadMore,
 * which sends no request while a load-more is already running.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;

class LoadMoreListener implements XzbPullToRefreshListView.OnLoadMoreListener {

    private final RemoteDownloadingListFragment fragment;

    LoadMoreListener(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }

}
