/*
 * Receives the result of NewFolderDialog. On success it shows a success toast and reloads the
 * folder the dialog reports, passing a depth change of 1 to queryDir; on failure it only shows a
 * failure toast.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class NewFolderCallback implements NewFolderDialog.OnNewFolderListener {

    final SelectRemoteDirActivity activity;
    
    NewFolderCallback(SelectRemoteDirActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNewFolderResult(int errorCode, String errorMsg, String currentDir) {
        if (errorCode == 0) {
            ToastUtil.getInstance().show(activity.getString(R.string.file_newfolder_success));
            activity.queryDir(currentDir, 1);
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.file_newfolder_fail));
        }
    }

}
