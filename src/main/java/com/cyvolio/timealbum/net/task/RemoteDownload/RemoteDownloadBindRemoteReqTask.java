/*
 * Binds a remote device to the logged-in account. The device is identified by pid, deviceId and
 * deviceName in the URL, and the account fields, nickname and pid go as cookie parameters. The
 * JSON reply is parsed with Gson into RemoteDownloadBindResponse and posted as a
 * RemoteDownloadBindEvent with the pid as its bind key, which tells subscribers which device the
 * event belongs to. Network failures post the HTTP status when there is one, otherwise -3; parse
 * failures post -2.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import android.net.Uri;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadBindEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadBindResponse;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RemoteDownloadBindRemoteReqTask extends RemoteDownloadAbstractRequest {

	private String deviceId;
	private String deviceName;
	private String mPid;
	private static final String TAG=RemoteDownloadBindRemoteReqTask.class.getSimpleName();

	public RemoteDownloadBindRemoteReqTask(String pid, String deviceId, String deviceName) {
		mPid = pid;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String buildParams() {
		// userid，sessionid
		HashMap<String, String> cookieMap = new HashMap<String, String>();
		cookieMap.put("userid", LoginHelper.getInstance().getUserInfo().getUserId());
		cookieMap.put("sessionid", LoginHelper.getInstance().getUserInfo().getSessionId());
		String nickname=LoginHelper.getInstance().getUserInfo().getNickName();
		cookieMap.put("nickname",encode(nickname));
		cookieMap.put("clientoperationid", String.valueOf(LoginHelper.getInstance().getUserInfo().getClientOperationId()));
		cookieMap.put("pid", mPid);
		XLLog.d(TAG, "cookie = " + cookieMap.keySet().toString());
		return FileSizeFormat.toCookieString(cookieMap);
	}

	@Override
	public String getUrl() {
		StringBuffer bindRemoteUrl = new StringBuffer();
		bindRemoteUrl.append(ServerConfig.bindPeerApi);
		bindRemoteUrl.append("?pid=").append(mPid);
		bindRemoteUrl.append("&deviceid=").append(deviceId);
		// Only deviceName is encoded, with Uri.encode; pid and deviceId are appended as given.
		bindRemoteUrl.append("&deviceName=").append(Uri.encode(deviceName));
		// getCommonParams begins with '&', which fits because '?pid=' has already opened the
		// query.
		bindRemoteUrl.append(getCommonParams());
		XLLog.info(TAG, "url=" + bindRemoteUrl.toString());
		return bindRemoteUrl.toString();
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		// The incoming code is replaced: it is -3 when no HTTP response came back, otherwise the
		// status, so a 404 reply posts 404.
		errorCode = -3;
		String message = error.toString();
		if (error != null && error.networkResponse != null) {
			errorCode = error.networkResponse.statusCode;
			message += ", errorcode = " + errorCode;
		}
		XLLog.info(TAG, "pid = " + mPid+ ", handleError: errormessage = " + message);	
		RemoteDownloadBindEvent event = new RemoteDownloadBindEvent(getRequestId(), errorCode, null, getUserData());
		event.setBindKey(mPid);
		EventBus.getDefault().post(event);
	}
	@Override
	public void handleResponse(String response) {
		XLLog.info(TAG, "pid = " + mPid + ", handleMessage response = " + response);
		RemoteDownloadBindEvent event;
		try {
			Gson gson=new Gson();
			// Any exception from Gson, not only a syntax error, leads to -2 with a null response;
			// a parse that succeeds posts 0 whatever the fields inside it say, and an empty body
			// parses to null and still posts 0.
			RemoteDownloadBindResponse bindResponse=gson.fromJson(response, RemoteDownloadBindResponse.class);
			event = new RemoteDownloadBindEvent(getRequestId(), 0, bindResponse, getUserData());
		} catch (Exception e) {
			event = new RemoteDownloadBindEvent(getRequestId(), -2, null, getUserData());
		}
		// Set on both paths, so every event carries the pid it was sent for.
		event.setBindKey(mPid);
		EventBus.getDefault().post(event);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

}
