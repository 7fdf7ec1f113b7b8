/*
 * Parses a test_file XML reply into errno and an existence flag. fromXml is the only place that
 * fills them.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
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

	public static DevExistFileResponse fromXml(String xml) throws XmlPullParserException, IOException {
		Map<String, String> values = XmlReply.parse(xml);
		// A reply without errno throws, so a malformed reply is never reported as a missing file.
		if (!values.containsKey("errno")) {
			throw new XmlPullParserException("no errno in reply");
		}
		DevExistFileResponse r = new DevExistFileResponse();
		r.errno = XmlReply.getInt(values, "errno", -1);
		// Only the value 1 counts. A missing isexist defaults to 0, so exist is false.
		r.exist = XmlReply.getInt(values, "isexist", 0) == 1;
		return r;
	}
}
