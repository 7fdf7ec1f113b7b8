/*
 * Parses a recursive_mkdir XML reply through XmlReply into a single error code.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/** XML reply of storage recursive_mkdir: errno 0 on success. */
public class DevCreateFolderResponse {
	/**
	 * Stays -1 until fromXml sets it.
	 */
	private int errno = -1;

	public int getErrno() {
		return errno;
	}

	public static DevCreateFolderResponse fromXml(String xml) throws XmlPullParserException, IOException {
		Map<String, String> values = XmlReply.parse(xml);
		// A reply without errno throws instead of reading as a failure code, so callers can tell
		// malformed replies from errno values.
		if (!values.containsKey("errno")) {
			throw new XmlPullParserException("no errno in reply");
		}
		DevCreateFolderResponse r = new DevCreateFolderResponse();
		r.errno = XmlReply.getInt(values, "errno", -1);
		return r;
	}
}
