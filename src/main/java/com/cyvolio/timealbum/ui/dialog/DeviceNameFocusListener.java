/*
 * Shows the name field's cursor in a DeviceNameExDialog while the field has focus and hides it
 * otherwise, as wired in that dialog's initView.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class DeviceNameFocusListener implements View.OnFocusChangeListener {
    final DeviceNameExDialog dialog;

    DeviceNameFocusListener(DeviceNameExDialog deviceNameExDialog) {
        this.dialog = deviceNameExDialog;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            this.dialog.nameEdit.setCursorVisible(true);
        } else {
            this.dialog.nameEdit.setCursorVisible(false);
        }
    }
}
