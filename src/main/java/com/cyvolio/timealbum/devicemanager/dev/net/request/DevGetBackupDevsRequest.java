/*
 * Asks the device over its DLNA endpoint for the list of backup devices. Callers use either the
 * callback constructor, whose listeners report to DeviceCallback, or fetchBackupDevs, which yields
 * the parsed DevGetBackupDevsResponse as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;

import rx.Observable;

public class DevGetBackupDevsRequest extends DevGetRequest {

	/**
	 * The tag passed here comes back unchanged in both the success and the error callback.
	 */
	public DevGetBackupDevsRequest(XLDevice reqDev, DeviceCallback listener, int requestTag) {
		super(reqDev, null, null, null);
		setListener(new DevGetBackupDevsListener(this, listener, requestTag));
		setErrorListener(new DevGetBackupDevsErrorListener(this, listener, requestTag));
	}

	@Override
	public String buildUrlBase() {
		StringBuilder sb = new StringBuilder();
		// Retries switch from the normal base address to the retry base address; the query string
		// stays the same.
		sb.append(isFirstTry() ? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
				.append("fname=dlna&opt=getbackupdevs");
		return sb.toString();
	}
	
	public DevGetBackupDevsRequest(XLDevice reqDev) {
		super(reqDev, null, null, null);
	}
	
	/**
	 * Uses the listener-free constructor, because the reply is delivered through the Observable.
	 */
	public static Observable<DevGetBackupDevsResponse> fetchBackupDevs(XLDevice reqDev) {
		return new DevGetBackupDevsRequest(reqDev)
				.getJsonResponseObservable(DevGetBackupDevsResponse.class);
	}

}
