package com.cyvolio.timealbum.ui.dialog.clipboard;

/**
 * The confirm button works only while at least one URL is selected.
 */
class ClipboardSelectionListener implements ClipboardUrlAdapter.AdapterStateListener {
	final ClipboardUrlDialog dialog;

	ClipboardSelectionListener(ClipboardUrlDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onListEmpty() {
		dialog.rightButton.setEnabled(false);
	}

	@Override
	public void onListNotEmpty() {
		dialog.rightButton.setEnabled(true);
	}
}
