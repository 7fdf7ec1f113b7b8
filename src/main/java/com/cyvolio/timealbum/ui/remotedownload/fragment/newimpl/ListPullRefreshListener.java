/*
 * Maps the two pull gestures of the main download list. Pull-down restarts paging through
 * taskPoller with load type 4, and pull-up goes through the fragment's loadMore, the same path
 * ListLoadMoreListener uses.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * Pull listener for the main download list: pull down reloads, pull up loads more.
 */
class ListPullRefreshListener implements PullToRefreshBase.OnPullDownListener<ListView> {

    final RemoteDownloadListFragment fragment;

    ListPullRefreshListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.taskPoller.loadFirst(4, fragment.loadMoreCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMore();
    }
}
