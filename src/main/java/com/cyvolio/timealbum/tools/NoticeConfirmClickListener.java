/*
 * Dialog button handler whose only action is to dismiss the dialog it is attached to.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirms a notice: the dialog closes.
 */
final class NoticeConfirmClickListener implements DialogInterface.OnClickListener {
    final Context context;

    NoticeConfirmClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else changes, so the dialog's owner sees only the dismissal.
        dialog.dismiss();
    }
}
