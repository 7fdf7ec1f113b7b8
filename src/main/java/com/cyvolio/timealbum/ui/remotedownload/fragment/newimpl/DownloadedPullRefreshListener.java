/*
 * Maps the two pull gestures of the download-complete list onto the fragment's presenter, both
 * with load type 1 and the fragment's loadMoreCallback.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * Pull listener for the download-complete list: pull down reloads, pull up loads more.
 */
class DownloadedPullRefreshListener implements PullToRefreshBase.OnPullDownListener<ListView> {

    final RemoteDownloadedListFragment fragment;

    DownloadedPullRefreshListener(RemoteDownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts paging from the first page instead of appending to the shown rows.
        fragment.taskPresenter.loadFirst(1, fragment.loadMoreCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.taskPresenter.loadMore(1, fragment.loadMoreCallback);
    }
}
