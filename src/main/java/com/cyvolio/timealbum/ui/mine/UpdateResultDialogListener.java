/*
 * Handles the result codes posted during the update. Code 1001 sets RESULT_OK (-1) and restarts
 * the app, 1002 and 1003 set RESULT_CANCELED (0), and any other code finishes without setting a
 * result. The dialog is dismissed first, and the activity is finished in every case.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * Closes the update screen with a result matching the dialog's outcome code.
 */
class UpdateResultDialogListener implements android.content.DialogInterface.OnClickListener {

    final MineUpdateHardwareActivity activity;

    final int resultCode;

    UpdateResultDialogListener(MineUpdateHardwareActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (resultCode == 1001) {
            activity.setResult(-1);
            TimeAlbumApplication.getInstance().restartApp();
        } else if (resultCode == 1002) {
            activity.setResult(0);
        } else if (resultCode == 1003) {
            activity.setResult(0);
        }
        activity.finish();
    }
}
