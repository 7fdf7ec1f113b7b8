/*
 * Validates the DeviceNameDialog name on a right-button tap. Empty text shows one short toast and
 * an over-long byte count shows another. Otherwise the listener tagged on the right button runs
 * with which 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class DeviceNameRightListener implements View.OnClickListener {
    final DeviceNameDialog dialog;

    DeviceNameRightListener(DeviceNameDialog deviceNameDialog) {
        this.dialog = deviceNameDialog;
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
