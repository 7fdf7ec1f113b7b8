/*
 * Tip listener for the VIP speed-up status bar shown by
 * RemoteDownloadActivity.showVipSpeedLoading: clicking the tip does nothing, and closing it hides
 * the task list fragment's status bar.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

import com.cyvolio.timealbum.ui.main.StatusBarView;

class TaskLoadingListener implements StatusBarView.TipListener {
    final RemoteDownloadActivity activity;

    TaskLoadingListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClicked(View v, Object data) {
    }

    @Override
    public void onCloseClicked(View v, Object data) {
        this.activity.taskListFragment.statusBar.setVisibility(View.GONE);
    }
}
