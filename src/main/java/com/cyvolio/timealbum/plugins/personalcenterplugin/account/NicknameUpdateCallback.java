/*
 * Handles the account service's reply to a nickname change. On success it updates the locally held
 * user info, posts a nickname event, sends the same name to the app's own server and closes the
 * screen. On failure it hides the dialog and shows the error, leaving the screen open.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import com.cyvolio.common.member.XLErrorCode;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.UserEventListener;

import de.greenrobot.event.EventBus;

class NicknameUpdateCallback extends UserEventListener {

	final SetUserNicknameActivity activity;

	NicknameUpdateCallback(SetUserNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onUserSetInfo(int aErrorCode, Object aData, String aResponseStr, int aResponseCode) {
		activity.hideDialog();
		if (aErrorCode == 0) {
			ToastUtil.getInstance().show("设置昵称成功");
			// aData is cast to String; the activity passes the new nickname as the last argument
			// of userSetInfo.
			String nickname = (String) aData;
			LoginHelper.getInstance().getUserInfo().setNickName(nickname);
			EventBus.getDefault().post(new AccountChangedEvent(AccountChangedEvent.TYPE_NICKNAME_CHANGED));
			// Closing the screen does not wait for this second request; its result goes only to
			// RevertNicknameCallback.
			UpdateNicknameTask.updateNickname(
					LoginHelper.getInstance().getUserInfo().getUserId(),
					nickname,
					new RevertNicknameCallback(this, nickname));
			activity.finish();
		} else {
			ToastUtil.getInstance().show("设置昵称失败：" + XLErrorCode.getErrorDesc(aErrorCode));
		}
		return true;
	}
}
