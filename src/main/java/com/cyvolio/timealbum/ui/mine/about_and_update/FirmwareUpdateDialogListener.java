/*
 * Handles the firmware-update dialog's buttons. Confirm checks that the current device is ready
 * and, if it is, opens the hardware update activity for a result. The result comes back to
 * MineAboutActivityNew.onActivityResult under REQUEST_HARDWARE_UPDATE. Cancel does nothing.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.ui.mine.MineUpdateHardwareActivity;
import com.cyvolio.timealbum.ui.update.SoftUpdateDialog;
import com.cyvolio.timealbum.ui.update.UpdateDialogs;

class FirmwareUpdateDialogListener implements UpdateDialogs.UpdateDialogListener {
    final MineAboutActivityNew activity;
    final SoftUpdateDialog dialog;

    FirmwareUpdateDialogListener(MineAboutActivityNew activity, SoftUpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public String getConfirmText() {
        return activity.getString(R.string.update_notify_dlg_update_now);
    }

    @Override
    public String getCancelText() {
        return activity.getString(R.string.update_notify_dlg_not_now);
    }

    @Override
    public void onConfirm() {
        // Readiness is checked only at confirm time, so this dialog can be shown before the device
        // is ready.
        if (DeviceHelper.checkDeviceReady(activity, true, false)) {
            Intent intent = new Intent();
            intent.setClass(activity, MineUpdateHardwareActivity.class);
            // request code handled in MineAboutActivityNew.onActivityResult
            activity.startActivityForResult(intent, MineAboutActivityNew.REQUEST_HARDWARE_UPDATE);
        }
        // Runs whether or not the device check passed, so the dialog closes either way.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }
}
