/*
 * Validates the name in a DeviceNameExDialog when its right button is tapped. An empty field shows
 * one toast, and a name over 30 bytes in the default encoding shows another. Otherwise the
 * DialogInterface listener stored as the button's tag runs with which 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class DeviceNameExConfirmListener implements View.OnClickListener {
    final DeviceNameExDialog dialog;

    DeviceNameExConfirmListener(DeviceNameExDialog deviceNameExDialog) {
        this.dialog = deviceNameExDialog;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(this.dialog.nameEdit.getText())) {
            Toast.makeText(this.dialog.context, "设备名称不能为空", 0).show();
        } else if (this.dialog.nameEdit.getText().toString().getBytes().length > 30) {
            Toast.makeText(this.dialog.context, "名称最多支持10个中文字符！", 0).show();
        } else {
            ((DialogInterface.OnClickListener) this.dialog.rightButton.getTag()).onClick(this.dialog, 0);
        }
    }
}
