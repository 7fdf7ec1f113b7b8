package com.cyvolio.timealbum.ui.xzb_more;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;

/**
 * Closing the notice that this account is not the box's admin: the action that needed the admin
 * is not run.
 */
class UnboundDeviceDialogListener implements DialogInterface.OnDismissListener {

    final MoreFragment fragment;

    UnboundDeviceDialogListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        XLLog.d("MoreFragment", "not-admin notice closed");
    }
}
