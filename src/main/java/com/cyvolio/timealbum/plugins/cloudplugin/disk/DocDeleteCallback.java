/*
 * Receives the result of a batch document delete started by DocDeleteClickListener. It hides the
 * progress dialog, shows a summary toast and reloads the list from the first page on every
 * outcome.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DocDeleteCallback extends DeviceCallback {

    final DocDeleteClickListener parent;

    DocDeleteCallback(DocDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onDeleteFileEx(int errorCode, String errorDesc, int function, XLFileRtnResult[] fileRtnResults) {
        parent.owner.fragment.activity.hideDialog();
        if (errorCode == 0) {
            int success = 0;
            int failure = 0;
            // Counts per-file results, and a null entry counts as a failure; for example, results
            // [0, 3, null] for three paths give success 1 and failure 2.
            if (fileRtnResults != null && fileRtnResults.length > 0) {
                for (int i = 0; i < fileRtnResults.length; i++) {
                    if (fileRtnResults[i] != null && fileRtnResults[i].result == 0) {
                        success += 1;
                    } else {
                        failure += 1;
                    }
                }
            }
            // Full success needs at least one zero result per requested path. With no results at
            // all, success stays 0, so any non-empty request gets the batch-failure message with a
            // count of 0.
            if (success >= parent.paths.length) {
                ToastUtil.getInstance().show(parent.owner.fragment.getString(R.string.cloud_delete_file_success));
            } else {
                String message = String.format(parent.owner.fragment.getString(R.string.cloud_delete_fail_batch),
                        failure);
                ToastUtil.getInstance().show(message);
            }
        } else {
            ToastUtil.getInstance().show(parent.owner.fragment.getString(R.string.cloud_delete_file_fail));
        }

        parent.owner.fragment.pageIndex = 0;
        parent.owner.fragment.loadFiles();

        return true;
    }

}
