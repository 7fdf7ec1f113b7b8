/*
 * Confirm handler for the delete dialog: it sends the delete request to the task fragment of the
 * active tab, passing whether the delete-files checkbox is ticked.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

class DeleteDialogConfirmListener implements DialogInterface.OnClickListener{

    final DeleteButtonListener listener;

    DeleteDialogConfirmListener(DeleteButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only MODE_DOWNLOADING goes to the downloading fragment; any other tab value goes to the
        // completed fragment. The dialog is cast to ConfirmDialog to read the checkbox, and
        // DeleteButtonListener registers this handler only on one.
        if (listener.activity.currentTab == MobileDeviceActivity.MODE_DOWNLOADING) {
            XLLog.d("MobileDevicePresenter","dialog====downloadTaskListFragment.deleteTasks");
            listener.activity.downloadTaskListFragment
                    .deleteTasks(((ConfirmDialog) dialog)
                            .isDeleteFileChecked());
        } else {
            XLLog.d("MobileDevicePresenter","dialog====completedTaskListFragment.deleteTasks");
            listener.activity.completedTaskListFragment
                    .deleteTasks(((ConfirmDialog) dialog)
                            .isDeleteFileChecked());
        }
        dialog.dismiss();
    }
}
