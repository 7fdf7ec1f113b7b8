package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrClassicFrameLayout;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.PtrHandler;

/**
 * Pull-to-refresh of the downloading list: a pull may start only while the list is at its top and
 * the host is not in edit mode, and it asks for the task list again.
 */
class DownloadProgress implements PtrHandler {
    final RemoteDownloadTaskListFragment fragment;

    DownloadProgress(RemoteDownloadTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header) {
        if (fragment.listener != null && fragment.listener.isEditMode()) {
            return false;
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrClassicFrameLayout frame) {
        fragment.requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskListFragment");
    }
}
