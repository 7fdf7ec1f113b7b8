/*
 * Builds the device query that reads one stored value by key. The callback constructor attaches
 * listeners that report to a DeviceCallback. The plain constructor attaches none; getKeyValue uses
 * it and returns the parsed JSON reply as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;

import rx.Observable;

public class GetKeyValueRequest extends DevGetRequest {
	private String key;

	public GetKeyValueRequest(XLDevice device, String key, DeviceCallback callback, int requestId) {
		super(device, null, null, null);
		this.key = key;
		setListener(new GetKeyValueResponseListener(this, callback, requestId));
		setErrorListener(new GetKeyValueErrorListener(this, callback, requestId));
	}

	public GetKeyValueRequest(XLDevice device, String key) {
		super(device, null, null, null);
		this.key = key;
	}

	public static Observable<DevGetKeyValueResponse> getKeyValue(XLDevice device, String key) {
		return new GetKeyValueRequest(device, key).getJsonResponseObservable(DevGetKeyValueResponse.class);
	}

	@Override
	public String buildUrlBase() {
		StringBuilder builder = new StringBuilder();
		String url = isFirstTry() ? DevUrlBuilder.getPrimaryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2);
		// The key is appended as is, unlike the Uri-encoded values in RegisterDeviceRequest. For
		// example, key abc ends the query with fname=dlna&opt=getvalue&key=abc.
		return builder.append(url).append("fname=dlna&opt=getvalue&").append("key=").append(this.key)
				.toString();
	}
}
