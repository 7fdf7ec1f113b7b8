/*
 * Turns the device's JSON reply to a tag update into DeviceCallback.onUpdateTag, parsing it into
 * DevUpdateTagResponse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateTagResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevUpdateTagListener implements Response.Listener<String> {
	
	final DevUpdateTagRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateTagListener(DevUpdateTagRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response); 
	}

	public void handleResponse(final String response) {
		DevUpdateTagResponse tagResponse = null;
		// A parse exception is swallowed and reported below, just like a body that parses to null.
		try {
			tagResponse = JsonManager.getInstance().getJsonParser().fromJson(response, DevUpdateTagResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (tagResponse == null) {
			// When the reply cannot be read, the tag id falls back to the one held by the request.
			listener.onUpdateTag(-1, "json error", requestTag, request.tagId);
			return; 
		}
		// On success the tag id comes from the reply rather than the request, so the caller sees
		// the device's id.
		listener.onUpdateTag(tagResponse.rtn, "ok", requestTag, tagResponse.tagid);
	}
}
