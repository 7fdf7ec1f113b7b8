/*
 * Handles the back button: while a diagnosis is running it asks the activity for its exit dialog,
 * otherwise it finishes the activity at once.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final DiagnoseNewActivity activity;

    BackButtonListener(DiagnoseNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.isDiagnosing) {
            activity.showExitDialog();
        } else {
            activity.finish();
        }

    }

}
