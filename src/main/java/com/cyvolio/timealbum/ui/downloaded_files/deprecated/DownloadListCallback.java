/*
 * Receives the device's list of downloaded files and closes the loading dialog. It filters the
 * list through the fragment's removeTorrentFiles, hands the rest to the adapter, and shows the
 * empty view when nothing is left.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's list of downloaded files, seed files left out.
 */
class DownloadListCallback extends DeviceCallback {
    final OtherFragment fragment;

    DownloadListCallback(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGetDownloadFiles(int retCode, String msg, int requestId, int total, List<XLDownloadFile> files) {
        fragment.activity.hideDialog();
        // A nonzero retCode shows a message and leaves the current list and empty view as they
        // were.
        if (retCode != 0) {
            fragment.activity.showMessage("加载下载列表失败");
            return true;
        }
        // A copy of files is filtered, so the caller's list is not changed, and a null list is
        // treated as empty.
        List<XLDownloadFile> list = fragment.removeTorrentFiles(
                files == null ? new ArrayList<XLDownloadFile>() : new ArrayList<XLDownloadFile>(files));
        fragment.adapter.setFiles(list);
        fragment.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }
}
