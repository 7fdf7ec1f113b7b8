/*
 * A click only closes the dialog and takes no further step, so the admin setup ends without
 * binding the device.
 */
package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

/**
 * Leaves the admin setup.
 */
final class CancelSetupListener implements DialogInterface.OnClickListener {
    final AdminSetupClickListener setup;

    CancelSetupListener(AdminSetupClickListener setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
