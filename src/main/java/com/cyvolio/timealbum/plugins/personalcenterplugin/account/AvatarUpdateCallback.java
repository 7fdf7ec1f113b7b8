/*
 * Handles the reply to an avatar upload that the avatar screen starts. It always hides the
 * progress dialog first. On success it evicts the cached avatar, posts an avatar event and closes
 * the screen. On any other code it only shows the error description and leaves the screen open.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import com.cyvolio.common.member.XLErrorCode;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.UserEventListener;

import de.greenrobot.event.EventBus;

class AvatarUpdateCallback extends UserEventListener {

	final SetUserAvatarActivity activity;

	AvatarUpdateCallback(SetUserAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onUserSetAvatar(int aErrorCode, Object aData, String aResponseStr, int aResponseCode) {
		activity.hideDialog();
		if (aErrorCode == 0) {
			ToastUtil.getInstance().show("设置头像成功");
			activity.clearAvatarCache();
			EventBus.getDefault().post(new AccountChangedEvent(AccountChangedEvent.TYPE_AVATAR_CHANGED));
			activity.finish();
		} else if (aErrorCode == 16781285) {
			// For this code the same steps as success run, but the toast shows this code's
			// description instead of the success text.
			ToastUtil.getInstance().show(XLErrorCode.getErrorDesc(aErrorCode));
			activity.clearAvatarCache();
			EventBus.getDefault().post(new AccountChangedEvent(AccountChangedEvent.TYPE_AVATAR_CHANGED));
			activity.finish();
		} else {
			String errorDesc = XLErrorCode.getErrorDesc(aErrorCode);
			ToastUtil.getInstance().show("设置用户头像失败:" + errorDesc);
		}
		return true;
	}
}
