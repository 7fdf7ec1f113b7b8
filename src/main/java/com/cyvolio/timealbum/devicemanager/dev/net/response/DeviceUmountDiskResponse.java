package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.google.gson.JsonSyntaxException;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/** XML reply of unmount: rtn (or errno) 0 on success. */
public class DeviceUmountDiskResponse {
	public int rtn = -1;

	public int getRtn() {
		return rtn;
	}

	/** An unreadable reply, or one without rtn or errno, throws JsonSyntaxException, which the caller maps to -1. */
	public static DeviceUmountDiskResponse fromXml(String xml) {
		Map<String, String> values;
		try {
			values = XmlReply.parse(xml);
		} catch (XmlPullParserException | IOException e) {
			throw new JsonSyntaxException(e);
		}
		DeviceUmountDiskResponse r = new DeviceUmountDiskResponse();
		if (values.containsKey("rtn")) {
			r.rtn = XmlReply.getInt(values, "rtn", -1);
		} else if (values.containsKey("errno")) {
			r.rtn = XmlReply.getInt(values, "errno", -1);
		} else {
			throw new JsonSyntaxException("no rtn in reply");
		}
		return r;
	}
}
