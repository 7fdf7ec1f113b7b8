/*
 * Handles taps on the empty view by checking, in order, login, a current device, the device's
 * special flag and its white-listed feature; it shows the dialog for the first failing check and
 * calls the owner's empty-click handler only when all checks pass.
 */
package com.cyvolio.timealbum.ui.view;

import android.app.Activity;
import android.view.View;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class EmptyViewClickListener implements View.OnClickListener {
    
    final EmptyView owner;
    
    EmptyViewClickListener(EmptyView owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        if (LoginHelper.getInstance().getUserInfo().isAnonymous()) {
            // Each dialog casts the owner's context to Activity, so the empty view must live in an
            // Activity context.
            DialogUtil.showLoginRequiredDialog((Activity) owner.context);
            return;
        }

        final XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            StorageUtil.handleNoDevice(owner.context);
        }
        // 不是特殊设备
        else if (!currentDevice.isSpecialDevice()) {
            DialogUtil.showOfflineDeviceDialog((Activity) owner.context);
        }

        // 磁盘不合法，需要提示没有磁盘
        else if (!currentDevice.isWhiteListedFeature()) {
            DialogUtil.showNoDiskDialog((Activity) owner.context);
        }

        else {
            owner.handleEmptyClick();
        }
    }
}
