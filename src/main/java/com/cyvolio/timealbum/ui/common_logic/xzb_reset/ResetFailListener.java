/*
 * On dismiss it only logs under the presenter's tag. No presenter method is called, so retrying
 * means starting the reset again from the beginning.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;

/**
 * Closing the reset failure dialog ends the reset attempt.
 */
class ResetFailListener implements DialogInterface.OnDismissListener {
    final XzbResetPresenterImpl presenter;

    ResetFailListener(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        XLLog.d("XzbResetPresenterImpl", "reset failure dialog closed");
    }
}
