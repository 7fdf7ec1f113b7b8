/*
 * Maps a raw config reply to a DevObtainConfigResponse for Rx pipelines. It logs the text and
 * parses it with the config Gson rather than the default one; parse exceptions propagate to the
 * stream, and an empty body yields null.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

final class ObtainConfigMapper implements Func1<String, DevObtainConfigResponse> {
	public DevObtainConfigResponse parseResponse(String json) {
		XLLog.d("ObtainConfigRequest", "ObtainConfig response=" + json);
		return JsonManager.getInstance().getConfigGson().fromJson(json, DevObtainConfigResponse.class);
	}

	@Override
	public DevObtainConfigResponse call(String s) {
		return parseResponse(s);
	}
}
