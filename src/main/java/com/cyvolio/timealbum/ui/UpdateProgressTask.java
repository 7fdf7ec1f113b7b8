/*
 * Runs on the UI thread to show download progress. It drops any software update dialog, creates
 * the non-cancelable progress dialog once and reuses it, then sets version, byte counts, message
 * and listener on every run.
 */
package com.cyvolio.timealbum.ui;

import com.cyvolio.timealbum.ui.update.HardUpdateDialog;
import com.cyvolio.timealbum.ui.update.UpdateDialogs;

class UpdateProgressTask implements Runnable {
	final MainUpdateCallback owner;
	final String version;
	final long downloaded;
	final long total;
	/**
	 * Filled from the installed APK path by showDownloadProgress, not from a text message.
	 */
	final String message;
	final UpdateDialogs.DownloadProgressListener listener;

	UpdateProgressTask(MainUpdateCallback owner, String version, long downloaded,
					   long total, String message, UpdateDialogs.DownloadProgressListener listener) {
		this.owner = owner;
		this.version = version;
		this.downloaded = downloaded;
		this.total = total;
		this.message = message;
		this.listener = listener;
	}

	public void run() {
		owner.dismissUpdateDialog();
		if (owner.activity.hardUpdateDialog == null) {
			owner.activity.hardUpdateDialog = new HardUpdateDialog(
					owner.activity);
			owner.activity.hardUpdateDialog.setCancelable(false);
		}
		owner.activity.hardUpdateDialog.show();
		owner.activity.hardUpdateDialog.setVersion(version);
		owner.activity.hardUpdateDialog.setProgress(downloaded,
				total);
		owner.activity.hardUpdateDialog.setMessage(message);
		owner.activity.hardUpdateDialog.setListener(listener);
	}
}
