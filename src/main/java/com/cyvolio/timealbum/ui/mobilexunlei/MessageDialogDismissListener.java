/*
 * Dismiss listener for the mobile device activity's notice dialog; it does nothing when the dialog
 * closes and only holds the activity.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.DialogInterface;

class MessageDialogDismissListener implements DialogInterface.OnDismissListener{

    final MobileDeviceActivity activity;

    MessageDialogDismissListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the notice dialog triggers nothing further.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
