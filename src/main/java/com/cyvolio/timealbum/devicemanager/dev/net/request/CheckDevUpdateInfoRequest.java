/*
 * Checks whether the device has a newer firmware build by sending one GET query to the device's
 * CGI endpoint. Results reach callers either through DeviceCallback listeners set in the callback
 * constructor or through an Observable from fetchUpdateInfo. The observable path maps the raw
 * reply text with DevUpdateInfoParser.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

import rx.Observable;

/**
 * 检查设备端是否有新的 固件 
 * 
 */
public class CheckDevUpdateInfoRequest extends DevGetRequest {

	private String url;

	/**
	 * Wires both Volley listeners to the same DeviceCallback and requestTag, so success and
	 * failure reach the caller under one tag.
	 */
	public CheckDevUpdateInfoRequest(XLDevice reqDev, DeviceCallback listener, int requestTag) {
		super(reqDev, null, null, null);
		setListener(new CheckDevUpdateInfoResponseListener(this, listener, requestTag));
		setErrorListener(new CheckDevUpdateErrorListener(this, listener, requestTag));
	} 
	
	/**
	 * Leaves the listeners unset; only the observable path in fetchUpdateInfo uses this form.
	 */
	public CheckDevUpdateInfoRequest(XLDevice reqDev) {
		super(reqDev, null, null, null);
	}
	
	public static Observable<DevUpdateInfoResponse> fetchUpdateInfo(XLDevice reqDev) {
		return new CheckDevUpdateInfoRequest(reqDev)
				.getRawResponseObservable()
				.map(new DevUpdateInfoParser());
	}

	@Override
	public String buildUrlBase() {
		StringBuilder sb = new StringBuilder(); 
		// The first attempt uses the normal base address and any later attempt uses the retry base
		// address, so each retry can reach the device by a second route.
		sb.append(isFirstTry()
				? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_CGI, 2)
				: DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_CGI, 2))
				.append("fname=system&opt=auto_update&function=get");
		String url = sb.toString(); 
		XLLog.d("CheckDevUpdateInfoRequest", "啊啊啊啊 url：" + url); 
		return url;
	}


	

}
