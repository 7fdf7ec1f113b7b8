/*
 * Reports the outcome of a rename started from DiskDirFragment's list with a toast, then reloads
 * the current directory.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class RenameCallback implements RenameDialog.OnRenameListener {
    final DiskDirFragment.FileListAdapter listener;

    RenameCallback(DiskDirFragment.FileListAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onRenamed(int response, String path, String newName, String desc) {
        if (response == 0) {
            ToastUtil.getInstance().show(listener.fragment.getString(R.string.file_rename_success));
        } else {
            // Any non-zero response formats the failure text with the path passed back by the
            // dialog.
            ToastUtil.getInstance().show(String.format(listener.fragment.getString(R.string.file_rename_fail), path));
        }
        // The reload runs on both outcomes, so the list is fetched again after every rename
        // attempt.
        listener.fragment.reloadCurrentDir();
    }
}
