/*
 * Dismiss listener given to the settings screen's not-bound dialog; dismissing that dialog
 * triggers no further action.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.content.DialogInterface;

class DefaultDismissListener implements DialogInterface.OnDismissListener {
    final MyPageSettingsActivity activity;

    DefaultDismissListener(MyPageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
