/*
 * On cancel it only writes a debug line under the presenter's log tag. No presenter method runs
 * and no dialog state changes, so the reset flow simply ends here.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;

/**
 * The reset confirmation dismissed with back: nothing is reset.
 */
class ResetDialogCancelListener implements DialogInterface.OnCancelListener {
    final XzbResetPresenterImpl presenter;

    ResetDialogCancelListener(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The tag matches XzbResetPresenterImpl so that this line appears alongside the
        // presenter's own logs.
        XLLog.d("XzbResetPresenterImpl", "reset confirmation cancelled");
    }
}
