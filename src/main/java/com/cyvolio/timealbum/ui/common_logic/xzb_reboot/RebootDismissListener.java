/*
 * Dismiss listener for the success dialog shown by onEvent. It calls dismiss on the dialog again
 * and does not change presenter state.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

class RebootDismissListener implements DialogInterface.OnDismissListener {
    final XzbRebootPresenterImpl presenter;

    RebootDismissListener(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
