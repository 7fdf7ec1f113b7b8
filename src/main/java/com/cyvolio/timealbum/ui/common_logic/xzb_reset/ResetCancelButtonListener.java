package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

/**
 * "Cancel" on the reset confirmation closes it and resets nothing.
 */
class ResetCancelButtonListener implements DialogInterface.OnClickListener {
    final XzbResetPresenterImpl presenter;

    ResetCancelButtonListener(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
