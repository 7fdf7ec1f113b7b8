/*
 * Forwards a pull-to-refresh gesture on the device list to the presenter's refreshData, which
 * fetches the devices again without the config.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BackUpDevListFragment fragment;
    PullRefreshListener(BackUpDevListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.fragment.presenter.refreshData();
    }
}
