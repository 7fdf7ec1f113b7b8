/*
 * Handles the result of a single-file delete started from a document's menu. It hides the progress
 * dialog and shows a success, no-authority or failure toast, reading only the first per-file
 * result.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DocDeleteResultCallback extends DeviceCallback {

    final DocConfirmDeleteClick parent;

    DocDeleteResultCallback(DocConfirmDeleteClick parent) {
        this.parent = parent;
    }

    @Override
    public boolean onDeleteFileEx(int errorCode, String errorDesc, int function, XLFileRtnResult[] fileRtnResults) {
        parent.parent.parent.adapter.fragment.activity.hideDialog();
        // A nonzero error code, a null result array or an empty one all lead to the generic
        // failure toast.
        if (errorCode == 0 && fileRtnResults != null && fileRtnResults.length > 0) {
            if (fileRtnResults[0] != null && fileRtnResults[0].result == 0) {
                ToastUtil.getInstance().show(
                    parent.parent.parent.adapter.fragment.getString(R.string.cloud_delete_file_success));
                // Only a successful delete reloads the list from page 0; the no-authority and
                // failure branches leave the shown list as it is.
                parent.parent.parent.adapter.fragment.pageIndex = 0;
                parent.parent.parent.adapter.fragment.loadFiles();
            } else if (fileRtnResults[0] != null && fileRtnResults[0].result == 3) {
                ToastUtil.getInstance().show(
                    parent.parent.parent.adapter.fragment.getString(R.string.cloud_delete_no_authority));
            } else {
                ToastUtil.getInstance().show(
                    parent.parent.parent.adapter.fragment.getString(R.string.cloud_delete_file_fail));
            }
        } else {
            ToastUtil.getInstance().show(
                parent.parent.parent.adapter.fragment.getString(R.string.cloud_delete_file_fail));
        }
        return true;
    }

}
