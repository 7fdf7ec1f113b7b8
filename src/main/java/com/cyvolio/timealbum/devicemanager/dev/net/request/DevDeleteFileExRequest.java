/*
 * Asks the device's dlna endpoint, with opt=delfileex, to delete a list of file paths that travel
 * as a filelist parameter rather than in the URL. In the callback style, the caller builds the
 * request, sets the paths with setFilePaths and relies on the listeners. In the Rx style,
 * deleteFiles passes the paths to the constructor and parses the reply as JSON into
 * DevDeleteFileExResponse. Paths are joined with "|" and URL-encoded when getParams first runs.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevDeleteFileExResponse;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DevDeleteFileExRequest extends DevGetRequest{
	
	static final String TAG = DevDeleteFileExRequest.class.getSimpleName();

	private String[] mFilePathArray;
	private Map<String, String> params;

	public DevDeleteFileExRequest(XLDevice reqDev, DeviceCallback cb,final int tag) {
		super(reqDev, null, null, null);
		// 30-second timeout, no retries, backoff multiplier 1; the Rx constructor below does not
		// set this policy.
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
		setListener(new DeleteFileExResponseListener(this,cb,tag));
		setErrorListener(new DeleteFileExErrorListener(this,cb,tag));
	}
	
	@Override
	protected String buildUrlBase() {
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,2) : 
								DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_DLNA,2));

		sbUrl.append("fname=dlna").
			append("&opt=delfileex");
		return sbUrl.toString();
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Cached after the first call, so setFilePaths must come before it and paths set later are
		// not sent. For {"/a","/b"}, the joined text "/a|/b" goes out as %2Fa%7C%2Fb.
		if(params == null) {
			params = new HashMap<String, String>();
			String filePaths = ArrayJoiner.join(mFilePathArray, "|");
			filePaths = Uri.encode(filePaths);
			params.put("filelist", filePaths);
			XLLog.d(TAG, "mFilePathArray = " + filePaths);
		}
		return params;
	}
	
	/**
	 * Only takes effect if called before the parameters are first read.
	 */
	public void setFilePaths(String[] filePaths) {
		mFilePathArray = filePaths;
	}
	
	/**
	 * Rxjava方式
	 * @param devInfo
	 * @param filePaths
	 */
	public DevDeleteFileExRequest(XLDevice devInfo, String[] filePaths) {
		super(devInfo, null, null, null);
		mFilePathArray = filePaths;
	}
	
	public static Observable<DevDeleteFileExResponse> deleteFiles(XLDevice devInfo, String[] filePaths) {
		DevDeleteFileExRequest request = new DevDeleteFileExRequest(devInfo, filePaths);
		return request.getJsonResponseObservable(DevDeleteFileExResponse.class);
	}
}
