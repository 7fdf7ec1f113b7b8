/*
 * Search history item handler: it searches the word at the clicked position and closes the search
 * dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements
		AdapterView.OnItemClickListener {

	final CloudDiskFragment fragment;
	final String[] words;

	SearchHistoryItemClickListener(CloudDiskFragment fragment, String[] words) {
		this.fragment = fragment;
		this.words = words;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes words directly, so the array must be in the same order as the list
		// rows.
		fragment.search(words[position]);
		fragment.searchDialog.dismiss();
	}
}
