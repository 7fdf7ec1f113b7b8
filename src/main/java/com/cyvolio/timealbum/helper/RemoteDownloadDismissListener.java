/*
 * Dismiss listener that opens the remote download list screen on the given activity, passing 1,
 * whenever the dialog closes, however it was closed.
 */
package com.cyvolio.timealbum.helper;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.remotedownloadplugin.RemoteDownloadListActivity;

class RemoteDownloadDismissListener implements DialogInterface.OnDismissListener {

    final ClipboardHelper helper;
    final TABaseActivity activity;
    RemoteDownloadDismissListener(ClipboardHelper helper, TABaseActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        RemoteDownloadListActivity.launch(activity, 1);
    }
}
