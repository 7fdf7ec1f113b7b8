package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.ui.mine.MineUpdateHardwareActivity;

/**
 * Confirm button of the plain firmware update dialog: opens the upgrade screen with the request
 * code that onActivityResult handles.
 */
class FirmwareUpdateConfirmListener implements DialogInterface.OnClickListener {

    final MineAboutActivityNew activity;

    FirmwareUpdateConfirmListener(MineAboutActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, MineUpdateHardwareActivity.class);
        activity.startActivityForResult(intent, MineAboutActivityNew.REQUEST_HARDWARE_UPDATE);
    }
}
