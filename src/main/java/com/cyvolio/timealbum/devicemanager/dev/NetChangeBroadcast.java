/*
 * Watches connectivity broadcasts, sorts the active network into Wi-Fi, mobile or no network, and
 * posts a NetChangeEvent on the default EventBus only when that kind changes or the Wi-Fi SSID
 * differs from the last one seen. The last kind and SSID live in static fields, so every instance
 * of this receiver shares them.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.event.NetChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 网络连接变化
 * 如果wifi换了，也要通知一下
 */
public class NetChangeBroadcast extends BroadcastReceiver{
	private final static String TAG = NetChangeBroadcast.class.getSimpleName();
	
	// 1 = WIFI, 2 = MOBILE, 3 = NO NET, -1 = not yet known
	private static int lastNetworkType = -1;
	/**
	 * Null whenever the last recorded state was not Wi-Fi, so any later Wi-Fi connection counts as
	 * a change.
	 */
	private static String lastWifiSsid = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive enter");
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {  
			Log.d(TAG, "onReceive net change");
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
	        // Wi-Fi counts only when connected; a Wi-Fi network that is still connecting falls
	        // through to the no-network branch.
	        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnected()) {  
	        	TimeAlbumApplication.getInstance();
	        	WifiManager wifiManager = (WifiManager)TimeAlbumApplication.getContext().getSystemService(Context.WIFI_SERVICE);
	            wifiManager.getWifiState();
	            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	            String currentWifiSsid = wifiInfo != null ? wifiInfo.getSSID() : null; 
	            // With no SSID available, nothing is posted and both static fields keep their old
	            // values.
	            if (currentWifiSsid != null) {
		            Log.d(TAG, "onReceive net WIFI ssid = " + currentWifiSsid);
		            // Example: last state Wi-Fi "A"; joining "B" posts an event, while a repeat
		            // broadcast for "A" posts nothing.
		            if (lastNetworkType != 1 || lastWifiSsid == null 
		            		|| !currentWifiSsid.equals(lastWifiSsid)) {
		            	lastNetworkType = 1;
		            	Log.d(TAG, "onReceive net change current WIFI!");
		            	// The second argument is the type code; the first is 1 in every post here.
		            	EventBus.getDefault().post(new NetChangeEvent(1, 1));
		            }		            
	            	lastWifiSsid = currentWifiSsid;
	            }
	        } else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE && activeNetInfo.isConnected()) {
	        	lastWifiSsid = null;
	        	if (lastNetworkType != 2) {
	        		lastNetworkType = 2;
	        		Log.d(TAG, "onReceive net change current MOBILE!");
	        		EventBus.getDefault().post(new NetChangeEvent(1, 2));
	        	}
	        } else {
				// Reached for a null active network, a disconnected one, or any type other than
				// Wi-Fi and mobile.
				lastWifiSsid = null;
	        	if (lastNetworkType != 3) {
	        		lastNetworkType = 3;
	        		Log.d(TAG, "onReceive net change current NO NET!");
	        		EventBus.getDefault().post(new NetChangeEvent(1, 3));
	        	}
	        }
		}
	}

}
