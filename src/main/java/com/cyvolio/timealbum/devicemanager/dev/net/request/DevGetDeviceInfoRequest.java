/*
 * Requests device information from the dlna endpoint with opt=getdeviceinfo. It goes either
 * through the device's normal base URL or, when built with an IP address, straight to that host.
 * The callback constructor wires listeners. The host constructor pairs with
 * getDeviceInfoObservable, which creates and caches an observable from DevGetDeviceInfoOnSubscribe
 * mapped to a string by DevGetDeviceInfoMapper. Both constructors set a 5-second timeout with no
 * retries.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import rx.Observable;

public class DevGetDeviceInfoRequest extends DevGetRequest {
	static final String TAG = DevGetDeviceInfoRequest.class.getSimpleName();
	
	public DevGetDeviceInfoRequest(XLDevice reqDev, DeviceCallback cb,final int tag) {
		super(reqDev, null, null, null);
		setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
		setListener(new DevGetDeviceInfoSuccessListener(this,cb,tag));
		setErrorListener(new DevGetDeviceInfoErrorListener(this,cb,tag));
	}
	
	@Override
	protected String buildUrlBase() {
		String url = null;
			if (!TextUtils.isEmpty(host)) {
				url = "http://" + host + ":" + getReqDev().getXlPort() + 
						"/dlna.csp?fname=dlna&opt=getdeviceinfo";
				
				XLLog.d(TAG, "url = " + url);
				
			} else {
				StringBuilder sbUrl = new StringBuilder();
				// Without a host, the third DevUrlBuilder argument here is 0, not the 2 most other
				// requests pass.
				sbUrl.append(this.isFirstTry() ?
							 DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,0) :
                             DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,0)) ;
                sbUrl.append("fname=dlna").append("&opt=getdeviceinfo");
				XLLog.d(TAG, "url = " + sbUrl.toString());
				url = sbUrl.toString();
			}
		
		return url;
	}
	
	private String host;
	public DevGetDeviceInfoRequest(XLDevice reqDev, String ipAddress) {
		super(reqDev, null, null, null);
		setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
		host = ipAddress;
	}
	
	public Observable<String> getDeviceInfoObservable() {
		// Cached, so repeated calls return the same observable instance.
		if(deviceInfoObservable != null) {
			return deviceInfoObservable;
		} else {
			deviceInfoObservable = Observable.create(new DevGetDeviceInfoOnSubscribe(this)).map(new DevGetDeviceInfoMapper(this));
			return deviceInfoObservable;
		}
	}
	
	private Observable<String> deviceInfoObservable;
	
}
