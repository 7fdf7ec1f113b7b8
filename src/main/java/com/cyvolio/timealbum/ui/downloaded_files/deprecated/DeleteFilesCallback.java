/*
 * Handles the device's reply to a multi-file delete. It matches each successful per-file result to
 * list entries by path and removes them from the adapter's files, then shows a success,
 * partly-unauthorized or failure message. On every reply it returns the list to normal mode.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the files the device deleted (results 0 and 2) out of the list and leaves select mode.
 */
class DeleteFilesCallback extends DeviceCallback {
    final CompletedDownloadActivity activity;

    DeleteFilesCallback(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDeleteSeriesFile(int resultCode, XLFileRtnResult[] results) {
        // The progress dialog opened by DeleteButtonClickListener is closed first, whatever the
        // outcome.
        activity.hideDialog();
        OtherFragment.FileListAdapter adapter = activity.otherFragment.getAdapter();
        List<XLDownloadFile> deleted = new ArrayList<XLDownloadFile>();
        boolean unauthorized = false;
        // Per-file results are read only when the overall code is 0 or 1 and results is not null;
        // any other code falls through to the failure message.
        if ((resultCode == 0 || resultCode == 1) && results != null) {
            for (XLFileRtnResult result : results) {
                if (result.result == 0 || result.result == 2) {
                    for (XLDownloadFile file : adapter.files) {
                        // Paths are compared ignoring case, and every entry with a matching path
                        // is collected, so several entries with the same path are all removed.
                        if (file.getPath().equalsIgnoreCase(result.path)) {
                            deleted.add(file);
                        }
                    }
                } else if (result.result == 3) {
                    unauthorized = true;
                }
            }
        }
        // Deleted files win over unauthorized ones: if one result is 0 and another is 3, the
        // success message is shown.
        if (!deleted.isEmpty()) {
            // Removal waits until the loops are done, because the inner loop iterates
            // adapter.files and removing during that iteration would break it.
            adapter.files.removeAll(deleted);
            activity.showMessage(activity.getString(R.string.timeline_delete_success));
        } else if (unauthorized) {
            activity.showMessage(activity.getString(R.string.timeline_delete_some_unAuthorized));
        } else {
            activity.showMessage(activity.getString(R.string.timeline_delete_fail));
        }
        activity.otherFragment.setListType(OtherFragment.FileListAdapter.ListType.LIST_TYPE_NORMAL);
        adapter.notifyDataSetChanged();
        return true;
    }
}
