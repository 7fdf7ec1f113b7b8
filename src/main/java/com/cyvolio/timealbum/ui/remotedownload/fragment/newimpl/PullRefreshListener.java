package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * a reloads the first page of 5 rows. b goes through fragment.loadMore, so its duplicate guard
 * applies.
 */
class PullRefreshListener implements PullToRefreshBase.f<ListView> {

    private final RemoteDownloadingListFragment fragment;

    PullRefreshListener(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.taskLoader.loadFirst(5, fragment.requestCallback);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMore();
    }

}
