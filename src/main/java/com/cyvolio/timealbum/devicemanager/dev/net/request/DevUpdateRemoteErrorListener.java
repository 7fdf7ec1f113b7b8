/*
 * Reports a failed remote-update request to the caller's DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevUpdateRemoteErrorListener implements Response.ErrorListener {
	
	final DevUpdateRemoteRequest request;
	final DeviceCallback listener; 
	final int requestTag; 
	
	DevUpdateRemoteErrorListener(DevUpdateRemoteRequest parent, DeviceCallback listener, int requestTag) {
		this.request = parent;
		this.listener = listener; 
		this.requestTag = requestTag; 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Transport failure gives -1. DevUpdateRemoteXmlListener uses -2 to -4 for decoding,
		// parsing and read failures.
		listener.onUpdateDevRemote(-1, error.getMessage(), requestTag);
	}
}
