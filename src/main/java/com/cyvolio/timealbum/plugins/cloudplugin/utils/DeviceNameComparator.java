/*
 * Orders RemoteDevice objects by the natural String order of their device keys. The raw compare
 * casts both arguments, so a non-device argument throws ClassCastException.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;

import java.util.Comparator;

/**
 * 按设备KEY排序
 * 
 */
final class DeviceNameComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareDevicesByName((RemoteDevice) o1, (RemoteDevice) o2);
	}

	public int compareDevicesByName(RemoteDevice device1,RemoteDevice device2) {
		return device1.getDeviceKey().compareTo(device2.getDeviceKey());
	}
}
