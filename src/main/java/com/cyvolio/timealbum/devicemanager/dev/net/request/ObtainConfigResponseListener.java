/*
 * Parses a config reply with the config Gson and reports the device's rtn and the parsed config to
 * the callback. When parsing fails, it reports -1 with a null config.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class ObtainConfigResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final ObtainConfigRequest request;
	private final int requestId;

	ObtainConfigResponseListener(ObtainConfigRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	public void handleResponse(String result) {
		XLLog.d("ObtainConfigRequest", "onResponse result = " + result);
		DevObtainConfigResponse config = null;
		// Every exception is caught and only logged, leaving config null, so malformed and empty
		// replies both end in the -1 branch below.
		try {
			XLLog.d("ObtainConfigRequest", "ObtainConfigRequest , result json String -> " + result);
			config = JsonManager.getInstance().getConfigGson().fromJson(result,
					DevObtainConfigResponse.class);
		} catch (Exception e) {
			XLLog.d("ObtainConfigRequest", "ObtainConfigRequest , Exception ex -> " + e);
		}
		if (config == null) {
			this.callback.onObtainConfig(-1, "应该是gson fail", this.requestId, null);
			return;
		}
		// A parsed reply passes rtn through unchanged even when it is non-zero, still with the
		// message ok.
		this.callback.onObtainConfig(config.rtn, "ok", this.requestId, config);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
