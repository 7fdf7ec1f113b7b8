package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrClassicFrameLayout;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrHandler;

/**
 * Pull-to-refresh of the completed list: allowed only at the top of the list and outside edit
 * mode; it asks the server for the completed tasks again.
 */
class RefreshHandler implements PtrHandler {
    final RemoteDownloadCompletedTaskListFragment fragment;

    RefreshHandler(RemoteDownloadCompletedTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header) {
        if (fragment.hostCallback != null && fragment.hostCallback.isEditMode()) {
            return false;
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrClassicFrameLayout frame) {
        fragment.pendingCookie = RemoteDownloadManger.getInstance().queryTaskListOnline("RemoteDownloadCompletedTaskListFragment");
    }
}
