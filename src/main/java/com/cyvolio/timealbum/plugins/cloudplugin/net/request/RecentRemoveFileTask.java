/*
 * Deletes a tag record for a file path with a DELETE request whose parameters all travel in the
 * query string, and reports the result through onRemoveFileResult. removeFile fills a missing user
 * or device id from the logged-in user and the current device, then queues the task on
 * NetRequestManager. Only a parsed body with code 200 counts as success.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RecentRemoveFileTask extends DeviceRequestTask {
	private static final String TAG = RecentRemoveFileTask.class.getSimpleName();
	private String userId;
	private String deviceId;
	private String tagPath;
	private int tagType;
	private FileTaskCallback listener;

	public RecentRemoveFileTask(String userId, String deviceId, String tagPath, int tagType,
			FileTaskCallback listener) {
		super();
		this.userId = userId;
		this.deviceId = deviceId;
		this.tagPath = tagPath;
		this.tagType = tagType;
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder("http://tags.example/api/tags");
		url.append("?tagpath=");
		try {
			// The path is URL-encoded so characters like spaces, & or / cannot break the query;
			// for example, a/b c becomes a%2Fb+c. The user and device ids below are appended
			// unencoded.
			url.append(URLEncoder.encode(tagPath, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url.append(tagPath);
		}
		url.append("&userid=").append(userId);
		url.append("&deviceid=").append(deviceId);
		// Fixed object id 1, matching the tagObject id that the add task sends in its body.
		url.append("&tagobjectid=").append(1);
		XLLog.d(TAG, "url:" + url.toString());
		return url.toString();
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "response" + response);
		try {
			JSONObject object = new JSONObject(response);
			int code = object.optInt("code");
			String msg = object.optString("msg");
			// Success here is 200, whereas the add task expects 201.
			if (code == 200) {
				if (listener != null) {
					listener.onRemoveFileResult(0, msg);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Non-200 codes and unparsable bodies both end here with -1 and a null message.
		if (listener != null) {
			listener.onRemoveFileResult(-1, null);
		}
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "errorCode:" + errorCode + ";errorMsg" + error.getMessage());
		if (listener != null) {
			listener.onRemoveFileResult(-1, null);
		}
	}

	@Override
	public int getMethod() {
		return Request.Method.DELETE;
	}

	public static void removeFile(String userId, String deviceId, String tagPath, int tagType,
			FileTaskCallback listener) {
		if (TextUtils.isEmpty(userId)) {
			userId = LoginHelper.getInstance().getUserInfo().getUserId();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
		}
		RecentRemoveFileTask task = new RecentRemoveFileTask(userId, deviceId, tagPath, tagType, listener);
		NetRequestManager.getInstance().addTask(task);
	}
}
