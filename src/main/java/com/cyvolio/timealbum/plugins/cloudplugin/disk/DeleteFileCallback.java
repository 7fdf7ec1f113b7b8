/*
 * Handles the device's reply to a batch delete started by DirDeleteConfirmClickListener. It closes
 * the progress dialog that listener opened, counts the per-file results, shows one toast and
 * reloads the directory. It reaches the fragment through confirmListener.deleteCallback.fragment,
 * and compares the successes against confirmListener.selectedNames, the paths that were sent.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * 删除文件的回调接口
 */
class DeleteFileCallback extends DeviceCallback {
    /**
     * Source of both the fragment and the array of requested paths.
     */
    final DirDeleteConfirmClickListener confirmListener;

    DeleteFileCallback(DirDeleteConfirmClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public boolean onDeleteFileEx(int errorNo, String msg, int requestId, XLFileRtnResult[] items) {
        int successCount = 0;
        int failCount = 0;

        confirmListener.deleteCallback.fragment.activity.hideDialog();
        if (errorNo == 0) {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    // A file counts as deleted only when its entry is present with result 0; null
                    // entries and any other result count as failures.
                    if (items[i] != null && items[i].result == 0) {
                        successCount++;
                    } else {
                        failCount++;
                    }
                }
            }

            // Example: three paths sent and results 0, 0, 5 give two successes and one failure, so
            // the batch-failure toast shows 1.
            if (successCount >= confirmListener.selectedNames.length) {
                ToastUtil.getInstance().show(confirmListener.deleteCallback.fragment.getString(R.string.cloud_delete_file_success));
            } else {
                ToastUtil.getInstance().show(String.format(confirmListener.deleteCallback.fragment.getString(R.string.cloud_delete_fail_batch), failCount));
            }
        } else {
            // A non-zero errorNo means the whole request failed, so per-file results are not
            // examined.
            ToastUtil.getInstance().show(confirmListener.deleteCallback.fragment.getString(R.string.cloud_delete_file_fail));
        }

        // 无论删除成功与否，最终重新加载一次目录。
        confirmListener.deleteCallback.fragment.reloadCurrentDir();

        return true;
    }
}
