/*
 * Carries one key and its value from a getvalue reply, with plain getters.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of getvalue. */
public class DevGetKeyValueResponse extends _BaseResponse {
	public String key;
	public String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
