/*
 * Button listener for the unbind dialog. It dismisses the dialog, applies the unbind for the
 * logged-in user and the device id held in the handler's message, and returns to MainActivity from
 * the top activity only if that device was the current one.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class UnbindDialogListener implements DialogInterface.OnClickListener {

    private final UnbindDeviceMessageHandler handler;

    UnbindDialogListener(UnbindDeviceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // Computed before the unbind so it reflects the current device beforehand; a null current
        // device counts as not current.
        boolean isCurrent = false;
        if (currentDevice != null && currentDevice.getSerialNumber().equals(handler.message.deviceId)) {
            isCurrent = true ;
        }
        XZBDeviceManager.getInstance().handleUnbindDevice(LoginHelper.getInstance().getUserInfo().getUserId(), handler.message.deviceId);
        if (isCurrent) {
            MainActivity.launchFromContext(TimeAlbumApplication.getInstance().getTopActivity());
        }
    }
}
