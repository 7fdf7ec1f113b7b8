/*
 * Handles the reply to a batch delete started by BatchDeleteClickListener. It hides the progress
 * dialog, counts per-file successes and failures, and shows either a full-success toast or a toast
 * with the failure count. It then schedules a list reload when anything was removed.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class BatchDeleteCallback extends DeviceCallback {
    final BatchDeleteClickListener parent;

    BatchDeleteCallback(BatchDeleteClickListener batchDeleteClickListener) {
        this.parent = batchDeleteClickListener;
    }

    @Override
    public boolean onDeleteFileEx(int resultCode, String desc, int reqid, XLFileRtnResult[] results) {
        // Successes are counted only when resultCode is 0. A null or empty results array leaves
        // both counts at zero, which shows the batch-failure toast with 0 failures unless files is
        // also empty.
        int successCount = 0;
        this.parent.owner.activity.baseActivity.hideDialog();
        if (resultCode == 0) {
            int failCount;
            if (results == null || results.length <= 0) {
                failCount = 0;
                successCount = 0;
            } else {
                failCount = 0;
                for (int i = 0; i < results.length; i++) {
                    // A null entry counts as a failure, as does any nonzero result; for example
                    // results [0, 3, null] give 1 success and 2 failures.
                    if (results[i] == null || results[i].result != 0) {
                        failCount++;
                    } else {
                        successCount++;
                    }
                }
            }
            // Full success is judged against the number of paths sent, not against the length of
            // results.
            if (successCount >= this.parent.files.length) {
                ToastUtil.getInstance().show(this.parent.owner.activity.getString(R.string.cloud_delete_file_success));
            } else {
                ToastUtil.getInstance().show(String.format(this.parent.owner.activity.getString(R.string.cloud_delete_fail_batch), failCount));
            }
            // The 300 ms reload is posted whenever at least one file went away, partial failures
            // included, so only a total failure leaves the list unchanged.
            if (successCount > 0) {
                this.parent.owner.activity.handler.postDelayed(new ReloadListRunnable(this), 300);
            }
        } else {
            ToastUtil.getInstance().show(this.parent.owner.activity.getString(R.string.cloud_delete_file_fail));
        }
        return true;
    }
}
