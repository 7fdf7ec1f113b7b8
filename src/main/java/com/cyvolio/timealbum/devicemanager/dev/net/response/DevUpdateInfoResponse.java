/*
 * Parses the update reply into a flat map with XmlReply, then copies six values into fields that
 * only getters expose. Unlike the folder and exist replies, a missing errno does not throw.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * XML reply of system auto_update get: the firmware on the box (localversion,
 * localversioncode) and the newest one it knows of (newversion, newversioncode,
 * hasnewversion 1 when it is newer).
 */
public class DevUpdateInfoResponse {
	private int errno;
	private String localVersion;
	private int localVersionCode;
	private String newVersion;
	private int newversionCode;
	private boolean hasNewVersion;

	public int getErrno() {
		return errno;
	}

	public String getLocalVersion() {
		return localVersion;
	}

	public int getLocalVersionCode() {
		return localVersionCode;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public int getNewversionCode() {
		return newversionCode;
	}

	public boolean hasNewVersion() {
		return hasNewVersion;
	}

	public static DevUpdateInfoResponse fromXmlString(String xml) throws XmlPullParserException, IOException {
		Map<String, String> values = XmlReply.parse(xml);
		DevUpdateInfoResponse r = new DevUpdateInfoResponse();
		// errno defaults to 0 when it is absent, so a reply without it reads as success.
		r.errno = XmlReply.getInt(values, "errno", 0);
		// Version names come straight from the map and are null when their key is missing.
		r.localVersion = values.get("localversion");
		r.localVersionCode = XmlReply.getInt(values, "localversioncode", 0);
		r.newVersion = values.get("newversion");
		r.newversionCode = XmlReply.getInt(values, "newversioncode", 0);
		// Only the value 1 sets the flag. The two version codes are not compared here.
		r.hasNewVersion = XmlReply.getInt(values, "hasnewversion", 0) == 1;
		return r;
	}
}
