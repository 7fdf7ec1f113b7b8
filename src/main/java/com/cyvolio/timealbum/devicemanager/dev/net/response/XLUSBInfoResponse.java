package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.List;

/** Reply of getusbinfo: the disks plugged into the box and their partitions. */
public class XLUSBInfoResponse extends _BaseResponse {
	public List<DiskInfo> disklist;

	public List<DiskInfo> getDisklist() {
		return disklist;
	}

	public static class DiskInfo {
		public String brand;
		public List<Partition> partitionList;
	}

	/** A partition: its mount root on the box, its name, and its sizes in bytes. */
	public static class Partition {
		public String root;
		public String partName;
		public long totleSize;
		public long usedSize;

		public long getFreeSize() {
			return totleSize - usedSize;
		}

		public boolean hasEnoughDiskRoomForFile(long fileSize) {
			return getFreeSize() >= fileSize;
		}
	}
}
