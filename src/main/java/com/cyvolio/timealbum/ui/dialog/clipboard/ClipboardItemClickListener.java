package com.cyvolio.timealbum.ui.dialog.clipboard;

import android.view.View;

/**
 * A tap on a row toggles whether its URL is selected.
 */
class ClipboardItemClickListener implements View.OnClickListener {
	final ClipboardUrlAdapter adapter;
	final ClipboardUrlAdapter.ClipboardUrlItem item;

	ClipboardItemClickListener(ClipboardUrlAdapter adapter, ClipboardUrlAdapter.ClipboardUrlItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.selected = !item.selected;
		adapter.notifyDataSetChanged();
		adapter.notifySelectionChanged();
	}
}
