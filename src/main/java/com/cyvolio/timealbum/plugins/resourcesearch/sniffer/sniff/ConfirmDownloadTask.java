/*
 * Runnable that asks the user to confirm downloading url by showing a styled dialog from the
 * activity. The dialog gets two click handlers built around this task: DismissDialogListener only
 * closes it, while CreateDownloadClickListener uses this task's activity and url to create the
 * remote download.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.graphics.Color;

import com.cyvolio.moviebar.R;

class ConfirmDownloadTask implements Runnable {
    final SniffResultActivity activity;
    final String url;
    ConfirmDownloadTask(SniffResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        DismissDialogListener onNeverListener = new DismissDialogListener(this);
        CreateDownloadClickListener onAlwaysListener = new CreateDownloadClickListener(this);
        activity.showStyledDialog(
                activity.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips), 15,
                activity.getString(R.string.str_suretodownloadfile), 14L,
                Color.parseColor("#999999"),
                null,
                onNeverListener,
                null,
                Color.parseColor("#387aff"),
                onAlwaysListener);
    }
}
