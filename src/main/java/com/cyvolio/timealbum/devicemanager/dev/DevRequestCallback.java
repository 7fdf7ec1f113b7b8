package com.cyvolio.timealbum.devicemanager.dev;

/**
 * The name some callers give to {@link DeviceCallback}: a DeviceCallback that overrides only the
 * result hooks it waits for.
 */
public class DevRequestCallback extends DeviceCallback {
}
