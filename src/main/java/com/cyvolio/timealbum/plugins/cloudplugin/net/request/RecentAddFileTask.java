/*
 * Posts a tag record for a file path on behalf of a user and device, and reports the result
 * through onAddFileResult. The addFile overloads resolve missing ids, build the task and queue it
 * on NetRequestManager. getUrl, getMethod and getBody describe the request, and handleResponse or
 * handleError turn its outcome into a callback.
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

import org.json.JSONObject;

public class RecentAddFileTask extends DeviceRequestTask {
	private static final String TAG = RecentAddFileTask.class.getSimpleName();
	private String userId;
	private String deviceId;
	private String oldTagPath;
	private String tagPath;
	private long fileSize;
	private int tagType;
	private FileTaskCallback listener;

	/**
	 * Stores the values as given except tagType, which is limited to 1..3. For example, the
	 * path-only addFile overload passes 0, which is stored as 3.
	 */
	public RecentAddFileTask(String userId, String deviceId, String oldTagPath, String tagPath, long fileSize, int tagType,
			FileTaskCallback listener) {
		super();
		this.userId = userId;
		this.deviceId = deviceId;
		this.oldTagPath = oldTagPath;
		this.tagPath = tagPath;
		this.fileSize = fileSize;
		// unknown tag types fall back to type 3
		switch (tagType) {
		case 1:
			this.tagType = tagType;
			break;
		case 2:
			this.tagType = tagType;
			break;
		case 3:
			this.tagType = tagType;
			break;
		default:
			this.tagType = 3;
			break;
		}
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder("http://tags.example/api/tags");
		url.append("?userid=").append(userId);
		url.append("&deviceid=").append(deviceId);
		XLLog.d(TAG, "url:" + url.toString());
		return url.toString();
	}

	@Override
	public String getBody() {
		String body = null;
		try {
			JSONObject object = new JSONObject();
			JSONObject tagObject = new JSONObject();
			// The tag object id is a fixed 1 for every request; the remove task sends the same 1
			// as tagobjectid.
			tagObject.put("id", 1);
			JSONObject tagTypeObject = new JSONObject();
			tagTypeObject.put("id", tagType);
			object.put("tagObject", tagObject);
			object.put("tagTypeObject", tagTypeObject);
			// The old path is sent only when non-empty, so the first addFile overload, which
			// passes null, never sends it.
			if (!TextUtils.isEmpty(oldTagPath)) {
				object.put("oldtagPath", oldTagPath);
			}
			object.put("tagPath", tagPath);
			// A size of zero or less is left out; the path-only overload passes 0, so it never
			// sends a size.
			if (fileSize > 0) {
				object.put("tagFileSize", fileSize);
			}
			object.put("userID", userId);
			object.put("deviceID", deviceId);
			XLLog.d(TAG, "body:" + object.toString());
			body = object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "response" + response);
		try {
			JSONObject object = new JSONObject(response);
			int code = object.optInt("code");
			String msg = object.optString("msg");
			// 201 is the only success code here; a 200 or a missing code (optInt gives 0) falls
			// through to the failure callback.
			if (code == 201) {
				if (listener != null) {
					listener.onAddFileResult(0, msg);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onAddFileResult(-1, null);
		}
	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		// The Volley error text is only logged; the listener gets -1 and a null message.
		XLLog.d(TAG, "errorCode:" + errorCode + ";errorMsg:" + error.getMessage());
		if (listener != null) {
			listener.onAddFileResult(-1, null);
		}
	}

	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	public static void addFile(String userId, String deviceId, String tagPath, long fileSize, int tagType,
			FileTaskCallback listener) {
		doAddFile(userId, deviceId, null, tagPath, fileSize, tagType, listener);
	}

	public static void addFile(String userId, String deviceId, String oldTagPath, String tagPath,
			FileTaskCallback listener) {
		doAddFile(userId, deviceId, oldTagPath, tagPath, 0, 0, listener);
	}

	/**
	 * Null or empty ids fall back to the logged-in user's id and the current device's id before
	 * the task is built and queued.
	 */
	private static void doAddFile(String userId, String deviceId, String oldTagPath, String tagPath, long fileSize,
			int tagType, FileTaskCallback listener) {
		if (TextUtils.isEmpty(userId)) {
			userId = LoginHelper.getInstance().getUserInfo().getUserId();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
		}
		RecentAddFileTask task = new RecentAddFileTask(userId, deviceId, oldTagPath, tagPath, fileSize, tagType, listener);
		NetRequestManager.getInstance().addTask(task);
	}
}
