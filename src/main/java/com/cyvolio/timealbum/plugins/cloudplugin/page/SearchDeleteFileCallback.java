/*
 * Handles the device's reply to a single-file delete from the search screen. It hides the progress
 * dialog first. If the first entry reports success, it removes the file from the results and
 * refreshes the list. A result of 3 and every other failure each show their own message.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchDeleteFileCallback extends DeviceCallback {
    final SearchDeleteConfirmClickListener parent;

    SearchDeleteFileCallback(SearchDeleteConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onDeleteFileEx(int nResult, String fromId,
            int nTransaction, XLFileRtnResult[] retlist) {
        parent.parent.activity.baseActivity.hideDialog();
        // A nonzero nResult, a null reply and an empty reply all lead to the general failure
        // message.
        if (nResult == 0 && retlist != null
                && retlist.length > 0) {
            if (retlist[0] != null
                    && retlist[0].result == 0) {// 删除成功
                ToastUtil.getInstance().show(
                        parent.parent.activity.getString(R.string.cloud_delete_file_success));
                // This removes the same XLFile object the menu was opened for, so its row drops
                // out without a new search.
                parent.parent.activity.results.remove(parent.parent.file);
                parent.parent.activity.resultAdapter.notifyDataSetChanged();
            } else if (retlist[0] != null && retlist[0].result == 3) {// 权限不足
                ToastUtil.getInstance().show(
                        parent.parent.activity.getString(R.string.cloud_delete_no_authority));
            } else {
                ToastUtil.getInstance().show(
                        parent.parent.activity.getString(R.string.cloud_delete_file_fail));
            }
        } else {
            ToastUtil.getInstance().show(
                    parent.parent.activity.getString(R.string.cloud_delete_file_fail));
        }
        return true;
    }
}
