/*
 * Shows the app's own version and the firmware version of the current device, and decides whether
 * to offer a firmware update. onCreate reads the update info cached on the device, compares its
 * new and local versions to pick between the update link and the status label, then calls
 * queryFirmwareVersion. That method registers deviceListener on the device and asks for fresh info
 * when none is cached. onResume asks for update info again on every resume. onActivityResult
 * handles a successful return from the update screen.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.tools.StorageUtil;

public class MineVersionInfoActivity extends TABaseActivity {

	/**
	 * Update info taken from the current device in onCreate; it stays null when no device is
	 * connected. onActivityResult also reads it to show the new version.
	 */
	DevUpdateInfoResponse devUpdateInfo = null;

	TextView fireworkVersionText;
	TextView fireworkVersionStatus;
	private TextView softwareVersionStatus;
	private View softVersionLayout;
	TextView fireworkUpdateView;
	/**
	 * Controls showCheckingToast, which shows its toast only while this is false; it starts as
	 * true.
	 */
	private boolean updateChecked = true;
	/**
	 * Static, so every instance of this activity shares it. onResume sets it true before calling
	 * super, and onPause sets it false before calling super.
	 */
	private static boolean resumed = true;
	/**
	 * Request code that onActivityResult matches to recognise a return from the firmware update
	 * screen.
	 */
	static final int REQUEST_CODE_UPDATE = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_version_info);
		TextView title = (TextView)this.findViewById(R.id.titleText);
		title.setText(R.string.version_title);
		Button btnTopBack = (Button) findViewById(R.id.left_btn);
		btnTopBack.setVisibility(View.VISIBLE);
		btnTopBack.setBackgroundResource(R.drawable.topbar_back_btn_selector);
		btnTopBack.setOnClickListener(new BackClickListener(this));

		((Button) findViewById(R.id.right_btn)).setVisibility(View.GONE);
		
		//获取固件版本信息
		XLDevice currDevice = XZBDeviceManager.getInstance().getCurrentDevice();
		if (currDevice != null) {
			devUpdateInfo = currDevice.getDevUpdateInfo();
		}

		softVersionLayout = findViewById(R.id.soft_version_layout);
		softVersionLayout.setOnClickListener(new VersionInfoRefreshClickListener(this));
		TextView softVerText = (TextView)findViewById(R.id.software_version_text);
		String packageName = getPackageName();
		// If the package lookup fails, the version stays "" and the software version row shows
		// empty text.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		softVerText.setText(version);
		fireworkVersionText = (TextView)this.findViewById(R.id.firework_version_text);
		fireworkVersionStatus = (TextView)this.findViewById(R.id.firework_version_status);
		softwareVersionStatus = (TextView) findViewById(R.id.software_version_status);

		fireworkUpdateView = (TextView)this.findViewById(R.id.firework_version_update);
		fireworkUpdateView.setOnClickListener(new VersionUpdateClickListener(this));

		//显示从设备获取到的版本信息
		if (devUpdateInfo != null && !devUpdateInfo.getLocalVersion().equals("")) {
			String localVersion = devUpdateInfo.getLocalVersion();
			fireworkVersionText.setText(localVersion);
		}

		//判断本地版本，是否需要升级
		if (devUpdateInfo != null) {
			String newVersion = devUpdateInfo.getNewVersion();
			String localVersion = devUpdateInfo.getLocalVersion();
			// Versions are compared part by part on the dots as numbers, so "1.10" sorts after "1.9".
			if (StorageUtil.compareVersion(newVersion, localVersion) > 0) {
				// A newer version on the device, for example new "1.10" against local "1.9", shows
				// the update link in place of the status label. An equal or older version keeps
				// the label. With no update info, neither view's visibility is changed here.
				fireworkUpdateView.setVisibility(View.VISIBLE);
				fireworkVersionStatus.setVisibility(View.INVISIBLE);

			}else {
				fireworkUpdateView.setVisibility(View.INVISIBLE);
				fireworkVersionStatus.setVisibility(View.VISIBLE);
			}
		}

		//查询固件版本信息
		queryFirmwareVersion();
	}

	/**
	 * Adds deviceListener to the device on each call. It requests update info only when nothing
	 * usable is cached, and shows a "fetching" text until the reply arrives. With no device it
	 * shows the no-connection text instead. It ends with showCheckingToast in every case.
	 */
	private void queryFirmwareVersion() {
		XLDevice currDevice = XZBDeviceManager.getInstance().getCurrentDevice();
		if (currDevice != null) {
			currDevice.addDeviceCallback(deviceListener);

			if (devUpdateInfo == null || devUpdateInfo.getLocalVersion().equals("")) {
				currDevice.requestUpdateInfo(deviceListener);

				if (fireworkVersionText != null) {
					fireworkVersionText.setText(R.string.mine_fetching_firmware_version);
				}
			}

		} else {

			if (fireworkVersionText != null) {
				fireworkVersionText.setText(R.string.no_connect_device);
			}
		}
		showCheckingToast();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_UPDATE) {
			if (resultCode == RESULT_OK) {
				// After a successful update, the new version is treated as installed and shown at
				// once. The update link is then hidden.
				fireworkVersionText.setText(devUpdateInfo.getNewVersion());
				fireworkUpdateView.setVisibility(View.INVISIBLE);
				fireworkVersionStatus.setVisibility(View.VISIBLE);

				XLDevice currDevice = XZBDeviceManager.getInstance().getCurrentDevice();
				if (currDevice != null) {
					// Refreshes the device's update info with no callback, so the reply does not
					// update this screen.
					currDevice.requestUpdateInfo(null);
				}
			}
		}
	}

	final void showCheckingToast() {
		if (!updateChecked) {
			Toast.makeText(this, getString(R.string.mine_checking_software_update), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set up by a field initializer when the activity is constructed, so it already exists when
	 * onCreate calls queryFirmwareVersion.
	 */
	private DeviceCallback deviceListener = new VersionInfoCheckCallback(this);

	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
		// Page start and end are reported under the same name, so onPause must keep using
		// "MineVersionInfo".
		MobclickAgent.onPageStart("MineVersionInfo");

		XLDevice currDevice = XZBDeviceManager.getInstance().getCurrentDevice();
		if (currDevice != null) {
			// Runs on every resume, including the first one right after onCreate. When onCreate
			// has already requested info, a second request is sent.
			currDevice.requestUpdateInfo(deviceListener);
		}
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
		MobclickAgent.onPageEnd("MineVersionInfo");
	}

}
