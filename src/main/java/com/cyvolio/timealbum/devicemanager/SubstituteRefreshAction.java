/*
 * Rx completion action for the anonymous account replacement: it asks the device manager for a
 * fresh device list for the logged-in user, passing the string substitutesuccess as the second
 * argument.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.functions.Action0;

class SubstituteRefreshAction implements Action0 {


    private final XZBDeviceManager deviceManager;

    public SubstituteRefreshAction(XZBDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void call() {
        XLLog.d(XZBDeviceManager.TAG, "替换完匿名账号，重新请求设备列表");
        deviceManager.requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "substitutesuccess");
    }

}
