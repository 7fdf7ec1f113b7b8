/*
 * Cancel-button action for the settings screen's non-member dialog: it only closes the dialog,
 * leaving the user on the settings screen.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MyPageSettingsActivity activity;

    DismissDialogClickListener(MyPageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
