/*
 * Dialog click handler for the second option: notifies the settings activity, runs the handler's
 * second-choice action, then dismisses the dialog and closes the activity.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import android.content.DialogInterface;

class KuainiaoSecondChoiceListener implements DialogInterface.OnClickListener{
    final KuainiaoSettingsAcivity settingsActivity;

    KuainiaoSecondChoiceListener(KuainiaoSettingsAcivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index in which is ignored because this listener is bound to a single option.
        settingsActivity.onChoiceSelected();
        settingsActivity.choiceHandler.onSecondChoice();
        dialog.dismiss();
        settingsActivity.finish();
    }
}
