/*
 * Dialog button handler that dismisses the dialog and then opens the main activity, using the held
 * activity as the launch context; which button was pressed is ignored.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.MainActivity;

class GoHomeDialogListener implements DialogInterface.OnClickListener {
    final MineMoreFeatureActivity activity;

    GoHomeDialogListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity.launchFromContext((Context) activity);
    }
}
