/*
 * Fetches one page of tagged files for a user and device within a day range. It uses a GET whose
 * parameters all ride in the query string, then parses the JSON reply with Gson into
 * RecentObtainFileListResponse. obtainFileList fills missing ids the same way the add and remove
 * tasks do and queues the task on NetRequestManager. Only a parsed reply with code 200 reaches
 * onFileListResult with code 0 and the parsed object.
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
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.RecentObtainFileListResponse;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

public class RecentObtainFileListTask extends DeviceRequestTask {
	private static final String TAG = RecentObtainFileListTask.class.getSimpleName();
	private int skip;
	private int limit;
	private String dayStart;
	private String dayEnd;
	private String deviceId;
	private String userId;
	private FileTaskCallback listener;

	public RecentObtainFileListTask(int skip, int limit, String dayStart, String dayEnd, String deviceId, String userId,
			FileTaskCallback listener) {
		super();
		this.skip = skip;
		this.limit = limit;
		this.dayStart = dayStart;
		this.dayEnd = dayEnd;
		this.deviceId = deviceId;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		// None of the values are URL-encoded, so dayStart and dayEnd are appended exactly as
		// passed, including the text null when they are null.
		url.append("http://tags.example/api/tags/1?");
		url.append("&deviceid=").append(deviceId);
		url.append("&userid=").append(userId);
		url.append("&skip=").append(skip);
		url.append("&limit=").append(limit);
		url.append("&daystart=").append(dayStart);
		url.append("&dayend=").append(dayEnd);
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
			RecentObtainFileListResponse readValue = JsonManager.getInstance().getGson()
					.fromJson(response, RecentObtainFileListResponse.class);
			// Gson returns null for an empty response body, which lands in the failure callback
			// below.
			if (readValue != null) {
				if (readValue.code == 200) {
					if (listener != null) {
						listener.onFileListResult(0, readValue.msg, readValue);
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-200 code, a null parse or a parse exception all report -1 with no message or data.
		if (listener != null) {
			listener.onFileListResult(-1, null, null);
		}
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		XLLog.d(TAG, "errorCode:" + errorCode + ";errorMsg" + error.getMessage());
		if (listener != null) {
			// Unlike the add and remove tasks, a transport error passes Volley's message on to the
			// listener.
			listener.onFileListResult(-1, error.getMessage(), null);
		}
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	public static void obtainFileList(int skip, int limit, String dayStart, String dayEnd, String deviceId, String userId,
			FileTaskCallback listener) {
		if (TextUtils.isEmpty(userId)) {
			userId = LoginHelper.getInstance().getUserInfo().getUserId();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
		}
		RecentObtainFileListTask task = new RecentObtainFileListTask(skip, limit, dayStart, dayEnd, deviceId, userId,
				listener);
		NetRequestManager.getInstance().addTask(task);
	}

}
