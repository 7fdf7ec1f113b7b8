/*
 * Handles the device's reply to a single-file delete sent by DeleteClickListener. The waiting
 * dialog that the listener showed is hidden first, whatever the outcome. Only the first per-file
 * result is checked, since one path was sent. The list is reloaded only on success.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class SingleDeleteResultCallback extends DeviceCallback {
    
    final DeleteClickListener deleteListener;

    SingleDeleteResultCallback(DeleteClickListener deleteClickListener) {
        super();
        this.deleteListener = deleteClickListener;
    }

    @Override
    public boolean onDeleteFileEx(int errId, String rtnMsg, int serverId, XLFileRtnResult[] rtnResults) {
        this.deleteListener.actionListener.menuListener.adapter.fragment.activity.hideDialog();
        // A non-zero errId, a null result array or an empty one all count as a general failure.
        if (errId != 0 || rtnResults == null || rtnResults.length <= 0) {
            ToastUtil.getInstance().show(this.deleteListener.actionListener.menuListener.adapter.fragment.getString(R.string.cloud_delete_file_fail));
        } else if (rtnResults[0] == null || rtnResults[0].result != 0) {
            // A per-file result of 3 shows the no-authority message. A null entry or any other
            // non-zero result shows the generic failure.
            if (rtnResults[0] != null && rtnResults[0].result == 3) {
                ToastUtil.getInstance().show(this.deleteListener.actionListener.menuListener.adapter.fragment.getString(R.string.cloud_delete_no_authority));
            } else {
                ToastUtil.getInstance().show(this.deleteListener.actionListener.menuListener.adapter.fragment.getString(R.string.cloud_delete_file_fail));
            }
        } else {
            ToastUtil.getInstance().show(this.deleteListener.actionListener.menuListener.adapter.fragment.getString(R.string.cloud_delete_file_success));
            this.deleteListener.actionListener.menuListener.adapter.fragment.loadFiles();
        }
        return true;
    }
}
