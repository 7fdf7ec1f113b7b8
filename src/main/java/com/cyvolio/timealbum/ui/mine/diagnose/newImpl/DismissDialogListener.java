/*
 * Dialog button handler that only closes the dialog; it calls nothing on the activity it holds.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;

    DismissDialogListener(DiagnoseNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
