package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

/**
 * A cancelled dialog (back key, touch outside) reports which = 1, like the negative button.
 */
final class CancelListener implements OnCancelListener {
    final OnClickListener listener;

    CancelListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onClick(dialog, 1);
        }
    }
}
