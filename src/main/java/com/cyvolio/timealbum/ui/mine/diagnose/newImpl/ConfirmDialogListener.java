/*
 * Dialog button handler that closes the dialog, applies the chosen text as the activity's choice,
 * saves it as the category and then resets the diagnosis, in that order.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;
    final String text;

    ConfirmDialogListener(DiagnoseNewActivity activity, String text){
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handleChoice(text);
        activity.saveCategory(text);
        activity.resetDiagnose();
    }

}
