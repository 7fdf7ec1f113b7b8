/*
 * Callback pair for a device connecting and disconnecting.
 */
package com.cyvolio.timealbum.devicemanager.dev;

public interface DeviceListener {
	void onConnected();
	void onDisconnected();
}
