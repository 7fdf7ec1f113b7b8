/*
 * Reads the user id, user name and session id from LoginHelper's user info. It turns a null or any
 * thrown exception into an empty string, so DevUrlBuilder never passes null to Uri.encode.
 */
package com.cyvolio.timealbum.devicemanager.dev.net;

import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * The signed-in user's identity as the box requests send it. Empty strings while nobody is
 * signed in.
 */
public class UserInfoCenter {

	public static String getUserId() {
		try {
			// The id is read as an Object and turned into text with String.valueOf, whatever its
			// type.
			Object userId = LoginHelper.getInstance().getUserInfo().getUserId();
			return userId == null ? "" : String.valueOf(userId);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static String getUserName() {
		try {
			String userName = LoginHelper.getInstance().getUserInfo().getUserName();
			return userName == null ? "" : userName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSessionId() {
		try {
			String sessionId = LoginHelper.getInstance().getUserInfo().getSessionId();
			return sessionId == null ? "" : sessionId;
		} catch (Exception e) {
			return "";
		}
	}
}
