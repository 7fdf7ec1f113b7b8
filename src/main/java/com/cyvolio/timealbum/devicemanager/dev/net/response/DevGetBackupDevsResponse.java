package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLBackupDevice;

import java.util.List;

/** Reply of getbackupdevs: the phones that have backed up to the box. */
public class DevGetBackupDevsResponse extends _BaseResponse {
	public List<XLBackupDevice> backupDevices;

	public List<XLBackupDevice> getBackupDevices() {
		return backupDevices;
	}
}
