package com.cyvolio.timealbum.ui.remotedownload.fragment;

/**
 * Posted from onResume: opens the refresh header, which starts a reload.
 */
class DelayedRefreshRunnable implements Runnable {
    final RemoteDownloadCompletedTaskListFragment fragment;

    DelayedRefreshRunnable(RemoteDownloadCompletedTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
