/*
 * Dialog button handler that closes the dialog and opens ServerConfig.notConnectDiskHelpUrl in
 * WebViewActivity from the stored activity.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.mine.WebViewActivity;

/**
 * Opens the help page for a box without a disk.
 */
final class NoDiskSolutionClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    NoDiskSolutionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The title string and the true flag are passed to WebViewActivity.startUrl unchanged.
        WebViewActivity.startUrl(activity, ServerConfig.notConnectDiskHelpUrl, "解决方案", true);
    }
}
