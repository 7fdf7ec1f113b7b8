/*
 * Fetches one page of backed-up files from the device's DLNA endpoint. The page is chosen by a
 * start offset, a count and a device id. The values are stored by setParams in the constructor and
 * read again each time buildUrlBase runs. Results go to DeviceCallback through the listeners, or
 * are returned as an Observable by fetchBackupFiles.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;

import rx.Observable;

public class DevGetBackupFilesRequest extends DevGetRequest
{
	/**
	 * Offset of the first entry requested; sent as given, with no range check.
	 */
	private int start;
	private int count;
	/**
	 * Device whose backups are listed; a null or empty id sends an empty devid value.
	 */
	private String devId;

	public DevGetBackupFilesRequest(XLDevice reqDev, int start, int count, String devid,
			DeviceCallback listener, int requestTag)
	{
		super(reqDev, null, null, null);
		// Must run before the request is sent, because buildUrlBase reads these fields on each
		// attempt.
		setParams(start, count, devid);
		setListener(new DevGetBackupFilesListener(this, listener, requestTag));
		setErrorListener(new DevGetBackupFilesErrorListener(this, listener, requestTag));

	}

	private void setParams(int start, int count, String devid)
	{
		this.start = start;
		this.count = count;
		this.devId = devid;
	}

	@Override
	public String buildUrlBase()
	{
		StringBuilder sb = new StringBuilder();
		// With start 0, count 20 and a null devId, the query ends
		// "opt=getbackupfiles&start=0&count=20&devid=". The devid value is empty, never the text
		// null.
		sb.append(isFirstTry() ? DevUrlBuilder.getBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.getRetryBaseUrl(
				getReqDev(), DevUrlBuilder.KIND_DLNA, 2)).append("fname=dlna&opt=getbackupfiles&start=").append(start)
				.append("&count=").append(count).append("&devid=")
				.append(TextUtils.isEmpty(devId) ? "" : devId);
		return sb.toString();
	}

	public DevGetBackupFilesRequest(XLDevice reqDev, int start, int count, String devid)
	{
		super(reqDev, null, null, null);
		setParams(start, count, devid);
	}

	/**
	 * Uses the listener-free constructor, so the parsed page reaches the caller only through the
	 * Observable.
	 */
	public static Observable<DevGetBackupFilesResponse> fetchBackupFiles(XLDevice reqDev,
			int start, int count, String devid)
	{
		return new DevGetBackupFilesRequest(reqDev, start, count, devid)
				.getJsonResponseObservable(DevGetBackupFilesResponse.class);
	}

}
