/*
 * Dismisses the DeleteConfirmDialog it belongs to when cancel is clicked, without running any
 * delete action.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {
	final DeleteConfirmDialog dialog;

	DeleteDialogCancelListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
