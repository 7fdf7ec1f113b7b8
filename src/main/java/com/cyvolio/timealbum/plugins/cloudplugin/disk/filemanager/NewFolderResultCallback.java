/*
 * Reports the result of creating a folder: errId 0 shows the success toast, any other value the
 * failure toast. The directory is reloaded in both cases.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class NewFolderResultCallback implements NewFolderDialog.OnNewFolderListener {
    
    final FileManagerFragment fragment;

    NewFolderResultCallback(FileManagerFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onNewFolderResult(int errId, String rtnMsg, String filePath) {
        if (errId == 0) {
            ToastUtil.getInstance().show(this.fragment.getString(R.string.file_newfolder_success));
        } else {
            ToastUtil.getInstance().show(this.fragment.getString(R.string.file_newfolder_fail));
        }
        this.fragment.loadFiles();
    }
}
