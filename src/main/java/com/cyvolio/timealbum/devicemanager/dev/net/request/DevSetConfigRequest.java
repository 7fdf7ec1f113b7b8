/*
 * Builds a setcfg GET URL from four integer switches and reports the box's reply through the
 * callback. The constructor passes null listeners to the base and installs its own. setParams must
 * run before the URL is first built, because buildUrlBase reads the fields and the base caches the
 * URL for each attempt.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import org.json.JSONObject;

/**
 * Sets the box's configuration switches through the dlna setcfg operation
 * (proxy_enable, proxy_type, facedetect_enable, upload_sdcard). The reply's rtn goes to
 * onSetKeyValue.
 */
public class DevSetConfigRequest extends DevGetRequest {

	private int proxyEnable;
	private int proxyType;
	private int faceDetectEnable;
	private int uploadSdcard;

	public DevSetConfigRequest(XLDevice device, final DeviceCallback callback, final int requestId) {
		super(device, null, null, null);
		setListener(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				int rtn;
				try {
					// A reply without rtn yields -1. Text that is not JSON goes to the catch and
					// reports -1 with "json error".
					rtn = new JSONObject(response).optInt("rtn", -1);
				} catch (Exception e) {
					callback.onSetKeyValue(-1, "json error", requestId);
					return;
				}
				callback.onSetKeyValue(rtn, OK, requestId);
			}
		});
		setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures report -2, which keeps them apart from parse failures (-1)
				// and from the box's own rtn.
				callback.onSetKeyValue(-2, error.getMessage(), requestId);
			}
		});
	}

	public void setParams(int proxyEnable, int proxyType, int faceDetectEnable, int uploadSdcard) {
		this.proxyEnable = proxyEnable;
		this.proxyType = proxyType;
		this.faceDetectEnable = faceDetectEnable;
		this.uploadSdcard = uploadSdcard;
	}

	@Override
	protected String buildUrlBase() {
		StringBuilder sb = new StringBuilder();
		// The base is chosen by isFirstTry. A retry reaches this point again because onRetryStart
		// clears the cached URL.
		sb.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
				: DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
		// No separator is added before fname, so the base has to supply its own. The result ends
		// in a value, so getUrl then adds "&" before userid.
		sb.append("fname=dlna&opt=setcfg")
				.append("&proxy_enable=").append(proxyEnable)
				.append("&proxy_type=").append(proxyType)
				.append("&facedetect_enable=").append(faceDetectEnable)
				.append("&upload_sdcard=").append(uploadSdcard);
		return sb.toString();
	}
}
