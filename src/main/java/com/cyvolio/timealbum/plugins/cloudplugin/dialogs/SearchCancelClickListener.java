/*
 * Hides the soft keyboard from the search input first, then dismisses the search dialog, so no
 * keyboard is left over the activity.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.utils.KeyboardUtil;

class SearchCancelClickListener implements View.OnClickListener {

	final SearchDialog dialog;

	SearchCancelClickListener(SearchDialog searchdialog) {
		dialog = searchdialog;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtil.hideKeyboard(dialog.searchInput, dialog.activity);
		dialog.dismiss();
	}
}
