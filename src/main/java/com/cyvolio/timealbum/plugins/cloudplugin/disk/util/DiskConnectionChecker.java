/*
 * Answers whether the disk is usable, from the logged-in user info and the current device.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class DiskConnectionChecker {

    public static boolean isConnected() {
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();

        // Null checks come first so && stops before calling methods on a null object; zero total
        // space counts as not connected.
        return userInfo != null && userInfo.isLoaded() &&
                device != null && device.isWhiteListedFeature() && device.hasOperationFlag() &&
                device.getTotalSpace() > 0;
    }
}
