/*
 * Flips the check of the row this listener was made for in the adapter's shared checkedItems,
 * where a missing entry counts as unchecked, marks the clicked view at once and rebinds the list
 * so the other rows follow.
 */
package com.cyvolio.sniffer;

import android.view.View;

/**
 * Toggles the check of one row in select mode.
 */
class SelectClickListener implements View.OnClickListener {
	final SniffResultAdapter adapter;
	final int position;

	SelectClickListener(SniffResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean checked = !adapter.checkedItems.get(position, false);
		adapter.checkedItems.put(position, checked);
		v.setSelected(checked);
		adapter.notifyDataSetChanged();
	}
}
