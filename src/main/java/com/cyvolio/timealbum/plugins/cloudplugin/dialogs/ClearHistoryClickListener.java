/*
 * Clears the shared search history, then refreshes the dialog's list from the history's current
 * words so the list and the clear-history button match the history after clearing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.page.CloudSearchActivity;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchDialog dialog;

	ClearHistoryClickListener(SearchDialog searchdialog) {
		dialog = searchdialog;
	}

	@Override
	public void onClick(View v) {
		CloudSearchActivity.SearchHistory.getInstance().clearWords();
		dialog.showHistory(CloudSearchActivity.SearchHistory.getInstance().getWordsArray());
	}
}
