/*
 * Handles the reply to a batch photo delete. It hides the progress dialog, shows a toast with
 * success or the number of failed files, and reloads photos from page 0 on every outcome.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class PhotoDeleteResultCallback extends DeviceCallback {

    final PhotoConfirmDeleteClick parent;

    PhotoDeleteResultCallback(PhotoConfirmDeleteClick parent) {
        this.parent = parent;
    }

    @Override
    public boolean onDeleteFileEx(int errorCode, String errorDesc, int function, XLFileRtnResult[] fileRtnResults) {
        parent.owner.fragment.activity.hideDialog();
        if (errorCode == 0) {
            int success = 0;
            int failure = 0;
            // Each non-null entry with result 0 is a success and anything else is a failure; for
            // five paths and results [0, 0, 1, 0, null], success is 3 and failure is 2.
            if (fileRtnResults != null && fileRtnResults.length > 0) {
                for (int i = 0; i < fileRtnResults.length; i++) {
                    if (fileRtnResults[i] != null && fileRtnResults[i].result == 0) {
                        success += 1;
                    } else {
                        failure += 1;
                    }
                }
            }
            // Success needs at least as many zero results as requested paths. Otherwise the batch
            // message shows the failure count, which is 0 when no results came back.
            if (success >= parent.paths.length) {
                ToastUtil.getInstance().show(parent.owner.fragment.getString(R.string.cloud_delete_photo_success));
            } else {
                String message = String.format(parent.owner.fragment.getString(R.string.cloud_delete_photo_fail_batch),
                        failure);
                ToastUtil.getInstance().show(message);
            }
        } else {
            ToastUtil.getInstance().show(parent.owner.fragment.getString(R.string.cloud_delete_photo_fail));
        }
        parent.owner.fragment.pageIndex = 0;
        parent.owner.fragment.loadPhotos();
        return true;
    }

}
