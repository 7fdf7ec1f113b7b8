/*
 * Handles a scanned code that names a download device. It asks the user to confirm binding, sends
 * the bind request through XZBDeviceManager and reacts to the BindDeviceEvent reply. After a first
 * binding it offers a rename and reacts to the UpdateDeviceNameEvent reply. The handler registers
 * on the event bus just before each request and unregisters when a reply arrives, so replies are
 * received only while a request is outstanding. Dialog listeners are given this handler so they
 * can act on it.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.graphics.Color;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UpdateDeviceNameEvent;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeUrlParser;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.dialog.DeviceNameExDialog;

import de.greenrobot.event.EventBus;

/**
 * 绑定下载宝
 */
public class BindDeviceHandler extends ScanResultHandler {

	/**
	 * Set on each handleResult call and used by every later dialog and reply handler, so none of
	 * those may run before a scan has been handled.
	 */
	ScanQRCodeActivity activity;

	/**
	 * 扫描下载宝后事件处理
	 */
	@Override
	public boolean handleResult(String scanResult, ScanQRCodeActivity activity) {
		this.activity = activity;
		boolean result = false;
		QRCodeUrlParser.ScanResult sr = QRCodeUrlParser.parseScanUrl(scanResult);
		// Only scan type 0 counts as a bind request; any other type returns false.
		if(sr.scanType==0){
			showBindDialog(sr.deviceId);
			result = true;
		}
		return result;
	}

	/**
	 * 绑定下载宝操作
	 * 
	 * @param deviceId
	 */
	final void bindDevice(String deviceId) {
		// Registers before sending the request so the BindDeviceEvent reply is not missed; the
		// reply handler unregisters.
		EventBusHelper.register(this);
		// The progress dialog stays up until the BindDeviceEvent handler hides it.
		activity.showDialog("关联下载宝中...", false);
		XZBDeviceManager.getInstance().bindDevice(deviceId,
				LoginHelper.getInstance().getUserInfo().getUserId(),
				LoginHelper.getInstance().getUserInfo().getSessionId(),
				StorageUtil.getDisplayName(deviceId));
	}

	/**
	 * 关联下载宝弹框
	 * 
	 * @param deviceId
	 */
	private void showBindDialog(final String deviceId) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("发现设备");
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent("发现『" + StorageUtil.getDisplayName(deviceId)
				+ "』设备，是否立即关联？");
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("暂不关联");
		confirmDialog.setRightButtonText("马上关联");
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog
				.setRightButtonListener(new BindDeviceClickListener(this,
						deviceId));
		confirmDialog
				.setLeftButtonListener(new ConnectRetryClickListener(this));

		confirmDialog
				.setOnCancelListener(new ConnectCancelListener(this));
		confirmDialog.show();
	}

	/**
	 * 修改设备名称后，返回修改结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(UpdateDeviceNameEvent event) {
		// Unregisters first, so later name updates are not received unless renameDevice registers
		// again.
		EventBusHelper.unregister(this);
		activity.hideDialog();

		if (event.getErrorCode() == 0) {
			activity.showMessage("修改设备名称成功");
			XLDevice device = XZBDeviceManager.getInstance().findDeviceById(
					event.getName());
			// If the device is not found, no list event is posted, but the success message still
			// shows.
			if (device != null) {
				device.setDeviceModel(event.getUrl());
				EventBus.getDefault().post(
						new DeviceListEvent(6, 1, null, XZBDeviceManager.getInstance()
								.getCurrentDevice().getSerialNumber()));
			}
		} else {
			activity.showMessage("修改设备名称失败，请稍后重试!");
		}
		// The activity finishes after both success and failure.
		activity.finish();
	}

	/**
	 * 关联下载宝后，返回关联结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(BindDeviceEvent event) {
		EventBusHelper.unregister(this);
		activity.hideDialog();
		int errorCode = event.getErrorCode();
		if (errorCode == 0) {
			StatHelper.forEvent("成功").onEvent();
			// A user with no bound device is offered a rename; otherwise the scan screen closes.
			if (!LoginHelper.getInstance().getUserInfo().hasBoundDevice()) {
				showRenameDialog(event.getName());
			} else {
				activity.finish();
			}
		} else if (2 == errorCode) { // 绑定失败
			// State 605 gets its own message and no failure statistic; other states record a
			// statistic that includes the state code.
			if (event.getState() == 605) {
				DialogUtil.showTwoButtonDialog(activity, "温馨提示", "下载宝 Lite版仅支持绑定一个迅雷账号，如果想多账号使用，请使用下载宝专业版。", "我知道了",
						"去了解", new ScanAgainClickListener(this),
						new BuyDeviceClickListener(this));
			} else {
				StatHelper.forEvent("失败:" + event.getState()).onEvent();
				DialogUtil.showTwoButtonDialog(activity, "温馨提示", "关联下载宝失败，返回码（"
						+ event.getState() + "），是否查看问题原因？", "取消", "确定",
						new ScanAgainDismissClickListener(this),
						new CloseClickListener(this));
			}
		} else if (1 == errorCode) {// 重复绑定
			StatHelper.forEvent("失败:已经关联过").onEvent();
			DialogUtil.showTitledDialog(activity, "关联下载宝失败",
					"您已经关联过此下载宝，不需要再次关联！", "我知道了", new ScanAgainDismissListener(this));
		} else if (3 == errorCode) {// 禁止关联
			StatHelper.forEvent("失败:禁止关联").onEvent();
			DialogUtil.showTitledDialog(activity, "关联下载宝失败",
					"当前设备不允许他人关联，请联系设备管理员后重试！", "我知道了",
					new ScanAgainOnDismissListener(this));
		} else {
			// An unknown error code only records a statistic: the progress dialog is already
			// hidden and the activity stays open.
			StatHelper.forEvent("失败:未知").onEvent();
		}
	}

	/**
	 * 重命名弹框
	 * 
	 * @param deviceId
	 */
	private void showRenameDialog(String deviceId) {
		 // The name from the bind reply is used both as the rename target's id and to build the
		 // suggested display name.
		 DeviceNameExDialog dialog = new DeviceNameExDialog(activity);
		 dialog.setName(StorageUtil.getDisplayName(deviceId));
		 dialog.setRightButtonListener(new RenameDeviceClickListener(this, dialog, deviceId));
		 dialog.setOnCancelListener(new RenameCancelListener(this));
		 dialog.setTitle("关联成功");
		 dialog.setContent("您还可以重命名该设备");
		 dialog.show();
	}

	/**
	 * 重命名操作
	 * 
	 * @param deviceId
	 * @param content
	 */
	void renameDevice(String deviceId, String content) {
		// Registers before the request so the reply reaches onEventMainThread(UpdateDeviceNameEvent).
		EventBusHelper.register(this);
		activity.showDialog("修改下载宝名称...", false);
		StatHelperConst.scan_rename_1.onEvent();
		XZBDeviceManager.getInstance().updateDeviceAlias(deviceId,
				LoginHelper.getInstance().getUserInfo().getUserId(), content);
	}

}
