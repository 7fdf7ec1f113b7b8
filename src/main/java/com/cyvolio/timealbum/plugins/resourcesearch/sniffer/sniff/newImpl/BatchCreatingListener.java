/*
 * Click handler for a confirm dialog during batch task creation: it dismisses the dialog, clears
 * the activity's confirm flag and, while tasks remain, reopens the waiting dialog showing
 * progress.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;

class BatchCreatingListener implements DialogInterface.OnClickListener {
    final SniffActivity activity;

    BatchCreatingListener(SniffActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.isConfirmDialogShowing = false;
        // Tasks remain while more are selected than created; for example, 5 selected and 3 created
        // formats the progress message with 3 and 5.
        if (activity.selectedTaskList.size() > activity.createdTaskCount) {
            activity.showWaitingDialog(String.format(activity.getString(R.string.str_sniffer_creatingbatchtask), new Object[]{activity.createdTaskCount, activity.selectedTaskList.size()}), true);
        }
    }
}
