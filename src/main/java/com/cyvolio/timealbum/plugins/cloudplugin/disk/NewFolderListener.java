/*
 * Receives the result of a new-folder request from the folder dialog, reports it with a toast and
 * reloads the current directory.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog.OnNewFolderListener;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * 新建文件夹的回调接口。
 */
class NewFolderListener implements OnNewFolderListener {
    final DiskDirFragment fragment;

    NewFolderListener(DiskDirFragment dirFragment) {
        fragment = dirFragment;
    }

    @Override
    public void onNewFolderResult(int result, String targetPath, String newFolderName) {
        // Result 0 means the folder was created; any other value is reported as a failure.
        if (result == 0) {
            ToastUtil.getInstance().show(fragment.getString(R.string.file_newfolder_success));
        } else {
            ToastUtil.getInstance().show(fragment.getString(R.string.file_newfolder_fail));
        }
        // The reload runs in both cases so that the list shows the directory as the device now has
        // it.
        fragment.reloadCurrentDir();
    }
}
