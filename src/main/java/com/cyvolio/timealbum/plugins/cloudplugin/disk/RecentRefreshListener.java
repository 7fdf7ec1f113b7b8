/*
 * Pull-to-refresh on the recent list reloads it through the fragment's loadRecentFiles;
 * RecentFileListCallback stops the spinner when the reply arrives.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class RecentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecentFragment fragment;

    RecentRefreshListener(RecentFragment source) {
        this.fragment = source;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRecentFiles();
    }
}
