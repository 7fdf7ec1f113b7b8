/*
 * On confirm, collects the paths of the activity's selected nodes and has the presenter delete
 * them. If any node is named like the private-files or shared-files folder label, nothing is
 * deleted and a message says those system folders cannot be deleted.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MineQueryDirActivity activity;

	DeleteConfirmListener(MineQueryDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final ArrayList<String> deletePaths = new ArrayList<String>();
		boolean canDelete = true;
		// The loop stops at the first protected folder, so one such folder among many selections
		// blocks the whole delete.
		for (final XLDirChildren.DirTreeNode node : activity.selectedNodes) {
			final boolean isPrivateDir = TextUtils.equals(node.getName(),
					activity.getString(R.string.str_filemanager_privatefile));
			final boolean isShareDir = TextUtils.equals(node.getName(),
					activity.getString(R.string.str_filemanager_sharefile));
			if (isPrivateDir || isShareDir) {
				canDelete = false;
				break;
			}
			deletePaths.add(node.getPath());
		}
		if (canDelete) {
			activity.dirPresenter.deleteFiles(deletePaths);
		} else {
			activity.showMessage("私密文件和共享文件为系统文件夹，无法删除");
		}
	}
}
