/*
 * Confirm handler of the device name dialog. If the entered name equals the name stored for the
 * device it goes straight to the activity's afterBindSuccess(); otherwise it shows a progress
 * dialog, records the scan_rename_1 stat event and asks the device manager to rename the device
 * for the logged-in user.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.DeviceNameExDialog;

class RenameDeviceClickListener implements DialogInterface.OnClickListener {
    final QRCodeScannerActivity activity;
    final DeviceNameExDialog dialog;
    final String deviceId;

    RenameDeviceClickListener(QRCodeScannerActivity activity, DeviceNameExDialog dialog, String deviceId) {
        this.activity = activity;
        this.dialog = dialog;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        // String.equals is exact and case-sensitive: stored "Box" against entered "box" counts as
        // a change and sends a rename request.
        if (dialog.getName().equals(StorageUtil.getDeviceName(deviceId))) {
            //  直接 afterBindSuccess();
            activity.afterBindSuccess();
        } else {
            // 重命名
            activity.showDialog("修改下载宝名称...", false);
            StatHelperConst.scan_rename_1.onEvent();
            // The rename result is not handled here; the progress dialog shown above stays up
            // until other code responds to the update.
            XZBDeviceManager.getInstance().updateDeviceAlias(deviceId, LoginHelper.getInstance().getUserInfo().getUserId(), dialog.nameEdit.getText().toString());
        }
    }
}
