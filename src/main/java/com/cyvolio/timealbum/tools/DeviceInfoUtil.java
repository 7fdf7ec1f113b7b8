package com.cyvolio.timealbum.tools;

/**
 * Names of devices as shown to the user (see StorageUtil).
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getDisplayName(String deviceId) {
        return StorageUtil.getDisplayName(deviceId);
    }
}
