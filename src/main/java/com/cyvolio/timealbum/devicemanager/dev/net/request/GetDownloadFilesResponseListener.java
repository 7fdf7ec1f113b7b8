/*
 * Parses the JSON reply to a download-file listing and passes the device's own return code, total
 * and file list to the callback under the stored request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class GetDownloadFilesResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final GetDownloadFilesRequest request;
	private final int requestId;

	GetDownloadFilesResponseListener(GetDownloadFilesRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void handleResponse(String response) {
		XLLog.d("GetDownloadFilesRequest", response);
		DevGetDownloadFilesResponse result = null;
		// Any parse exception is swallowed and leaves result null, and Gson also returns null for
		// an empty body, so both reach the single json error branch.
		try {
			result = JsonManager
					.getInstance().getGson().fromJson(response, DevGetDownloadFilesResponse.class);
		} catch (Exception e) {
			// reported below, as a reply that parses to null
		}
		if (result == null) {
			this.callback.onGetDownloadFiles(-1, "json error", this.requestId, 0, null);
			return;
		}
		// A reply that parses reports the device's rtn, which may be non-zero, still with the
		// message ok.
		this.callback.onGetDownloadFiles(result.getRtn(), "ok", this.requestId,
				result.getTotal(), result.getFilelist());
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
