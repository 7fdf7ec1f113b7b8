/*
 * Reads the current device from XZBDeviceManager and pushes disk, QR code and status data to a
 * DeviceInfoView. The three load methods are independent of each other. Each one runs on the
 * caller's thread and reports a missing device or missing partitions through showMessage, a null
 * disk list, or an offline status.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

import android.graphics.Bitmap;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.ActionFactory;

import java.util.List;

public class DeviceInfoPresenterImpl implements DeviceInfoPresenter {
    private DeviceInfoView view;

    public DeviceInfoPresenterImpl(DeviceInfoView view) {
        this.view = view;
    }

    @Override
    public void loadDisks() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no device, or a device lacking the operation flag, the view gets a message and a
        // null list so it can clear any disks shown before.
        if (device == null || !device.hasOperationFlag()) {
            view.showMessage("硬盘未接入");
            view.showDisks(null);
            return;
        }
        List<RemoteDevice> remoteDevices = XZBDeviceManager.getInstance().getPartitionsOf(device.getSerialNumber());
        List<DiskInfo> diskInfos = ActionFactory.newArrayList();
        // Partitions are looked up by serial number. A null list and an empty list are handled the
        // same way.
        if (remoteDevices == null || remoteDevices.size() == 0) {
            view.showDisks(null);
            view.showMessage("未检测到硬盘分区");
            return;
        }
        // On success, the message is the first partition's device id, not a status text.
        view.showMessage(remoteDevices.get(0).getDeviceId());
        // This uses the one-argument setOnlineStatus, unlike loadStatus, which also passes a Wi-Fi
        // name.
        if (device.isSpecialFlagPositive()) {
            view.setOnlineStatus(true);
        } else {
            view.setOnlineStatus(false);
        }
        // Makes one DiskInfo per partition, in the order the manager returned them.
        for (RemoteDevice r : remoteDevices) {
            diskInfos.add(DiskInfo.fromDevice(r));
        }
        view.showDisks(diskInfos);
    }

    @Override
    public void loadQrCode() {
        // Builds a 70 dp square with no padding, converted to pixels for the screen density. The
        // background's alpha byte is zero, so the code is drawn in opaque black on a transparent
        // background.
        Encoder encoder = new Encoder.Builder()
                .setBackgroundColor(0x00ffffff)
                .setForegroundColor(0xff000000)
                .setWidth(DensityUtil.dpToPx(70.0F))
                .setHeight(DensityUtil.dpToPx(70.0F))
                .setPadding(0)
                .build();
        String url = "http://download-box.example/g?id=";
        String snNumber = XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber();
        // The current device's serial number is appended as the id value of the link.
        url = url + snNumber;
        Bitmap qrCodeBmp = encoder.encode(url);
        view.showQrCode(qrCodeBmp);
    }

    @Override
    public void loadStatus() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Only a device for which isLocalOnly is true is reported online, together with its Wi-Fi
        // name; otherwise the status is offline with a null name.
        if (device == null || !device.isLocalOnly()) {
            view.setOnlineStatus(false, null);
            return;
        }
        String wifiName = device.getWifiName();
        view.setOnlineStatus(true, wifiName);
    }
}
