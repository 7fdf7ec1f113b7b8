package com.cyvolio.timealbum.event.common;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that the boxes of the account have been loaded from the device manager.
 */
public class DeviceListReadyEvent extends BaseEvent {
}
