/*
 * Loads a device info screen asks for: disk partitions, a QR code, and online status.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

public interface DeviceInfoPresenter {

    /**
     * 加载硬盘信息
     */
    void loadDisks();

    /**
     * 加载二维码
     */
    void loadQrCode();

    void loadStatus();
}
