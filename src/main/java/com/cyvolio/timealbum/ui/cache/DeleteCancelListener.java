/*
 * Dismisses the cache delete dialog and does nothing else, so no task is stopped and select mode
 * stays on.
 */
package com.cyvolio.timealbum.ui.cache;

import android.content.DialogInterface;

/**
 * Closes the delete dialog; the selection stays.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final CacheActivity activity;

    DeleteCancelListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
