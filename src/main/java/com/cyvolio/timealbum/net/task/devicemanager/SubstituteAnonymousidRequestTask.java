/*
 * Asks the server to merge an anonymous ID into a user account and posts a SubstituteUserEvent.
 * The event carries 0 only when the body parses and its ret is 0. Every other outcome posts 1,
 * including an empty body, bad JSON, a missing ret and transport errors.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.common.SubstituteUserEvent;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并匿名用户到账号
 *
 */
public class SubstituteAnonymousidRequestTask extends DeviceRequestTask {
	private static String TAG = SubstituteAnonymousidRequestTask.class.getSimpleName();
	private String userId;
	private String anonymousId;

	public SubstituteAnonymousidRequestTask(String userId, String anonymousId) {
		super();
		// The user ID goes into both the inherited url field, which getUrl reads, and the userId
		// field.
		this.url = userId;
		this.userId = userId;
		this.anonymousId = anonymousId;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.substituteUrl).append("?userid=")
				.append(this.url).append("&anonymousid=").append(this.anonymousId);
		sb.append(appendCtParam(true));
		return sb.toString();
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String response) {
		XLLog.d(TAG, "handleMessage response = " + ((null == response)?"null":response));
		if(null == response || response.isEmpty()) {
			EventBus.getDefault().post(new SubstituteUserEvent(1));
			return;
		}
		try {
			JSONObject jb = new JSONObject(response);
			// A body without an integer ret throws JSONException and lands in the catch, which
			// also posts 1.
			if(jb.getInt("ret") != 0) {
				EventBus.getDefault().post(new SubstituteUserEvent(1));
			} else {
				EventBus.getDefault().post(new SubstituteUserEvent(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new SubstituteUserEvent(1));
		}
	}

	@Override
	public void handleError(int code, VolleyError error) {
		// The code is only logged and the event never carries it, so subscribers cannot tell a
		// transport failure from a rejected merge.
		XLLog.d(TAG, "handleError code = " + code);
		EventBus.getDefault().post(new SubstituteUserEvent(1));
	}
}
