package com.cyvolio.timealbum.devicemanager.dev;

import android.app.Activity;
import android.content.Context;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * The checks a screen runs on the box before it opens a box feature; a failing check tells the
 * user why (no box, box offline, no disk, box busy, firmware too old, not signed in).
 *
 * The box's state comes from its status word: FLAG_SYNC_ENABLED marks it offline,
 * isSpecialDevice() online, hasFeatureFlag() a disk that is ready, the mask flag a disk that is
 * still loading, FLAG_BACKUP with a positive operation status a box that is busy.
 */
public class DeviceHelper {

	/** First firmware build that plays the downloaded videos. */
	private static final int VIDEO_SUPPORT_BUILD = 181;
	/** First firmware build with the remote download service. */
	private static final int REMOTE_DOWNLOAD_BUILD = 150;

	private DeviceHelper() {
	}

	private static XLDevice current() {
		return XZBDeviceManager.getInstance().getCurrentDevice();
	}

	private static boolean isLoggedIn() {
		try {
			return LoginHelper.getInstance().getUserInfo().isLoggedIn();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isOnline(XLDevice device) {
		return device != null && !device.hasSpecialFlag() && device.isSpecialDevice();
	}

	public static boolean hasReadyDisk(XLDevice device) {
		return device != null && device.hasFeatureFlag(device.getFeatureFlags());
	}

	/**
	 * @param needLogin  the user must be signed in
	 * @param needOnline the box must be online
	 * @param needDisk   the box's disk must be ready
	 */
	public static boolean checkDeviceState(Activity activity, boolean needLogin, boolean needOnline, boolean needDisk) {
		return checkDevice(activity, current(), needLogin, needOnline, needDisk);
	}

	private static boolean checkDevice(Activity activity, XLDevice device, boolean needLogin, boolean needOnline,
			boolean needDisk) {
		if (needLogin && !isLoggedIn()) {
			DialogUtil.showLoginRequiredDialog(activity);
			return false;
		}
		if (device == null) {
			DialogUtil.showNoDeviceDialog(activity);
			return false;
		}
		if ((needOnline || needDisk) && !isOnline(device)) {
			DialogUtil.showOfflineDeviceDialog(activity);
			return false;
		}
		if (needDisk && !hasReadyDisk(device)) {
			if (device.hasMaskFlag()) {
				DialogUtil.showNoticeDialog(activity, "盒子正在加载硬盘数据，请稍后再试");
			} else {
				DialogUtil.showNoDiskDialog(activity);
			}
			return false;
		}
		return true;
	}

	public static boolean checkDevice(Activity activity, boolean needLogin, boolean needOnline, boolean needDisk) {
		return checkDeviceState(activity, needLogin, needOnline, needDisk);
	}

	public static boolean checkDeviceAvailable(Activity activity, boolean needLogin, boolean needOnline, boolean needDisk) {
		return checkDeviceState(activity, needLogin, needOnline, needDisk);
	}

	/**
	 * The current box is online.
	 *
	 * @param needOnline the box must be online
	 * @param needLogin  the user must be signed in
	 */
	public static boolean checkDeviceReady(Activity activity, boolean needOnline, boolean needLogin) {
		return checkDeviceState(activity, needLogin, needOnline, false);
	}

	/** The box is online with its disk ready. */
	public static boolean checkDeviceReady(Activity activity, XLDevice device) {
		return checkDevice(activity, device, false, true, true);
	}

	public static boolean checkDeviceConnected(Activity activity) {
		return checkDevice(activity, current(), false, true, false);
	}

	public static boolean isDeviceAvailable(Activity activity, XLDevice device) {
		return checkDeviceReady(activity, device);
	}

	/** Phone backup needs a ready disk and a signed-in user. */
	public static boolean checkMobileBackup(Activity activity, XLDevice device) {
		return checkDevice(activity, device, true, true, true);
	}

	public static boolean checkMobileBackupAvailable(Activity activity, XLDevice device) {
		return checkMobileBackup(activity, device);
	}

	/** SD card backup needs a ready disk only. */
	public static boolean checkSdBackup(Activity activity, XLDevice device) {
		return checkDevice(activity, device, false, true, true);
	}

	public static boolean checkSdBackupAvailable(Activity activity, XLDevice device) {
		return checkSdBackup(activity, device);
	}

	private static int getBuild(XLDevice device) {
		return device instanceof XL9XZBDevice ? ((XL9XZBDevice) device).getVersionBuild() : 0;
	}

	public static boolean isVideoSupported(Activity activity, XLDevice device) {
		if (!checkDevice(activity, device, false, true, false)) {
			return false;
		}
		if (getBuild(device) < VIDEO_SUPPORT_BUILD) {
			DialogUtil.showNoticeDialog(activity, "盒子固件版本过低，请升级固件后使用");
			return false;
		}
		return true;
	}

	/** The box is in the middle of an operation (backup, disk check). */
	public static boolean isDeviceBusy(XLDevice device) {
		return device != null && device.isSpecialFlagPositive();
	}

	public static void showDeviceBusyDialog(Context context, XLDevice device) {
		DialogUtil.showNoticeDialog(context, "盒子正忙，请稍后再试");
	}

	/** The box is online but its disk is not ready: the user is told before going on. */
	public static boolean shouldShowTip(XLDevice device) {
		return isOnline(device) && !hasReadyDisk(device);
	}

	public static void showTip(Context context, XLDevice device) {
		if (device != null && device.hasMaskFlag()) {
			DialogUtil.showNoticeDialog(context, "盒子正在加载硬盘数据，请稍后再试");
		} else {
			DialogUtil.showNoticeDialog(context, "盒子未连接硬盘");
		}
	}

	/** No box, or the box is offline. */
	public static boolean isUnavailable(XLDevice device) {
		return !isOnline(device);
	}

	public static void showUnavailableDialog(Context context, XLDevice device) {
		if (device == null) {
			DialogUtil.showNoDeviceDialog(context);
		} else {
			DialogUtil.showNoticeDialog(context, "盒子不在线，请检查盒子的网络连接");
		}
	}

	/** The box's firmware has no remote download service. */
	public static boolean isUnsupported(XLDevice device) {
		return device == null || getBuild(device) < REMOTE_DOWNLOAD_BUILD;
	}

	public static void showUnsupportedDialog(Context context, XLDevice device) {
		if (device == null) {
			DialogUtil.showNoDeviceDialog(context);
		} else {
			DialogUtil.showNoticeDialog(context, "盒子固件版本过低，不支持该功能，请升级固件");
		}
	}

	/** Online with a ready disk. */
	public static boolean isUsable(XLDevice device) {
		return isOnline(device) && hasReadyDisk(device);
	}

	/**
	 * Remote use of the box is for VIP members; on the LAN it is for everybody.
	 */
	public static boolean isRemoteAllowed(XLDevice device) {
		if (device == null) {
			return false;
		}
		if (device.isLan()) {
			return true;
		}
		try {
			return LoginHelper.getInstance().getUserInfo().isVip();
		} catch (Exception e) {
			return false;
		}
	}

	/** The box's disk is hidden from this user (mask flag), so its contents are not offered. */
	public static boolean isRestricted(XLDevice device) {
		return device == null || device.hasMaskFlag();
	}
}
