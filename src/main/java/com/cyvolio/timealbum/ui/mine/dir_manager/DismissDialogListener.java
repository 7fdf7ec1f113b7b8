/*
 * Dialog button listener that dismisses the dialog it belongs to on any button; the stored
 * activity is kept but the click does not use it.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final MineQueryDirActivity activity;

    DismissDialogListener(MineQueryDirActivity mineQueryDirActivity) {
        this.activity = mineQueryDirActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
