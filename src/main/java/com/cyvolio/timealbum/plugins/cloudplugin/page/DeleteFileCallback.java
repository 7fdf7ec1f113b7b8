/*
 * Handles the reply to a single-file delete and picks a follow-up from the first result entry.
 * Success posts a reload, a file reported as missing posts a requestPage() call, and other
 * outcomes only show a toast.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteFileCallback extends DeviceCallback {
    final DeleteConfirmClickListener parent;

    DeleteFileCallback(DeleteConfirmClickListener deleteConfirmClickListener) {
        this.parent = deleteConfirmClickListener;
    }

    @Override
    public boolean onDeleteFileEx(int resultCode, String desc, int reqid, XLFileRtnResult[] results) {
        this.parent.parent.activity.baseActivity.hideDialog();
        // All guards are checked together, so results[0] is never read when the array is null or
        // empty or its first entry is null.
        if (resultCode == 0 && results != null && results.length > 0 && results[0] != null) {
            if (results[0].result == 0) {
                ToastUtil.getInstance().show(this.parent.parent.activity.getString(R.string.cloud_delete_file_success));
                // The reload is posted 300 ms later through the activity handler instead of
                // running inline.
                this.parent.parent.activity.handler.postDelayed(new ReloadAfterDeleteRunnable(this), 300);
                return true;
            } else if (results[0].result == 3) {
                ToastUtil.getInstance().show(this.parent.parent.activity.getString(R.string.cloud_delete_no_authority));
                return true;
            } else if (results[0].result == 2) {
                ToastUtil.getInstance().show(this.parent.parent.activity.getString(R.string.cloud_delete_file_not_exist));
                this.parent.parent.activity.handler.postDelayed(new ReloadFromLocalRunnable(this), 300);
                return true;
            }
        }
        ToastUtil.getInstance().show(this.parent.parent.activity.getString(R.string.cloud_delete_file_fail));
        return true;
    }
}
