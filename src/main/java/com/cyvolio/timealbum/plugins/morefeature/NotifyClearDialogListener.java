/*
 * Handles the clear dialog by marking every message read through the fragment's message loader,
 * then dismissing the dialog.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.content.DialogInterface;

class NotifyClearDialogListener implements DialogInterface.OnClickListener {

    final NotifyFragment fragment;

    NotifyClearDialogListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is bound to marks all
        // messages read.
        fragment.messageLoader.markAllRead();
        dialog.dismiss();
    }
}
