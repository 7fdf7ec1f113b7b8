/*
 * Handles the cancel button of the confirm dialog. It reports which=1 to the optional wrapped
 * listener, so that listener can tell cancel from continue (reported as 0), then dismisses.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissOnClickListener implements OnClickListener {
    final OnClickListener listener;

    DismissOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, 1);
        }
        dialog.dismiss();
    }
}
