/*
 * Confirm button handler that first dismisses the dialog and then applies the attribute to the
 * activity's pending paths. When pendingPaths is null, only the dismissal happens.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
	final MineQueryDirActivity activity;

	ConfirmClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		  dialoginterface.dismiss();
	      if(activity.pendingPaths != null)
	      {
	          activity.applyAttrToPaths(activity.pendingPaths);
	          return;
	      }
	}
}
