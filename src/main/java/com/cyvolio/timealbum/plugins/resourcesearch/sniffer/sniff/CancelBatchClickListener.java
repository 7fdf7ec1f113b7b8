/*
 * Handles the button that cancels batch task creation. When every selected URL has been handled,
 * it cleans up at once and shows a failure toast. Otherwise it marks the cancel as pending and
 * shows a progress dialog.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;

class CancelBatchClickListener implements DialogInterface.OnClickListener {
    final SniffResultActivity activity;

    CancelBatchClickListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The cleanup path is taken when currentTaskNum has reached the selection size, e.g. 5
        // selected and 5 handled, so no creation is left to stop.
        if(activity.selectedUrls.size() <= activity.currentTaskNum)
        {
            activity.onCreateTaskEvent(null);
            activity.cancellingBatch = false;
            activity.unusedFlag2 = false;
            // Failed URLs are dropped from the selection before notifyDataSetChanged redraws the
            // list and resetBatchState runs.
            activity.selectedUrls.removeAll(activity.failedUrls);
            activity.videoAdapter.notifyDataSetChanged();
            activity.resetBatchState();
            activity.showToast(R.string.str_cancelbatchtask_fail);
        } else
        {
            // Otherwise cancellingBatch marks the cancel as in progress and a progress dialog
            // is shown. onCreateTaskEvent(null) runs on both paths.
            activity.cancellingBatch = true;
            activity.showDialog("\u6B63\u5728\u53D6\u6D88\u521B\u5EFA\u4EFB\u52A1", false);
            activity.onCreateTaskEvent(null);
            activity.unusedFlag2 = false;
        }
    }
}
