/*
 * URL-decodes a real-video reply as UTF-8 and parses it into a DevObtainRealVideosResponse for Rx
 * pipelines.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import java.net.URLDecoder;

import rx.functions.Func1;

final class RealVideosMapper implements Func1<String, DevObtainRealVideosResponse> {
	@Override
	public DevObtainRealVideosResponse call(String json) {
		return decodeAndParse(json);
	}

	public DevObtainRealVideosResponse decodeAndParse(String json) {
		try {
			String content = null;
			try {
				content = URLDecoder.decode(json, "utf-8");
			} catch (IllegalArgumentException e) {
				// A malformed percent sequence is logged and rethrown rather than parsed
				// undecoded.
				XLLog.d(RealVideosRequest.TAG, "decode崩溃");
				throw e;
			}
			return JsonManager.getInstance().getGson()
					.fromJson(content, DevObtainRealVideosResponse.class);
		} catch (Exception ex) {
			// Every failure is wrapped in a RuntimeException, since Func1 declares none, so the Rx
			// chain receives it as an error.
			throw new RuntimeException(ex);
		}
	}
}
