/*
 * On click, records the file_manage_faildownload_hint_1 statistic and then dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class FailHintListener implements DialogInterface.OnClickListener {

	final MineQueryDirActivity activity;

	FailHintListener(MineQueryDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// FailHintCancelListener logs this same event, so this button and a cancel are counted
		// alike.
		StatHelperConst.file_manage_faildownload_hint_1
				.onEvent();
		dialog.dismiss();
	}
}
