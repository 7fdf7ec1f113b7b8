/*
 * Reports a failed tag update to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevUpdateTagErrorListener implements Response.ErrorListener {
	
	final DevUpdateTagRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateTagErrorListener(DevUpdateTagRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Returns the tag id the request was sent with, read from the package-private field on
		// DevUpdateTagRequest, along with -2.
		listener.onUpdateTag(-2, error.getMessage(), requestTag, request.tagId);
	}

}
