/*
 * Sends the device a dlna request with opt=cleansd and reports success or failure to the caller's
 * callback, with its tag, through the two listeners set in the constructor.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

public class CleanSdCardRequest extends DevGetRequest {
	
	static final String TAG = CleanSdCardRequest.class.getSimpleName();

	public CleanSdCardRequest(XLDevice reqDev,DeviceCallback cb,final int tag) {
		super(reqDev, null, null, null);
		setListener(new CleanSdCardSuccessListener(this,cb,tag));
		setErrorListener(new CleanSdCardErrorListener(this,cb,tag));
	}
	
	@Override
	public String buildUrlBase() {
		StringBuilder sbUrl = new StringBuilder();
		// The operation text is appended with no separator, so it relies on how the chosen
		// first-try or retry base URL ends.
		sbUrl.append(isFirstTry() ? 
					DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,2) : 
						DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,2));
		sbUrl.append("fname=dlna").append("&opt=cleansd");
		return sbUrl.toString();
	}
}
