package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * Logs the same statistic as the confirm button, so cancelling and confirming are counted alike.
 * As the dialog's close listener, a click closes the dialog and counts as a cancel.
 */
class FailHintCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	final MineQueryDirActivity activity;
	FailHintCancelListener(MineQueryDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StatHelperConst.file_manage_faildownload_hint_1
				.onEvent();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		onCancel(dialog);
	}
}
