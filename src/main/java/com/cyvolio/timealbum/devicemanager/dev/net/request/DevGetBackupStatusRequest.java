/*
 * Asks the device whether one file, given by name, size and source device id, is already backed
 * up. It can run with DeviceCallback listeners, as a one-shot synchronous call
 * (fetchBackupStatusSync) or as an Observable with optional retry (fetchBackupStatus). Each form
 * stores its values with setParams, and buildUrlBase reads them again on each attempt.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupStatusResponse;

import rx.Observable;

public class DevGetBackupStatusRequest extends DevGetRequest {

	/**
	 * Full path of the file on the device. The two path-and-name constructors build it by joining
	 * path, "/" and name.
	 */
	private String fileName;
	private long fileSize;
	private String devId;

	public DevGetBackupStatusRequest(XLDevice reqDev, String fileName, long fileSize,
			String devid, DeviceCallback listener, int requestTag) {
		super(reqDev, null, null, null);
		
		// The fields must be set before sending, because every URL build reads them.
		setParams(fileName, fileSize, devid);
		setListener(new DevGetBackupStatusListener(this, listener, requestTag));
		setErrorListener(new GetBackupStatusErrorListener(this, listener, requestTag)); 
	}

	private void setParams(String fileName, long fileSize, String devid) {
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.devId = devid;
	}

	@Override
	protected String buildUrlBase() {
		StringBuilder sb = new StringBuilder();
		// Uri.encode keeps "/" unescaped and encodes other reserved characters. For example
		// "/DCIM/a b.jpg" is sent as "/DCIM/a%20b.jpg". devId is appended as given, so a null id
		// is written as the text null.
		sb.append(isFirstTry() ? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryBaseUrl(
				getReqDev(), DevUrlBuilder.KIND_DLNA, 2)).append("fname=dlna&opt=getbackupstatus&filename=")
				.append(Uri.encode(fileName, "/")).append("&filesize=").append(fileSize).append("&devid=")
				.append(devId);
		XLLog.g(TAG, "initUrl :" + sb.toString());
		return sb.toString();
	}

	public DevGetBackupStatusRequest(XLDevice reqDev, String fileName, long fileSize,
			String devid) {
		super(reqDev, null, null, null);
		
		setParams(fileName, fileSize, devid);
	}

	/**
	 * Joins path and name before sending: path "/DCIM" and name "a.jpg" give "/DCIM/a.jpg". The
	 * parsed response is returned directly rather than through a callback or Observable.
	 */
	public static DevGetBackupStatusResponse fetchBackupStatusSync(XLDevice reqDev, @NonNull String path,
			String name, long fileSize, String devid) {
		String fullName = path + "/" + name; 
		return new DevGetBackupStatusRequest(reqDev, fullName, fileSize, devid)
				.sendSyncRequest(DevGetBackupStatusResponse.class); 
	}

	/**
	 * Joins path and name the same way fetchBackupStatusSync does, so both forms send the same
	 * filename.
	 */
	public DevGetBackupStatusRequest(XLDevice reqDev, @NonNull String path, String name,
			long fileSize, String devid) {
		super(reqDev, null, null, null);
		
		setParams(path + "/" + name, fileSize, devid);
	}
	
	/**
	 * isRetry goes to setShouldRetry; when it is set, later attempts use the retry base address in
	 * buildUrlBase.
	 */
	public static Observable<DevGetBackupStatusResponse> fetchBackupStatus(boolean isRetry, XLDevice reqDev, @NonNull String path,
			String name, long fileSize, String devid) {
		return new DevGetBackupStatusRequest(reqDev, path, name, fileSize, devid)
				 .setShouldRetry(isRetry)
				.getJsonResponseObservable(DevGetBackupStatusResponse.class);
	}


}
