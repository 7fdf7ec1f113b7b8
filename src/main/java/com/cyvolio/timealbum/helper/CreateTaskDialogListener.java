/*
 * Confirm-button handler that dismisses the clipboard dialog and shows a progress dialog reading 0
 * of the number of selected URLs. It then lets the helper create the tasks.
 */
package com.cyvolio.timealbum.helper;

import android.content.DialogInterface;

class CreateTaskDialogListener implements DialogInterface.OnClickListener {
    final ClipboardHelper helper;
    CreateTaskDialogListener(ClipboardHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        helper.activity.showDialog("正在创建任务(0/" + helper.clipDialog.getSelectedUrls().size() + ")", true);
        helper.onDialogConfirm();
    }
}
