/*
 * Handles the delete reply for the file shown in CannotOpenFileActivity, judging the outcome from
 * the first result entry alone.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class CannotOpenFileDeleteListener extends DeviceCallback {
    final CannotOpenFileActivity activity;

    CannotOpenFileDeleteListener(CannotOpenFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDeleteFileEx(int resultCode, String desc, int reqid, XLFileRtnResult[] results) {
        this.activity.baseActivity.hideDialog();
        // Result 0 shows the success toast and closes the activity, and result 3 shows the
        // no-authority toast and keeps it open. Everything else falls through to the generic
        // failure toast, including a nonzero resultCode, a null or empty array or a null entry.
        if (resultCode == 0 && results != null && results.length > 0) {
            if (results[0] != null && results[0].result == 0) {
                ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_delete_file_success));
                this.activity.finish();
                return true;
            } else if (results[0] != null && results[0].result == 3) {
                ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_delete_no_authority));
                return true;
            }
        }
        ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_delete_file_fail));
        return true;
    }
}
