/*
 * Passes the list's load-more event straight to the fragment's own loadMore method, so the
 * fragment decides the load type and callback.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;

/**
 * Load-more listener for the main download list.
 */
class ListLoadMoreListener implements XzbPullToRefreshListView.OnLoadMoreListener {

    final RemoteDownloadListFragment fragment;

    ListLoadMoreListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
