/*
 * Handles the rename dialog's confirm click: it checks the typed name, builds the new path from
 * the file's old one, queues a RenameRequest for the current box, then shows a progress dialog and
 * closes the rename dialog. The request's callback hides that progress dialog and passes the
 * outcome to the dialog's listener.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RenameRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * Renames the dialog's file on the current box: the new name replaces the last part of the path. The
 * listener hears (result, box message, old path, new path).
 */
class RenameConfirmListener implements View.OnClickListener {

	final RenameDialog dialog;

	RenameConfirmListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String newName = dialog.nameInput.getText().toString();
		// An invalid name only shows a tip and returns, so the dialog stays open for another try.
		if (!RemoteFilePathUtil.isValidFileName(newName)) {
			ToastUtil.getInstance().show(dialog.activity.getResources().getString(R.string.rename_error_tip));
			return;
		}
		// Both paths are final because the callback reports them to the listener.
		final String oldPath = dialog.file.getFilePath();
		final String newPath = dialog.replaceFileName(oldPath, newName);
		RenameRequest request = new RenameRequest(XZBDeviceManager.getInstance().getCurrentDevice(), oldPath,
				newPath, new DeviceCallback() {
					@Override
					public boolean onRenameFile(int retCode, String msg, int requestId) {
						dialog.activity.hideDialog();
						if (dialog.listener != null) {
							dialog.listener.onRenamed(retCode, msg, oldPath, newPath);
						}
						return true;
					}
				}, 0);
		NetRequestManager.getInstance().getRequestQueue().add(request);
		// This progress dialog is the one the callback's hideDialog call closes.
		dialog.activity.showDialog(dialog.activity.getString(R.string.file_renameing), true);
		KeyboardUtil.hideKeyboard(dialog.nameInput, dialog.activity);
		// Dismissing does not cancel the request; the callback still reads the dialog's activity
		// and listener when the box answers.
		dialog.dismiss();
	}
}
