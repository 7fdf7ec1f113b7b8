package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.Map;

/** XML reply of storage test_file: errno, and isexist 1 when the file is there. */
public class DevExistFileResponse {
	private int errno = -1;
	private boolean exist;

	public int getErrno() {
		return errno;
	}

	public boolean isExist() {
		return exist;
	}

	public static DevExistFileResponse fromXml(String xml) throws Exception {
		Map<String, String> values = XmlReply.parse(xml);
		if (!values.containsKey("errno")) {
			throw new Exception("no errno in reply");
		}
		DevExistFileResponse r = new DevExistFileResponse();
		r.errno = XmlReply.getInt(values, "errno", -1);
		r.exist = XmlReply.getInt(values, "isexist", 0) == 1;
		return r;
	}
}
