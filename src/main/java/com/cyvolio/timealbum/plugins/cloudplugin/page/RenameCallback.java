/*
 * Receives the rename dialog's result. Success shows a toast and posts a list reload after 300 ms.
 * Any nonzero resultCode shows a failure toast naming the requested new name and does not reload.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class RenameCallback implements RenameDialog.OnRenameListener {
    final DialogItemListener parent;

    RenameCallback(DialogItemListener dialogItemListener) {
        this.parent = dialogItemListener;
    }

    @Override
    public void onRenamed(int resultCode, String newName, String oldName, String remark) {
        if (resultCode == 0) {
            ToastUtil.getInstance().show(this.parent.activity.getString(R.string.file_rename_success));
            this.parent.activity.handler.postDelayed(new ReloadAfterRenameRunnable(this), 300);
            return;
        }
        ToastUtil.getInstance().show(String.format(this.parent.activity.getString(R.string.file_rename_fail), newName));
    }
}
