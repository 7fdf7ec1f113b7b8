/*
 * Opens a confirmation dialog for deleting the current tab's tasks, with a checkbox for also
 * deleting files on disk. The cancel and confirm handlers receive this listener and reach the
 * activity through its field.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.view.View;

import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

class DeleteButtonListener implements View.OnClickListener{

    final MobileDeviceActivity activity;

    DeleteButtonListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when the current tab's adapter has no tasks, so no dialog opens over an
        // empty list.
        if (activity.hasTasks()) {
            ConfirmDialog deleteDialog = new ConfirmDialog(
                    activity);
            deleteDialog.setDeleteFileVisible(true);
            deleteDialog.setCancelable(true);
            deleteDialog.setContent("确定要删除这些任务？");

            deleteDialog.getDeleteFileCheckBox().setText("同时删除硬盘上的文件");
            deleteDialog.setDeleteFileVisible(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setLeftButtonListener(new DeleteDialogCancelListener(this));

            deleteDialog.setRightButtonListener(new DeleteDialogConfirmListener(this));

            deleteDialog.show();
        }
    }
}
