/*
 * Dialog click handler for the third option: notifies the settings activity, runs the handler's
 * third-choice action, then dismisses the dialog and closes the activity.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import android.content.DialogInterface;

class KuainiaoThirdChoiceListener implements DialogInterface.OnClickListener {

    final KuainiaoSettingsAcivity settingsActivity;

    KuainiaoThirdChoiceListener(KuainiaoSettingsAcivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index in which is ignored because this listener is bound to a single option.
        settingsActivity.onChoiceSelected();
        settingsActivity.choiceHandler.onThirdChoice();
        dialog.dismiss();
        settingsActivity.finish();

    }
}
