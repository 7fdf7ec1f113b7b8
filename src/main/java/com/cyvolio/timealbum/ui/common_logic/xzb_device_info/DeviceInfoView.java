/*
 * Screen contract for device info: a QR code bitmap, a message, a disk list where null means none,
 * and an online status given with or without a Wi-Fi name.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_device_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import java.util.List;

public interface DeviceInfoView {


    void showQrCode(Bitmap code);

    void showMessage(String msg);

    void showDisks(@Nullable List<DiskInfo> diskInfos);

    void setOnlineStatus(boolean b);

    void setOnlineStatus(boolean b, String wifiName);

    Context getContext();
}
