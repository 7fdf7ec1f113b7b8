/*
 * Hosts the remote-download settings screen for the current device. onCreate adds
 * SetRemoteDownloadFragment, asks RemoteDownloadManger to check the remote binding and load the
 * box's space, and showChoosePartition stacks a partition picker above it. A picked partition
 * comes back through onPartitionSelected into the settings fragment. Back first pops a stacked
 * picker; otherwise it asks the settings fragment to save.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.os.Bundle;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XL9XZBDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChoosePartitionFragment;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

/**
 * 文件名：MineDownloadSettingActivity<br>
 * 文件描述：下载设置<br>
 */
public class MineDownloadSettingActivity extends TABaseActivity implements
		ChoosePartitionFragment.PartitionChangeListener {

	/** Log标签 */
	public static String TAG = MineDownloadSettingActivity.class
			.getSimpleName();

	/**
	 * Created on each showChoosePartition call and pushed onto the back stack, so back removes it
	 * before leaving the screen.
	 */
	private ChoosePartitionFragment partitionFragment;

	/**
	 * Receives the chosen partition path and decides on back whether the screen may close.
	 */
	SetRemoteDownloadFragment remoteDownloadFragment;

	private XLDevice device = null;

	public static final String EXTRA_USER_ID = "userId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_download_setting);

		String slaveUserId = getIntent().getStringExtra(EXTRA_USER_ID);
		device = XZBDeviceManager.getInstance().getCurrentDevice();
		// The second argument is true only when the logged-in user's id equals the intent's
		// userId; a missing extra gives false.
		remoteDownloadFragment = SetRemoteDownloadFragment.newInstance(
				device.getSerialNumber(),
				LoginHelper.getInstance().getUserInfo().getUserId()
						.equals(slaveUserId));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, remoteDownloadFragment).commit();

		RemoteDownloadManger.getInstance().checkBindToRemote(
				XZBDeviceManager.getInstance().getCurrentDevice(),
				"alertCheck");
		// The current device must be an XL9XZBDevice here, because it is cast.
		RemoteDownloadManger.getInstance().loadBoxSpace(
				(XL9XZBDevice) device);
	}

	public void showChoosePartition(String path, String label) {
		// This activity registers itself as the listener, so a selection comes back through
		// onPartitionSelected.
		partitionFragment = ChoosePartitionFragment.newInstance(2, path,
				label, this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, partitionFragment).addToBackStack(null)
				.commit();

	}

	@Override
	public void onPartitionSelected(String newPartitionName,
			String newPartitionPath) {
		XLLog.c(TAG, "newPartitionName="+ newPartitionName +"  newPartitionPath="+ newPartitionPath);
		remoteDownloadFragment.setDefaultDownloadPath(newPartitionPath);
		if(device!=null){
			// Refreshes the device after the new path is handed over; the null check skips this
			// when no device is set.
			device.refresh();
		}
	}

	public void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A stacked partition picker is popped first, leaving the settings fragment in place.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();
		} else {
			// When saveSettings returns true the activity stays open; only a false result lets the
			// default back run.
			if (!remoteDownloadFragment.saveSettings()) {
				super.onBackPressed();
			}
		}
	}
}
