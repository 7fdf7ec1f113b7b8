package com.cyvolio.timealbum.ui.main.dev_manager;

/**
 * What the device list does against the device manager.
 */
public interface DeviceManagerAction {
    void unregister();

    void deleteDevice(String serialNumber, String adminName);
}
