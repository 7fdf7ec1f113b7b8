/*
 * Dialog button handler that hides the activity's loading indicator and then dismisses the dialog,
 * whichever button index was pressed.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{
	final MineQueryDirActivity activity;
	DismissDialogClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	   activity.hideLoading();
       dialoginterface.dismiss();
	}
}
