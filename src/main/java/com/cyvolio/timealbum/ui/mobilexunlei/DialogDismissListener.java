/*
 * Dismiss callback for dialogs that MobileDevicePresenter shows; it keeps the presenter, and its
 * onDismiss takes no action.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MobileDevicePresenter presenter;

    DialogDismissListener(MobileDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
