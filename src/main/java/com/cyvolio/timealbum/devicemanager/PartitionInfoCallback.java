package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

/**
 * Takes the box's disk list (getusbinfo) into the device manager: the box's partitions are
 * replaced by one partition entry each, named by the partition, rooted at its mount path and
 * sized as the box reports; then the box's configuration (its private and shared folders) is read.
 */
class PartitionInfoCallback extends DeviceCallback {
	private final XLDevice device;

	PartitionInfoCallback(XLDevice device) {
		this.device = device;
	}

	@Override
	public boolean onGetUSBInfo(int retCode, String msg, int requestId, XLUSBInfoResponse usbInfo) {
		if (retCode != 0 || usbInfo == null || usbInfo.getDisklist() == null) {
			return true;
		}
		XZBDeviceManager manager = XZBDeviceManager.getInstance();
		String xzbId = device.getSerialNumber();
		manager.removePartitions(xzbId);
		for (XLUSBInfoResponse.DiskInfo disk : usbInfo.getDisklist()) {
			if (disk.partitionList == null) {
				continue;
			}
			for (XLUSBInfoResponse.Partition p : disk.partitionList) {
				RemoteDevice partition = XZBDeviceManager.createPartitionDevice(p.root, xzbId, p.root,
						p.partName, p.partName, disk.brand, p.totleSize, p.usedSize, p.root, p.root);
				partition.setParentDeviceId(xzbId);
				manager.addDevice(partition);
			}
		}
		// the box's configuration names its private and shared folders on these disks
		device.fetchConfig();
		return true;
	}
}
