/*
 * Hides the soft keyboard from the dialog's name field before dismissing, so the keyboard does not
 * stay up once the dialog is gone.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;

class NewFolderCancelListener implements View.OnClickListener {

	final NewFolderDialog dialog;

	NewFolderCancelListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtil.hideKeyboard(dialog.nameInput, dialog.activity);
		dialog.dismiss();
	}
}
