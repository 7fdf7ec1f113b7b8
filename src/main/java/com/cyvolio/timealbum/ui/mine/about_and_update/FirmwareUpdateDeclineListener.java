/*
 * Dialog button handler for MineAboutActivityNew that dismisses its dialog; unlike
 * FirmwareUpdateConfirmListener, it opens no upgrade screen.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.DialogInterface;

/**
 * "否"/cancel button of its dialog: only closes the dialog.
 */
class FirmwareUpdateDeclineListener implements DialogInterface.OnClickListener {

    final MineAboutActivityNew activity;

    FirmwareUpdateDeclineListener(MineAboutActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
