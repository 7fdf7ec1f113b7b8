/*
 * Sends a sync id and a sync time to the device's DLNA endpoint as query parameters. Its two
 * listeners report the device's reply or a failure to DeviceCallback under the request's tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class DevUpdateSyncTimeRequest extends DevGetRequest {

	private int syncId;
	private long syncTime;
	
	/**
	 * The parameter order is time before id, while the URL writes id before time.
	 */
	public DevUpdateSyncTimeRequest(XLDevice reqDev, long syncTime, int syncId, 
			DeviceCallback listener, int requestTag) {
		super(reqDev, null, null, null);
		this.syncId = syncId; 
		this.syncTime = syncTime; 
		setListener(new DevUpdateSyncTimeListener(this, listener, requestTag)); 
		setErrorListener(new DevUpdateSyncTimeErrorListener(this, listener, requestTag)); 
	}

	@Override
	public String buildUrlBase() {
		StringBuilder sb = new StringBuilder(); 
		sb.append(isFirstTry() 
				? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
				: DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
		.append("fname=dlna&opt=updatesynctime");
		// With syncId 5 and syncTime 1500 the query ends "opt=updatesynctime&id=5&time=1500". Both
		// values are written as plain decimals.
		sb.append("&id=").append(syncId);
		sb.append("&time=").append(syncTime); 
		return sb.toString();
	}
}
