/*
 * Empties the device-name field of a DeviceNameDialog when the delete icon it is registered on is
 * tapped.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class DeviceNameClearListener implements View.OnClickListener {
    final DeviceNameDialog dialog;

    DeviceNameClearListener(DeviceNameDialog deviceNameDialog) {
        this.dialog = deviceNameDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.nameEdit.setText("");
    }
}
