/*
 * Bridges update events to MainActivity: it swaps the software update dialog, shows download
 * progress through a UI-thread task, and finishes the activity on exit or install. The activity's
 * softUpdateDialog and hardUpdateDialog fields are shared with UpdateProgressTask, which dismisses
 * the former before showing the latter. Showing the update dialog sets the application's debug
 * flag, and dismissing one that is open clears it.
 */
package com.cyvolio.timealbum.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.mine.MineUpdateHardwareActivity;
import com.cyvolio.timealbum.ui.update.SoftUpdateDialog;
import com.cyvolio.timealbum.ui.update.UpdateDialogs;

class MainUpdateCallback implements UpdateDialogs {
	final MainActivity activity;

	MainUpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void goHardwareUpdate() {
		XLLog.d("Update", "goHardwareUpdateActivity");
		Intent intent = new Intent();
		intent.setClass(activity, MineUpdateHardwareActivity.class);
		// The result comes back to MainActivity under request code 10002.
		activity.startActivityForResult(intent, 10002);
	}

	@Override
	public void onUpdateLater() {
		TimeAlbumApplication.getInstance().restartApp();
	}

	@Override
	public void onUpdateIconShown() {
		XLLog.d("Update", "showUpdateInIcon(),  ");
	}

	@Override
	public void onUpdateExit() {
		activity.finish();
	}

	@Override
	public void onQueryUpdateFail(String error) {
		XLLog.g("Update ,onQueryUpdateFail->", error);
	}

	@Override
	public void showUpdateDialog(String version, String code, String notes, boolean forceUpdate,
	                             UpdateDialogListener listener) {
		// An open dialog is dismissed first, so at most one instance from this callback is on
		// screen.
		if (activity.softUpdateDialog != null) {
			activity.softUpdateDialog.dismiss();
		}
		activity.softUpdateDialog = new SoftUpdateDialog(activity);
		// Null or empty notes give an empty body; otherwise a heading line is put in front of
		// them.
		activity.softUpdateDialog.setUpdateInfo(version, code, TextUtils.isEmpty(notes) ? "" : "更新内容:\n" + notes,
				forceUpdate, listener);
		activity.softUpdateDialog.show();
		TimeAlbumApplication.getInstance().setDebugFlag(true);
	}

	@Override
	public void dismissUpdateDialog() {
		if (activity.softUpdateDialog != null) {
			activity.softUpdateDialog.dismiss();
			TimeAlbumApplication.getInstance().setDebugFlag(false);
		}

		// Nulled even when nothing was shown, so the next showUpdateDialog starts fresh.
		activity.softUpdateDialog = null;
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showDownloadProgress(String version, String installedApkPath, long downloadedSize, long fileSize,
	                                 final DownloadProgressListener listener) {
		// runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
		// it.
		activity.runOnUiThread(new UpdateProgressTask(this, version, downloadedSize, fileSize, installedApkPath, listener));
	}

	@Override
	public void dismissDownloadProgress() {
		if (activity.hardUpdateDialog != null) {
			activity.hardUpdateDialog.dismiss();
			activity.hardUpdateDialog = null;
		}
	}

	@Override
	public void installApk(String installedApkPath) {
		FileUtil.installApk(activity, installedApkPath);
		// The activity finishes right after FileUtil.installApk returns.
		activity.finish();
	}

}
