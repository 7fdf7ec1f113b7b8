/*
 * Reports a failed local-update request to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevUpdateLocalErrorListener implements Response.ErrorListener {
	
	final DevUpdateLocalRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateLocalErrorListener(DevUpdateLocalRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Transport failure gives -1. The XML listener uses -2 to -4 for decoding and parsing
		// failures, and the device's own errno otherwise.
		listener.onUpdateDevLocal(-1, error.getMessage(), requestTag);
	}

}
