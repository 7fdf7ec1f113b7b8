/*
 * Asks the device's storage CGI endpoint, with opt=test_file and function=get, about a file or
 * directory at a path. It sends the encoded path, a size and a directory flag. The callback
 * constructor wires listeners. existsFile builds a listener-free request and maps the raw response
 * to a DevExistFileResponse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevExistFileResponse;

import rx.Observable;

public class DevExistsFileRequest extends DevGetRequest {
	static final String TAG = DevExistsFileRequest.class.getSimpleName();

	String filePath = null;
	/**
	 * Sent as filesize exactly as given; nothing here checks it.
	 */
	long fileSize = 0;

	public DevExistsFileRequest(XLDevice reqDev, String path, long size) {
		super(reqDev, null, null, null);
		filePath = path;
		fileSize = size;
	}

	public DevExistsFileRequest(XLDevice reqDev, String path, long size, DeviceCallback cb, final int tag) {
		super(reqDev, null, null, null);
		filePath = path;
		fileSize = size;
		setListener(new ExistsFileResponseListener(this, cb, tag));
		setErrorListener(new ExistsFileErrorListener(this, cb, tag));
	}
	
	public static Observable<DevExistFileResponse> existsFile(XLDevice reqDev, String path, long size) {
		DevExistsFileRequest request = new DevExistsFileRequest(reqDev, path, size);
		return request.getRawResponseObservable().map(new ExistFileResponseMapper());
	}

	@Override
	public String buildUrlBase() {
		boolean isDir = false;
		// A trailing slash marks the path as a directory: "/photos/" sends dirflag=1, while
		// "/photos/a.jpg" sends dirflag=0. filePath must be non-null or this call throws.
		if(filePath.endsWith("/") ) {
			isDir = true;
		}
		
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(isFirstTry() ? 
					DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_CGI,2) :
						DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_CGI,2));
		String encodedPath = Uri.encode(filePath);
		sbUrl.append("fname=storage").append("&opt=test_file")
			.append("&filename=").append(encodedPath)
			.append("&filesize=").append(fileSize)
			.append("&dirflag=").append(isDir?1:0)
			.append("&incre=0")
			.append("&function=get");
		
		XLLog.d(TAG,"url = " + sbUrl.toString()+String.format(";  fileexist : %s",encodedPath));

		return sbUrl.toString();
	}
}
