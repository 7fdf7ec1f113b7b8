/*
 * Tells the device to upload its log file through the log endpoint and returns the parsed
 * DevUploadLogFileResponse as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUploadLogFileResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevUploadLogFileRequest extends DevGetRequest
{

	public DevUploadLogFileRequest(XLDevice reqDev)
	{
		super(reqDev, null, null, null);
	}

	@Override
	protected String buildUrlBase()
	{
		StringBuilder sb = new StringBuilder();
		// The first attempt uses the base address and retries use the retry base address. The
		// query itself is just opt=uploadlog.
		sb.append(isFirstTry() ? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_LOG, 2) : 
				DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_LOG, 2)).append("opt=uploadlog");
		return sb.toString();
	}
	
	/**
	 * The request runs on the IO scheduler and results are delivered on the Android main thread,
	 * so subscribers can update the UI directly.
	 */
	public static Observable<DevUploadLogFileResponse> uploadLogFile(XLDevice reqDev) {
		return new DevUploadLogFileRequest(reqDev)
				.getJsonResponseObservable(DevUploadLogFileResponse.class)
				.subscribeOn(Schedulers.io()) 
				.observeOn(AndroidSchedulers.mainThread()); 
	}

}
