package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * onPullDownToRefresh reloads the first page of 5 rows. onPullUpToRefresh goes through fragment.loadMore, so its duplicate guard
 * applies.
 */
class PullRefreshListener implements PullToRefreshBase.OnPullDownListener<ListView> {

    private final RemoteDownloadingListFragment fragment;

    PullRefreshListener(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.taskLoader.loadFirst(5, fragment.requestCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMore();
    }

}
