/*
 * Empties the search dialog's input field on click, reaching the package-private searchInput
 * directly.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	final SearchDialog dialog;

	ClearTextClickListener(SearchDialog searchdialog) {
		dialog = searchdialog;
	}

	@Override
	public void onClick(View v) {
		dialog.searchInput.setText("");
	}
}
