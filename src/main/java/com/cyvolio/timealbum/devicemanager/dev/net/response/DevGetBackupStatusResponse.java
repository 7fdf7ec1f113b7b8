package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of getbackupstatus: where a file is backed up and its size there (0 when absent). */
public class DevGetBackupStatusResponse extends _BaseResponse {
	public String path;
	public long size;

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
