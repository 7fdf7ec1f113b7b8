/*
 * Forwards screen-on and screen-off broadcasts to the listener given in the constructor, as
 * onConnected and onDisconnected; other actions are ignored.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.library.utils.XLLog;

/**
 * 锁屏/解锁屏
 */
public class ScreenChangeBroadcast extends BroadcastReceiver {
	
	private final static String TAG = ScreenChangeBroadcast.class.getSimpleName();
	
	/**
	 * Called without a null check, so the constructor must receive a non-null listener.
	 */
	private DeviceListener screenListener;
	
	public ScreenChangeBroadcast(DeviceListener listener) {
		screenListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			screenListener.onConnected();
	        XLLog.d(TAG, "onReceive screen on");
	    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	    	screenListener.onDisconnected();
	        XLLog.d(TAG, "onReceive screen off");
	    }
	}

}
