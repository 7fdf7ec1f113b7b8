/*
 * Forwards a left-button tap to the DialogInterface listener stored in the DeviceNameDialog's
 * left-button tag. It passes the dialog and which 0 and does not validate the name.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class DeviceNameLeftListener implements View.OnClickListener {
    final DeviceNameDialog dialog;

    DeviceNameLeftListener(DeviceNameDialog deviceNameDialog) {
        this.dialog = deviceNameDialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.dialog.leftButton.getTag();
        onClickListener.onClick(this.dialog, 0);
    }
}
