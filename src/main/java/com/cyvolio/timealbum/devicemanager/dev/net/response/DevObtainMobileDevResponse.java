/*
 * Holds the list of registered phones from a getdevices reply and returns it as an array.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;

import java.util.List;

/** Reply of getdevices: the phones registered on the box. */
public class DevObtainMobileDevResponse extends _BaseResponse {
	public int total;
	public List<XLMobileDevice> devicelist;

	public XLMobileDevice[] getDeviceArray() {
		// A missing list gives an empty array, never null.
		if (devicelist == null) {
			return new XLMobileDevice[0];
		}
		return devicelist.toArray(new XLMobileDevice[devicelist.size()]);
	}
}
