/*
 * Handles "resetDevice" pushes about a device that was reset. handleMessage parses the body into
 * ResetDeviceMessage, and operateMessage looks up the deviceId by serial number among
 * XZBDeviceManager's devices. The device must be known, an activity must be on top and
 * TimeAlbumConfig.initialized must be false. In that case it requests a fresh device list for the
 * logged-in user and shows a two-button dialog with DismissDialogListener and
 * ScanQrCodeDialogListener. An unknown, empty or unparsable id ends processing with at most a log
 * line.
 */
package com.cyvolio.timealbum.messagepush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 重置设备推送消息处理类
 * 
 * */
public class ResetDeviceMessageHandler extends BaseMessageHandler {

	private final static String TAG = ResetDeviceMessageHandler.class.getSimpleName();
	
	private static String messageType = "resetDevice";

	/**
	 * Gson sets fields by reflection whatever their access, so these package-private fields are
	 * still filled.
	 */
	class ResetDeviceMessage extends Placeholder implements Serializable {
		// 设备序列号
		String deviceId;
		// 用户id
		String userId;
		int type;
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

	private ResetDeviceMessage parseMessage(String msg) {
		ResetDeviceMessage h = null;
		XLLog.d(TAG, "parseMessage = " + msg);
		try {
			// Any exception is swallowed, so bad input returns null and operateMessage stops at
			// its null check.
			h = JsonManager.getInstance().getGson()
					.fromJson(msg, ResetDeviceMessage.class);
		} catch (Exception e) {
		}
		return h;
	}

	private void operateMessage(ResetDeviceMessage message) {
		if (message == null) {
			return;
		}
		String deviceId = message.deviceId;
		// A null or empty deviceId skips all device handling.
		if(!TextUtils.isEmpty(deviceId)){
			// Iterates a copy, so changes to the manager's list during the loop cannot affect it.
			ArrayList<XLDevice> devices = new ArrayList<XLDevice>(
					XZBDeviceManager.getInstance().getXZBDevices());
			XLDevice device = null;
			for(XLDevice d : devices){
				// The first device whose serial number equals deviceId is used.
				if(d.getSerialNumber().equals(deviceId)){
					device = d;
					break;
				}
			}
			if(device == null){
				XLLog.d(TAG, "operateMessage 没有当前设备");
			}else{
				Activity activity = TimeAlbumApplication
						.getInstance().getTopActivity();
				// With no top activity, the message is dropped without refreshing the list.
				if (activity != null) {
					// When TimeAlbumConfig.initialized is true, this returns before the list
					// request and the dialog.
					if(TimeAlbumConfig.initialized){						
						XLLog.d(TAG, "operateMessage 当前设备重置的，返回");
						return;
					}	
					XLLog.d(TAG, "operateMessage 重新获取下列表");
					// The list request is made before the dialog is shown and carries the
					// "resetpushmessage" tag.
					XZBDeviceManager.getInstance().requestDeviceList(
							LoginHelper.getInstance().getUserInfo().getUserId(),
							"resetpushmessage");
						DialogUtil
								.showTwoButtonDialog(
										activity,
										activity.getResources().getString(R.string.guide_title),
										activity.getResources().getString(R.string.reset_success_dialog_content),
										activity.getResources().getString(R.string.i_know),
										activity.getResources().getString(R.string.reset_success_bind_btn),
										new DismissDialogListener(this),
										new ScanQrCodeDialogListener(this,activity));
				}
			}
		}
	}

}
