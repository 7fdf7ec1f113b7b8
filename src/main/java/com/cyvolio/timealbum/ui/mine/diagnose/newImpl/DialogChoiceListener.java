/*
 * Dialog button handler that first dismisses the dialog and resets the diagnosis. It then either
 * shows the current question again when connected is true, or applies and saves path as the chosen
 * category.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;
    final boolean connected;
    final String path;

    DialogChoiceListener(DiagnoseNewActivity activity, boolean connected, String path){
        this.activity = activity;
        this.connected = connected;
        this.path = path;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.resetDiagnose();
        if (connected) {
            activity.showCurrentQuestion();
        } else {
            activity.handleChoice(path);
            activity.saveCategory(path);
        }
    }

}
