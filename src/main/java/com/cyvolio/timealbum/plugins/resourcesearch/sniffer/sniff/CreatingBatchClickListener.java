/*
 * Dismisses the dialog and clears unusedFlag2. While creation is still running, it also shows a
 * progress dialog with how many tasks are done out of how many are selected.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;

class CreatingBatchClickListener implements DialogInterface.OnClickListener {
    final SniffResultActivity activity;

    CreatingBatchClickListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.unusedFlag2 = false;
        // With 2 of 5 done, the message is formatted with 2 and 5. Once currentTaskNum reaches the
        // selection size, no dialog appears.
        if (activity.selectedUrls.size() > activity.currentTaskNum)
            activity.showDialog(
                    String.format(activity.getString(R.string.str_sniffer_creatingbatchtask), activity.currentTaskNum, activity.selectedUrls.size()),
                    true);
    }
}
