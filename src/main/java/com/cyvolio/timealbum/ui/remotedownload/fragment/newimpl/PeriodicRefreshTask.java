/*
 * Timer body for the main download list. A type 4 refresh runs only when the fragment is editable,
 * its host is present and resumed, edit mode is off and the operating flag is clear; otherwise the
 * task retries after 5000 ms.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.utils.XLLog;

/**
 * Periodic refresh of the download list; reschedules itself while a refresh is not possible.
 */
class PeriodicRefreshTask implements Runnable {

    final RemoteDownloadListFragment fragment;

    PeriodicRefreshTask(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.editable && fragment.host != null && fragment.host.isActivityResumed() && !fragment.host.isEditMode() && !fragment.operating.get()) {
            XLLog.d(RemoteDownloadListFragment.TAG, "走入定时刷新");
            fragment.taskPoller.refresh(4, fragment.loadMoreCallback);
        } else {
            XLLog.d(RemoteDownloadListFragment.TAG, "非当前页多选模式，或者正在请求数据，不需要立马刷新");
            fragment.handler.postDelayed(this, 5000L);
        }
    }
}
