/*
 * Rename result handler for the recent-files list. On success it toasts and reloads the recent
 * files after 300 ms through RenameRefreshTask. On failure it toasts the failure message with the
 * old file name formatted in.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.tools.ToastUtil;

class FileRenameCallback implements RenameDialog.OnRenameListener {

	final RecentMenuCallback owner;

	FileRenameCallback(RecentMenuCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onRenamed(int errcode, String oldFileName, String newFileName, String path) {
		if (errcode == 0) {
			ToastUtil.getInstance().show(owner.fragment.getString(R.string.file_rename_success));
			owner.fragment.listView.postDelayed(new RenameRefreshTask(this), 300);
		} else {
			ToastUtil.getInstance().show(
					String.format(owner.fragment.getString(R.string.file_rename_fail), oldFileName));
		}
	}
}
