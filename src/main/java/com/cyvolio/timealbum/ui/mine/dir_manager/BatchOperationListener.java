/*
 * Confirm-button handler: it dismisses the dialog, logs a statistic, then routes the list to a
 * warning, a batch delete, or an attribute update on the activity's pending paths.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import java.util.List;

class BatchOperationListener implements DialogInterface.OnClickListener {

	final MineQueryDirActivity activity;
	final List paths;
	final boolean batchMode;

	BatchOperationListener(MineQueryDirActivity activity, List paths, boolean batchMode) {
		this.activity = activity;
		this.paths = paths;
		this.batchMode = batchMode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StatHelperConst.file_manage_faildownload_hint_2
				.onEvent();
		// The size check comes first, so even batch mode shows the too-many-files dialog at 300
		// paths; 299 still proceeds.
		if (paths.size() >= 300) {
			activity.showTooManyFilesDialog();
		} else if (batchMode) {
			activity.dirPresenter.deleteFiles(paths);
		} else {
			// This branch reads activity.pendingPaths, not the list given to the constructor.
			activity.applyAttrToPaths(activity.pendingPaths);
		}
	}
}
