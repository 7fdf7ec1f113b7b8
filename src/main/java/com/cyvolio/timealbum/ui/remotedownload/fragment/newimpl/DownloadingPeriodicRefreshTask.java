/*
 * Timer body for the downloading list. It starts a type 5 refresh only when a listener exists, its
 * activity is resumed, edit mode is off and no operation is in progress; otherwise it retries
 * itself after 5000 ms.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.utils.XLLog;

/**
 * Periodic refresh of the downloading list; reschedules itself while a refresh is not possible.
 */
class DownloadingPeriodicRefreshTask implements Runnable {

    final RemoteDownloadingListFragment fragment;

    DownloadingPeriodicRefreshTask(RemoteDownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listener != null
                && fragment.listener.isActivityResumed()
                && !fragment.listener.isEditMode()
                && !fragment.operationInProgress.get()) {
            XLLog.d(RemoteDownloadingListFragment.TAG, "走入定时刷新");
            // Once a refresh starts, this task does not repost itself.
            fragment.taskLoader.refresh(5, fragment.requestCallback);
        } else {
            XLLog.d(RemoteDownloadingListFragment.TAG, "多选模式，或者正在请求数据，不需要立马刷新");
            fragment.handler.postDelayed(this, 5000);
        }
    }
}
