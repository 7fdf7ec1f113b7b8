/*
 * Reports a failed tag-with-thumbnail page to DeviceCallback.onQueryTagListWithFile with code -1,
 * the Volley error message and no tags, echoing request.start to identify the page.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class TagListWithThumbErrorListener implements Response.ErrorListener {

	final TagListWithThumbRequest request;
	final DeviceCallback listener;
	final int requestId;

	TagListWithThumbErrorListener(TagListWithThumbRequest req, DeviceCallback call, int reqId) {
		request = req;
		listener = call;
		requestId = reqId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onQueryTagListWithFile(-1, error.getMessage(), requestId, null, request.start);
	}

}
