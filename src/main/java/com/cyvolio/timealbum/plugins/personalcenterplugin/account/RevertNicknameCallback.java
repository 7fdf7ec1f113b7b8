/*
 * Receives the result of the nickname sync to the app server and, for any nonzero code, sends the
 * same request once more with no listener.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class RevertNicknameCallback implements UpdateNicknameTask.UpdateResultListener {

	final NicknameUpdateCallback parent;
	final String nickname;

	RevertNicknameCallback(NicknameUpdateCallback parent, String nickname) {
		this.parent = parent;
		this.nickname = nickname;
	}

	@Override
	public void onResult(int code, String msg, String response) {
		// Logs with the activity's tag, reached through the parent callback.
		XLLog.d(((SetUserNicknameActivity) parent.activity).TAG,
				"onResult code:" + code + ";msg:" + msg + ";response:" + response);
		// The retry passes a null listener, so its result is only logged.
		if (code != 0) {
			// 同步失败时再重试一次
			UpdateNicknameTask.updateNickname(
					LoginHelper.getInstance().getUserInfo().getUserId(),
					nickname,
					null);
		}
	}
}
