/*
 * Handles the rename dialog's confirm button: it closes the dialog, asks the device manager to set
 * the alias for the device's serial number under the logged-in user's id, then shows a progress
 * message until the result event arrives.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_rename;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.DeviceNameDialog;

class RenameConfirmListener implements DialogInterface.OnClickListener{

    final XzbRenamePresenterImpl presenter;
    final XLDevice device;
    final DeviceNameDialog dialog;

    RenameConfirmListener(XzbRenamePresenterImpl presenter, XLDevice device, DeviceNameDialog dialog) {
        this.presenter = presenter;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The typed text is passed as is, with no trimming or empty check here.
        XZBDeviceManager.getInstance().updateDeviceAlias(device.getSerialNumber(), LoginHelper.getInstance().getUserInfo().getUserId(), dialog.nameEdit.getText().toString());
        // This progress dialog stays up until the presenter's UpdateDeviceNameEvent handler hides it.
        presenter.view.showDialog("修改设备名称...", false);
    }
}
