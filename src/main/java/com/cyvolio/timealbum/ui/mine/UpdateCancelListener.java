/*
 * Click handler built by a VersionUpdateClickListener; a click dismisses the dialog, so no upgrade
 * screen is opened and the firmware stays as it is.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

/**
 * Cancel button of the firmware update dialog.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    final VersionUpdateClickListener owner;

    UpdateCancelListener(VersionUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
