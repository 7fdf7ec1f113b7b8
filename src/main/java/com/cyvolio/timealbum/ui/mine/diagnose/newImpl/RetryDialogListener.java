/*
 * Dialog button handler that calls the activity's retry; unlike the other dialog listeners here,
 * it does not dismiss the dialog itself.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;

    RetryDialogListener(DiagnoseNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retry();
    }

}
