/*
 * Parses the JSON reply to a key lookup and reports the device's return code along with the key
 * and value it sent back. When nothing parses, it reports -1 with json error and nulls.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class GetKeyValueResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final GetKeyValueRequest request;
	private final int requestId;

	GetKeyValueResponseListener(GetKeyValueRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void handleResponse(String response) {
		DevGetKeyValueResponse result = null;
		// Any exception from Gson is caught and leaves result null; an empty body also yields
		// null, so both go to the single error branch.
		try {
			result = JsonManager.getInstance().getGson()
					.fromJson(response, DevGetKeyValueResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (result == null) {
			this.callback.onGetKeyValue(-1, "json error", this.requestId, null, null);
			return;
		}
		this.callback.onGetKeyValue(result.getRtn(), "ok", this.requestId,
				result.getKey(), result.getValue());
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
