package com.cyvolio.timealbum.ui.main.dev_manager;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Between the device list screen and DeviceManagerModule: selection, deletion and list updates.
 */
public class DeviceManagerPresenter {
    private final DeviceManagerView view;
    private final DeviceManagerAction module;

    public DeviceManagerPresenter(DeviceManagerView view) {
        this.view = view;
        this.module = new DeviceManagerModule(this);
    }

    /** Makes this box the current one. */
    public void selectDevice(XLDevice device) {
        XZBDeviceManager.getInstance().setCurrentDevice(device);
    }

    /** Asks the user to confirm removing the box; the admin is told he gives up the admin role. */
    public void requestDelete(XLDevice device) {
        view.showDeleteConfirm(device, RemoteDownloadManger.getInstance().isBoundAsCurrentUser(device));
    }

    public void deleteDevice(XLDevice device) {
        view.showLoading("正在删除设备...");
        module.deleteDevice(device.getSerialNumber(), LoginHelper.getInstance().getUserInfo().getUserId());
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void showMessage(String message) {
        view.showToast(message);
    }

    public void showDevices(List<XLDevice> devices) {
        view.showDevices(devices);
    }

    public void updateDevices(List<XLDevice> devices) {
        view.showDevices(devices);
    }

    public void clearDevices() {
        view.showDevices(new ArrayList<XLDevice>());
    }

    public void unregister() {
        module.unregister();
    }
}
