/*
 * Receives push messages of type "bindDevice": register() files this handler with
 * MessagePushManager under that type, and handleMessage logs the JSON body and parses it with the
 * shared Gson into a BindDeviceMessage.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.tools.JsonManager;

import java.io.Serializable;

public class BindDeviceMessageHandler extends BaseMessageHandler {
	private static String TAG = BindDeviceMessageHandler.class.getSimpleName();
	/**
	 * Key that MessagePushManager.dispatchMessage matches against the payload's msgType to route
	 * messages here.
	 */
	private String messageType = "bindDevice";
	@Override
	public void handleMessage(String strMsg) {
		XLLog.c(TAG, "enter handlerMessage msg=" + strMsg);
		BindDeviceMessage bindDeviceMessage = parseMessage(strMsg);
		
		if (bindDeviceMessage != null) {
		}
	}

	@Override
	public void onNotificationClick(Context context) {
	}

	@Override
	public void register() {
		// Needs MessagePushManager.init to have run, since init creates the handler map; a later
		// registration under the same type replaces this one.
		MessagePushManager.getInstance().registerHandler(this.getMessageType(), this);
	}
	
	/**
	 * 获取该推送类型的字符串。
	 * @return 推送类型的字符串。
	 */
	@Override
	public String getMessageType() {
		return messageType;
	}
	
	/**
	 * Returns null when the JSON is rejected with JsonSyntaxException, so callers must check for null.
	 */
	private BindDeviceMessage parseMessage(String msg){
		BindDeviceMessage h = null;
		try {
			h = JsonManager.getInstance().getGson().fromJson(msg, BindDeviceMessage.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		return h;
	}
	
	/**
	 * Gson fills these public fields by matching JSON keys to field names; unknown keys are
	 * skipped and absent keys leave null, or 0 for bindType.
	 */
	private class BindDeviceMessage extends Placeholder implements Serializable {
		public String masterUserId;
		public String pid;
		public int bindType;
		public String userId;
		public String deviceId;
	}
}
