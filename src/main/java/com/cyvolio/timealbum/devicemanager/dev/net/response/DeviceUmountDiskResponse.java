package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.Map;

/** XML reply of unmount: rtn (or errno) 0 on success. */
public class DeviceUmountDiskResponse {
	public int rtn = -1;

	public int getRtn() {
		return rtn;
	}

	public static DeviceUmountDiskResponse fromXml(String xml) throws Exception {
		Map<String, String> values = XmlReply.parse(xml);
		DeviceUmountDiskResponse r = new DeviceUmountDiskResponse();
		if (values.containsKey("rtn")) {
			r.rtn = XmlReply.getInt(values, "rtn", -1);
		} else if (values.containsKey("errno")) {
			r.rtn = XmlReply.getInt(values, "errno", -1);
		} else {
			throw new Exception("no rtn in reply");
		}
		return r;
	}
}
