package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to resetting a box.
 */
public class ResetDeviceEvent extends DeviceEvent {
}
