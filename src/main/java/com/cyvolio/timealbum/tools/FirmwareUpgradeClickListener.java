/*
 * Dialog button handler that closes the dialog and then starts MineUpdateHardwareActivity from the
 * context it was built with.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.ui.mine.MineUpdateHardwareActivity;

/**
 * Opens the firmware upgrade.
 */
final class FirmwareUpgradeClickListener implements DialogInterface.OnClickListener {
    /**
     * The context the update screen is started from, so it must be able to start activities.
     */
    final Context context;

    FirmwareUpgradeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, MineUpdateHardwareActivity.class));
    }
}
