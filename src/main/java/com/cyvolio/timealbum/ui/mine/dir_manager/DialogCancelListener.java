/*
 * On dialog cancel, hides the activity's loading indicator and then clears the activity's cancel
 * listener.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener{
	final MineQueryDirActivity activity;
	
	DialogCancelListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		   activity.hideLoading();
           activity.setCancelListener(null);
	}
}
