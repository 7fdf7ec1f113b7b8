package com.cyvolio.timealbum.ui.update;

/**
 * What the update presenter asks of the screen: the update dialogs, the download progress and
 * the install.
 */
public interface UpdateView {
	void goHardwareUpdate();

	void onUpdateLater();

	void onUpdateIconShown();

	void onUpdateExit();

	void onQueryUpdateFail(String error);

	void showUpdateDialog(String version, String code, String notes, boolean forceUpdate,
			UpdateDialogs.UpdateDialogListener listener);

	void dismissUpdateDialog();

	void showToast(String message);

	void showDownloadProgress(String version, String installedApkPath, long downloadedSize, long fileSize,
			UpdateDialogs.DownloadProgressListener listener);

	void dismissDownloadProgress();

	void installApk(String installedApkPath);
}
