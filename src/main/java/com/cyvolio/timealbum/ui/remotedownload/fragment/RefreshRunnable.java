package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

/**
 * Asks for the completed tasks again; its cookie replaces the pending one.
 */
class RefreshRunnable implements Runnable {
    final RemoteDownloadCompletedTaskListFragment fragment;

    RefreshRunnable(RemoteDownloadCompletedTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingCookie = RemoteDownloadManger.getInstance().queryTaskListOnline("RemoteDownloadCompletedTaskListFragment");
    }
}
