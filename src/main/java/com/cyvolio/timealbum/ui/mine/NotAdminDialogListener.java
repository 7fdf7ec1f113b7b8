/*
 * Dialog click handler built with the MineSettingActivity that shows the notice; a click dismisses
 * the dialog and does nothing else.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

/**
 * Button of the not-administrator notice: closes the notice.
 */
class NotAdminDialogListener implements DialogInterface.OnClickListener {

    final MineSettingActivity activity;

    NotAdminDialogListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
