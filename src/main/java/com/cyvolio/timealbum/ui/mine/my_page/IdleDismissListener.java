/*
 * Dismiss listener given to the settings screen's device-locked dialog; closing that dialog
 * triggers no further action.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.content.DialogInterface;

class IdleDismissListener implements DialogInterface.OnDismissListener {
    final MyPageSettingsActivity activity;

    IdleDismissListener(MyPageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
