/*
 * Updates a tag's name on the device through the DLNA endpoint. The URL carries only the
 * operation; the tag id and name travel as request parameters built by getParams.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DevUpdateTagRequest extends DevGetRequest {

	private Map<String, String> params;
	private String tagName;
	/**
	 * Package-private so the two listeners can report the id that was sent.
	 */
	int tagId;
	
	public DevUpdateTagRequest(XLDevice reqDev, DeviceCallback listener, int requestTag) {
		super(reqDev, null, null, null);
		setListener(new DevUpdateTagListener(this, listener, requestTag));
		setErrorListener(new DevUpdateTagErrorListener(this, listener, requestTag));
	}
	
	/**
	 * Must be called before getParams first runs; after that the cached map no longer changes.
	 */
	public void setTag(int tagId, String tagName) {
		this.tagName = tagName;
		this.tagId = tagId;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The map is built once and reused, so retries send the same values.
		if (params == null) {
			params = new HashMap<String, String>();
			params.put("tagid", String.valueOf(tagId));
			// Uri.encode escapes the name, for example "my tag" becomes "my%20tag".
			params.put("name", Uri.encode(tagName));
		}
		return params;
	}

	@Override
	public String buildUrlBase() {
		StringBuilder sb = new StringBuilder();
		sb.append(isFirstTry() ? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
				.append("fname=dlna&opt=updatetag");
		return sb.toString();
	}
}
