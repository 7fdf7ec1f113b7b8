/*
 * A dialog button handler that closes the dialog and then opens the diagnose screen from the
 * context it was built with.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

/**
 * Opens the diagnose tool.
 */
final class StartDiagnoseClickListener implements DialogInterface.OnClickListener {
    final Context context;

    StartDiagnoseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, and the screen is then started from the kept context rather
        // than from the dialog.
        dialog.dismiss();
        DiagnoseNewActivity.start(context);
    }
}
