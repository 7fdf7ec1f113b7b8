package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

class DialogChoiceAltListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;
    final boolean connected;
    final String path;

    DialogChoiceAltListener(DiagnoseNewActivity activity, boolean connected, String path) {
        this.activity = activity;
        this.connected = connected;
        this.path = path;
    }

    /**
     * Same steps as DialogChoiceListener, in the same order.
     */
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
