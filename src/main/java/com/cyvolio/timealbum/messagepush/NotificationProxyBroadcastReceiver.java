/*
 * Handles taps on push notifications: reads the handler NotificationManager stored under
 * "MessageHandler" and calls its onNotificationClick.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseMessageHandler h = (BaseMessageHandler) intent.getSerializableExtra("MessageHandler");
		if(h != null){
			h.onNotificationClick(context);
		}
	}

}
