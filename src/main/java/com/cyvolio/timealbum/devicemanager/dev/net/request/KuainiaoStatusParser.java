/*
 * RxJava map step that turns a raw Kuainiao status body into a KuainiaoStatusResponse: either a
 * bare one carrying errno 20100004, or the object decoded by Gson.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.text.TextUtils;

import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class KuainiaoStatusParser implements Func1<String, KuainiaoStatusResponse> {
	final DevQueryKuainiaoStatusRequest request;

	KuainiaoStatusParser(DevQueryKuainiaoStatusRequest req) {
		request = req;
	}

	@Override
	public KuainiaoStatusResponse call(String t) {
		return parseStatus(t);
	}

	public KuainiaoStatusResponse parseStatus(String response) {
		KuainiaoStatusResponse r = null;
		// a body carrying error code 20100004 is reported without parsing
		if (!TextUtils.isEmpty(response)
				&& response.contains("20100004")) {
			r = new KuainiaoStatusResponse();
			r.setErrno(20100004);
		} else {
			// Any parse exception is swallowed, so the caller receives null for a body that Gson
			// cannot decode.
			try {
				JsonManager jsonManger = JsonManager.getInstance();
				r = jsonManger.getGson().fromJson(response,
						KuainiaoStatusResponse.class);
			} catch (Exception e) {
			}
		}
		return r;
	}
}
