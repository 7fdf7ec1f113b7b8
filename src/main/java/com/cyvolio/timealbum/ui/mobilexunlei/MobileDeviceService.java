/*
 * Operations the presenter needs from the device layer: starting a session, choosing a device,
 * requesting the list and event registration. MobileDeviceModule implements them.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Context;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public interface MobileDeviceService {

	void startSession(Context context, String userId, String userName, String sessionId,
			String rsaKey, int businessType, int isVip, int vasType);
	
	boolean connectDevice(XLDevice device);
	
	void bindDevice(String userId);
	
	void register();
	void unregister();
}
