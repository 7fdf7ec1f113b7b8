/*
 * Receives the device's answer to a create-folder request and hides the activity's progress
 * dialog. If the NewFolderDialog has a listener, it forwards the error code, the returned path and
 * the requested path, then returns true.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import com.cyvolio.timealbum.devicemanager.dev.DevRequestCallback;

class FolderCreateCallback extends DevRequestCallback {
	final NewFolderConfirmListener parent;
	final String newPath;

	FolderCreateCallback(NewFolderConfirmListener newFolderConfirmListener,
			String newPath) {
		super();
		this.parent = newFolderConfirmListener;
		this.newPath = newPath;
	}

	@Override
	public boolean onFolderCreated(int err, String path, int fileCount,
			String msg) {
		parent.dialog.activity.hideDialog();
		if (parent.dialog.listener != null) {
			parent.dialog.listener.onNewFolderResult(err, path, newPath);
		}
		return true;
	}
}
