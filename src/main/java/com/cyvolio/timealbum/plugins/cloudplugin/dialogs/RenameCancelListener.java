/*
 * Hides the keyboard from the rename dialog's input, then dismisses the dialog and leaves the file
 * name unchanged.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;

class RenameCancelListener implements View.OnClickListener {

	final RenameDialog dialog;

	RenameCancelListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtil.hideKeyboard(dialog.nameInput, dialog.activity);
		dialog.dismiss();
	}
}
