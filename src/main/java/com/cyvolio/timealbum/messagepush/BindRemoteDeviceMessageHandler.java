/*
 * Reacts to "bindRemoteDevice" pushes, which report that a user bound a device. handleMessage
 * parses the JSON body into BindRemoteDeviceMessage and hands it to operateMessage. operateMessage
 * does nothing unless someone is logged in and XZBDeviceManager knows the device id. For a device
 * the current user already bound, a bind by a different user brings up a tip dialog on the top
 * activity, while a bind by the current user ends processing. Otherwise the device's bind status
 * may be rechecked through RemoteDownloadManger.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.io.Serializable;

/**
 * 绑定远程设备消息推送处理类
 * */
public class BindRemoteDeviceMessageHandler extends BaseMessageHandler {

	private final static String TAG = BindRemoteDeviceMessage.class
			.getSimpleName();

	private static String messageType = "bindRemoteDevice";

	public class BindRemoteDeviceMessage extends Placeholder implements
			Serializable {
		// 设备序列号
		public String deviceId;
		// 用户id
		public String userId;
		// 是否是主人绑定
		public int isMasterBind;
		// 主人userId
		public String masterUserId;
	}

	@Override
	public String getMessageType() {
		return messageType;
	}

	@Override
	public void handleMessage(String strMsg) {
		operateMessage(parseMessage(strMsg));
	}

	@Override
	public void onNotificationClick(Context context) {
	}

	@Override
	public void register() {
		MessagePushManager.getInstance().registerHandler(this.getMessageType(),
				this);
	}

	/**
	 * Any exception from Gson, not only syntax errors, is swallowed, so malformed input yields
	 * null, which operateMessage treats as nothing to do.
	 */
	private BindRemoteDeviceMessage parseMessage(String msg) {
		XLLog.d(TAG, "parseMessage = " + msg);
		BindRemoteDeviceMessage h = null;
		try {
			h = JsonManager.getInstance().getGson()
					.fromJson(msg, BindRemoteDeviceMessage.class);
		} catch (Exception e) {
		}

		return h;
	}

	private void operateMessage(BindRemoteDeviceMessage message) {
		// Logged-out sessions stop here, before the null check and any device lookup.
		if(LoginHelper.getInstance().getUserInfo().isEmpty()){
			return;
		}
		if (message == null) {
			return;
		}
		String deviceId = message.deviceId;
			XLDevice boundDevice = XZBDeviceManager.getInstance()
					.findDeviceById(deviceId);
			// Device ids that XZBDeviceManager does not know are ignored.
			if (boundDevice != null) {
				String pid = boundDevice.getUserName();
				XLLog.d(TAG, "operateMessage BindRemoteDeviceMessage pid = " + pid);
				if (RemoteDownloadManger.getInstance().isBoundAsCurrentUser(
						boundDevice)) { // 当前用户绑定过的设备有其他用户绑定
					if (TextUtils.equals(message.userId, LoginHelper.getInstance().getUserInfo()
							.getUserId())) { // 是当前用户绑定
						// The current user's own bind returns here, which also skips the status
						// check below.
						return;
					} else { // 是其他用户绑定
						// The dialog goes to whatever activity is on top, and any exception it
						// raises is swallowed so processing continues to the status check.
						try {
							DialogUtil
									.showNewUserBoundTip(TimeAlbumApplication
											.getInstance().getTopActivity(),
											boundDevice);
						} catch (Exception e) {
						}

					}
				}
				// Tests only the bit of value 4 in the status flags. With flags 3 (binary 011) the
				// result is 0, so checkBindStatus runs with "bindpush". With flags 5 (binary 101)
				// the result is 4, so the check is skipped.
				if((boundDevice.getStatusFlagsValue()&4) == 0){
                	RemoteDownloadManger.getInstance().checkBindStatus(boundDevice, "bindpush");
                }
			}
	}

}
