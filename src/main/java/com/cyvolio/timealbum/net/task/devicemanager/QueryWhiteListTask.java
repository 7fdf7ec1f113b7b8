/*
 * Queries the whitelist endpoint. Sets of user and device IDs go as compact JSON in a whitelist
 * cookie appended after the base task's cookie. setWhiteList fills the CookieEntities holder
 * before the request runs, and getCookie serialises it each time it is called. The reply is posted
 * as a WhiteListEvent: the server's ret and msg on a parsed body, -1 for an empty or unparsable
 * body, and -2 for a transport failure.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.event.common.WhiteListEvent;
import com.cyvolio.timealbum.net.response.QueryWhiteListResponse;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

public class QueryWhiteListTask extends DeviceRequestTask {
	private static final String TAG = QueryWhiteListTask.class.getSimpleName();

	private CookieEntities cookieEntities;

	public class CookieEntities extends Placeholder {
		String[] deviceid;
		String[] userid;
	}

	public QueryWhiteListTask(String userId) {
		this.url = userId;
		cookieEntities = new CookieEntities();
	}

	public void setWhiteList(String []userids,String[] deviceids) {
		// Null or empty arrays leave the previous value in place, which is null until first set.
		if(userids != null && userids.length > 0) {
			this.cookieEntities.userid = userids;
		}

		if(deviceids != null && deviceids.length > 0) {
			this.cookieEntities.deviceid = deviceids;
		}
	}

	private String buildWhiteListCookie() {
		String json = JsonManager.getInstance().getGson().toJson(cookieEntities);
		// Stripping newlines and spaces keeps the cookie on one line, but it also removes spaces
		// inside IDs, e.g. ["a b"] becomes ["ab"].
		String retStr = json.replaceAll("\n", "");
		retStr = retStr.replaceAll(" ", "");
		retStr = " whitelist=" + retStr + ";";
		return retStr;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		String urlStr = ServerConfig.queryWhitelistUrl;
		urlStr += appendCtParam(false);
		return urlStr;
	}

	@Override
	public String getCookie() {
		String whitelistCookie = buildWhiteListCookie();
		String head = super.getCookie() + whitelistCookie;
		XLLog.d(TAG, "Head json = " + whitelistCookie);
		return head;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public void handleResponse(String responseBody) {
		XLLog.d(TAG, "handleMessage" + responseBody);
		try {
			QueryWhiteListResponse queryWhiteListResponse = JsonManager.getInstance().getGson()
					.fromJson(responseBody, QueryWhiteListResponse.class);
			// Gson yields null for an empty body, which is reported the same way as malformed
			// JSON.
			if (queryWhiteListResponse == null) {
				EventBus.getDefault().post(new WhiteListEvent(-1, "json error", null));
				return;
			}
			EventBus.getDefault().post(new WhiteListEvent(queryWhiteListResponse.ret,
					queryWhiteListResponse.msg, queryWhiteListResponse));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			EventBus.getDefault().post(new WhiteListEvent(-1, "json error", null));
		}
	}

	@Override
	public void handleError(int requestCode, VolleyError error) {
		XLLog.d(TAG, "handleError");
		EventBus.getDefault().post(new WhiteListEvent(-2, "volley error", null));
	}
}
