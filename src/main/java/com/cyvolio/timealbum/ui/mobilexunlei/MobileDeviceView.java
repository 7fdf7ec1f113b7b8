/*
 * Screen callbacks implemented by MobileDeviceActivity, which passes itself to
 * MobileDevicePresenter.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.List;

public interface MobileDeviceView {

    void showDefaultView();

    void showMessage(String message);

    void showDevices(List<XLDevice> devices);

    void showTaskList();


}
