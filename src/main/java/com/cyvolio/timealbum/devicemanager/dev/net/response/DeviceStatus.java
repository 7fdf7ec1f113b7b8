package com.cyvolio.timealbum.devicemanager.dev.net.response;

/**
 * Reply of the heartbeat: rtn and the box's status word, sent as a decimal or 0x-hex string.
 */
public class DeviceStatus extends _BaseResponse {
	public String status;

	/**
	 * The status word as a number; 0 when it is missing or not a number.
	 */
	public long getNumberStatus() {
		if (status == null) {
			return 0L;
		}
		String s = status.trim();
		try {
			if (s.startsWith("0x") || s.startsWith("0X")) {
				return Long.parseLong(s.substring(2), 16);
			}
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
