/*
 * Carries out the presenter's device requests through the shared LoginHelper and XZBDeviceManager
 * singletons and passes device list results back to the presenter. startSession stores a new user
 * info built from the launch parameters, then clears the device list and the cleared keys.
 * bindDevice asks the manager for a device list, and the answer comes back as a DeviceListEvent
 * delivered on the main thread by EventBus. The instance registers itself at construction, and
 * register and unregister check the current state first, so repeated calls do nothing.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import de.greenrobot.event.EventBus;

public class MobileDeviceModule implements MobileDeviceService {
	private static final String TAG = "MobileDeviceModule";
	
	private MobileDevicePresenter presenter;

	public MobileDeviceModule(MobileDevicePresenter presenter) {
		this.presenter = presenter;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void startSession(Context context, String userId, String userName,
			String sessionId, String rsaKey, int businessType, int isVip,
			int vasType) {
		TimeAlbumApplication.getInstance().setHomeKeyMode(1);
		XZBUserInfo userInfo = new XZBUserInfo();
		userInfo.setLoginType(2);
		userInfo.setUserId(userId);
		userInfo.setLoginName(userName);
		userInfo.setSessionId(sessionId);
		userInfo.setAppId(businessType);
		userInfo.setVasType(vasType);
		userInfo.setIsVip(isVip);
		userInfo.setLoaded(true);

		LoginHelper.getInstance().setUserInfo(userInfo);
		XZBDeviceManager.getInstance().clearDeviceList();
		TimeAlbumConfig.clearClearedKeys();
	}

	@Override
	public boolean connectDevice(XLDevice device) {
		XZBDeviceManager.getInstance().setCurrentDeviceDirect(device);
		XLLog.d(TAG, "deviceid = "
				+ device.getSerialNumber() + " onlinestatus = "
				+ device.getHardwareType() + "; " + device.getFeatureFlags());

		return device.isWhiteListedFeature();
	}

	/**
	 * 监听返回设备列表后的操作
	 */
	public void onEventMainThread(DeviceListEvent event) {
		XLLog.d(TAG, "onEventMainThread enter");

		// Type 5 always shows the manager's list, while type 3 shows it only when result is 0 and
		// the event carries no devices; any other event is ignored. In both cases the list is read
		// from the manager, not from the event.
		if (event.type == 5) {
			presenter.showDeviceList(XZBDeviceManager.getInstance().getXZBDevices());
		}
		else if (event.type == 3) {
			if (event.result == 0
					&& (null == event.devices || 0 == event.devices.size()))
				presenter.showDeviceList(XZBDeviceManager.getInstance().getXZBDevices());
		}
	}

	@Override
	public void bindDevice(String deviceId) {
		// The argument goes straight to requestDeviceList, and the reply is handled in
		// onEventMainThread.
		XZBDeviceManager.getInstance().requestDeviceList(deviceId, "mobilexunlei");
	}

	@Override
	public void register() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void unregister() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
