/*
 * Builds and shows a warm-tips confirm dialog before one URL is downloaded; because it is a
 * Runnable, it can be posted to a handler.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.graphics.Color;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

class DownloadWarningRunnable implements Runnable {

    final SniffActivity activity;
    /**
     * Read by RemoteDownloadClickListener through its parent reference when the right button is
     * pressed.
     */
    final String url;

    DownloadWarningRunnable(SniffActivity activity , String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleVisibility(0);
        dialog.setTitle(activity.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips));
        dialog.setTitleSize(15L);
        dialog.setContent(activity.getString(R.string.str_suretodownloadfile));
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14L);
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The left button only closes the dialog; the right button creates the remote task.
        dialog.setLeftButtonListener(new DismissClickListener(this));
        dialog.setRightButtonListener(new RemoteDownloadClickListener(this));
        dialog.show();
    }
}
