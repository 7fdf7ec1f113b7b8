package com.cyvolio.timealbum.ui.main.dev_manager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.List;

/**
 * The list of the account's boxes.
 */
public interface DeviceManagerView {
    /** Shows a loading dialog with this text. */
    void showLoading(String title);

    void hideLoading();

    void showToast(String message);

    void stopRefreshing();

    void showDevices(List<XLDevice> devices);

    void showDeleteConfirm(XLDevice device, boolean isAdmin);
}
