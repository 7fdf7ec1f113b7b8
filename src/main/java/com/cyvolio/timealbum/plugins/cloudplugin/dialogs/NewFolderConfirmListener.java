/*
 * Validates the typed folder name, then queues a create-folder request for the current device
 * under the dialog's parent path. It shows a progress dialog that FolderCreateCallback hides when
 * the device answers.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevCreateFolderRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

class NewFolderConfirmListener implements View.OnClickListener {

	final NewFolderDialog dialog;

	NewFolderConfirmListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String folderName = dialog.nameInput.getText().toString();
		// An invalid name only shows a toast and leaves the dialog open for another try.
		if (!RemoteFilePathUtil.isValidFileName(folderName)) {
			ToastUtil.getInstance().show(
					dialog.activity.getResources().getString(
							R.string.rename_error_tip));
		} else {
			// Plain concatenation: parent /movies and name new give /movies/new, and a parent
			// ending in a slash gives a double slash.
			final String newPath = dialog.parentPath + "/" + folderName;
			DevCreateFolderRequest devCreateFolderRequest = new DevCreateFolderRequest(
					XZBDeviceManager.getInstance().getCurrentDevice(), newPath,
					new FolderCreateCallback(this, newPath), 0);
			NetRequestManager.getInstance().getRequestQueue().add(devCreateFolderRequest);
			dialog.activity.showDialog(dialog.activity
					.getString(R.string.file_newfoldering), true);
			KeyboardUtil.hideKeyboard(dialog.nameInput, dialog.activity);
			dialog.dismiss();
		}
	}
}
