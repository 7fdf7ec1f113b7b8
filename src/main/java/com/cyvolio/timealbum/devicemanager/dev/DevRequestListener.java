package com.cyvolio.timealbum.devicemanager.dev;

/**
 * A {@link DeviceCallback} for a request whose result nobody waits for.
 */
public class DevRequestListener extends DeviceCallback {
}
