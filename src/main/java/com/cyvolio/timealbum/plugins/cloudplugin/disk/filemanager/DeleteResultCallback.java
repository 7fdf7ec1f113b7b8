/*
 * Handles the device's reply to a batch delete, reports the outcome in a toast and reloads the
 * current folder.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteResultCallback extends DeviceCallback {
    final DeleteConfirmListener parent;
    DeleteResultCallback(DeleteConfirmListener deleteConfirmListener){
        parent=deleteConfirmListener;
    }
    @Override
    public boolean onDeleteFileEx(int statusCode, String retMsg, int sessionID,
                                  XLFileRtnResult[] result) {
        // The progress dialog opened by DeleteConfirmListener is hidden first, whatever the
        // status.
        parent.callback.activity.baseActivity.hideDialog();
        if (statusCode == 0) {
            int successCount = 0;
            int failureCount = 0;
            if (result != null && result.length > 0) {
                for(int i = 0; i < result.length; i++) {
                    // A null entry or a non-zero result both count as a failure; for three paths
                    // with results 0, 5 and null, one succeeds, two fail and the batch-failure
                    // toast shows 2.
                    if (result[i] == null || result[i].result != 0) {
                        failureCount ++;
                        continue ;
                    }
                    successCount ++;
                }
            }
            // Success is judged against the number of paths sent, not the number of results
            // returned.
            if (successCount >= parent.paths.length) {
                ToastUtil.getInstance().show(parent.callback.activity.getString(
                        R.string.cloud_delete_file_success));
            } else {
                ToastUtil.getInstance().show(String.format(
                        parent.callback.activity.getString(
                                R.string.cloud_delete_fail_batch), failureCount));
            }

        } else {
            ToastUtil.getInstance().show(parent.callback.activity.getString(
                    R.string.cloud_delete_file_fail));
        }
        // The reload runs on every outcome, so a partly deleted folder is shown as it now is.
        parent.callback.activity.navigator.getCurrent().loadFiles();
        return true;
    }
}
