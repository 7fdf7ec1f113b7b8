/*
 * Dialog button handler whose only action is dismissing the dialog it is attached to.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final MineQueryDirActivity activity;

	DismissListener(MineQueryDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
