package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener{

    final MobileDeviceActivity activity;

    DialogDismissListener2(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the notice dialog triggers nothing further.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
