/*
 * Opens the remote-download admin page for the current device after checking login, device
 * presence, support and peer id. queryRemoteDownload shows a progress dialog and asks
 * RemoteDownloadManger for the remote user id; RemoteDownloadQueryCallback then hides the dialog
 * and calls handleQueryResult when the result is 0, or openAdminPage otherwise. The status is read
 * as bits: bit 4 clear triggers a bind-status recheck, bit 2 set starts the admin activity.
 */
package com.cyvolio.timealbum.ui.common_logic.remote_download;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineRemoteDownloadAdminActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

public class RemoteDownloadPresenter implements RemoteDownloadAction{
	
	RemoteDownloadView view;
	
	public RemoteDownloadPresenter(RemoteDownloadView view){
		this.view = view;
	}

	@Override
	public void onDownloadClick() {
		// A logged-out user gets a login prompt and no device checks are made.
		if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
			DialogUtil.showLoginRequiredDialog(view.getHostActivity());
		} else {
			if(XZBDeviceManager.getInstance().getCurrentDevice() == null){
				StorageUtil.showNoDeviceHint(view.getHostActivity());
				return ;
			}
			queryRemoteDownload();
		}		
	}
	
	/**
	 * 查询当前设备的远程下载状态
	 */
	private void queryRemoteDownload() {
		XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
		if(DeviceHelper.isUnsupported(dev)){
			DeviceHelper.showUnsupportedDialog(view.getHostActivity(), dev);
			return ;
		}

		String peerId = dev.getUserName();
		// Without a peer id no query is sent, so only a toast is shown and no progress dialog
		// opens.
		if (TextUtils.isEmpty(peerId)) {
			view.showMessage(view.getHostActivity().getString(R.string.cant_get_pid_toast));
			return;
		}
		view.showDialog("查询数据中...", false);
		RemoteDownloadQueryCallback queryCallback = 
				new RemoteDownloadQueryCallback(this, dev, peerId);
		// The device's user name is the same peer id checked above.
		RemoteDownloadManger.getInstance().fetchRemoteUserid(dev.getUserName(),queryCallback );
	}
	
	/**
	 * Reached when the fetch returned 0; falls back to the bind status the manager holds for the
	 * device, and 0 there too means the query failed.
	 */
	final void handleQueryResult(XLDevice dev, String peerId){
		int ret = RemoteDownloadManger.getInstance().getBindStatus(dev);
		if(ret == 0){				
			view.showMessage("查询数据失败");
			return ;
		}
		openAdminPage(ret, dev, peerId);
	}
	
	/**
	 * Example: ret 6 opens the page with no recheck, ret 2 rechecks and opens, ret 4 does nothing,
	 * ret 1 only rechecks.
	 */
	final void openAdminPage(int ret, XLDevice dev, String peerId){
		// 状态位 4 未置位时重新检查绑定状态
		if((ret&4) == 0){
			RemoteDownloadManger.getInstance().checkBindStatus(dev, "onclick");
		}
		// 状态位 2 置位时打开远程下载管理页
		if((ret&2) != 0){
			Intent intent = new Intent(view.getHostActivity(), MineRemoteDownloadAdminActivity.class);
			intent.putExtra("userId", dev.getRemotePassword());
			intent.putExtra("userName", dev.getRemoteUrl());
			intent.putExtra("peerId", peerId);
			view.getHostActivity().startActivity(intent);
			StatHelperConst.user_page_click_9.onEvent();
		}
	}
	


}
