/*
 * Turns the device's reply to a delete request into a toast. On success it also reloads the
 * directory of the fragment, which it reaches through the click listener that sent the request.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteResultCallback extends DeviceCallback {

    final DeleteClickListener clickHandler;

    DeleteResultCallback(DeleteClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public boolean onDeleteFileEx(int rtn, String errMsg, int deletedCount, XLFileRtnResult[] deleteFailItems) {
        // The dialog opened by DeleteClickListener is hidden before any branch runs, so it closes
        // on both success and failure.
        clickHandler.listener.fragment.activity.hideDialog();
        // A non-zero rtn, a null result array or an empty one all count as failure. Otherwise only
        // the first per-file entry is checked, which matches the one path that DeleteClickListener
        // sends.
        boolean success = rtn == 0 && deleteFailItems != null && deleteFailItems.length > 0;
        if (success) {
            success = deleteFailItems[0] != null && deleteFailItems[0].result == 0;
            if(success){
                ToastUtil.getInstance().show(clickHandler.listener.fragment.getString(R.string.cloud_delete_file_success));
                clickHandler.listener.fragment.reloadCurrentDir();
            } else if(deleteFailItems[0] != null && deleteFailItems[0].result == 3) {
                ToastUtil.getInstance().show(clickHandler.listener.fragment.getString(R.string.cloud_delete_no_authority));
            } else {
                ToastUtil.getInstance().show(clickHandler.listener.fragment.getString(R.string.cloud_delete_file_fail));
            }
        } else {
            ToastUtil.getInstance().show(clickHandler.listener.fragment.getString(R.string.cloud_delete_file_fail));
        }

        return true;
    }
}
