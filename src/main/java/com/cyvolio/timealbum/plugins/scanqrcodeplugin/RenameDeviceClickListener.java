/*
 * Confirm listener for the device rename dialog. It dismisses the dialog, then either finishes the
 * scan activity or asks BindDeviceHandler to rename the device.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.dialog.DeviceNameExDialog;

/**
 * 点击完成重命名
 */
class RenameDeviceClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;
    final DeviceNameExDialog dialog;
    final String text;

    RenameDeviceClickListener(BindDeviceHandler handler, DeviceNameExDialog dialog, String text){
        this.handler = handler;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
        // When the dialog's name equals StorageUtil's default name for text, the activity just
        // finishes. Any other name is read from nameEdit and sent with text to renameDevice.
        if(dialog.getName().equals(StorageUtil.getDefaultName(text))){
            handler.activity.finish();
        }else{
            handler.renameDevice(text, dialog.nameEdit.getText().toString());
        }
    }
}
