/*
 * Dismiss listener for the dialog shown by showRebootFailure. It only calls dismiss on the dialog
 * and does not change presenter state.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

class RebootFailureDismissListener implements DialogInterface.OnDismissListener {
    final XzbRebootPresenterImpl presenter;

    RebootFailureDismissListener(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
