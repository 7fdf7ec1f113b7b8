/*
 * Confirms cancelling a batch task creation on the activity, choosing between a too-late outcome
 * and an in-progress outcome by comparing the created count with the selection size.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;

class CancelBatchTaskListener implements DialogInterface.OnClickListener {
    final SniffActivity activity;

    CancelBatchTaskListener(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every selected task is already created, so there is nothing left to cancel: reset the
        // flags, drop finished tasks from the selection, redraw the list and report failure.
        if (activity.selectedTaskList.size() <= activity.createdTaskCount) {
            activity.setWaitingDialogCancelListener((DialogInterface.OnCancelListener) null);
            activity.isCancelingBatchTask = false;
            activity.isConfirmDialogShowing = false;
            activity.selectedTaskList.removeAll(activity.finishedTaskList);
            activity.resourceAdapter.notifyDataSetChanged();
            activity.refreshBatchState();
            activity.showToast(R.string.str_cancelbatchtask_fail);
        } else {
            // Tasks remain, so the flag records that cancelling is underway while the waiting
            // dialog is shown.
            activity.isCancelingBatchTask = true;
            activity.showWaitingDialog("\u6b63\u5728\u53d6\u6d88\u521b\u5efa\u4efb\u52a1", false);
            activity.setWaitingDialogCancelListener((DialogInterface.OnCancelListener) null);
            activity.isConfirmDialogShowing = false;
        }
    }
}
