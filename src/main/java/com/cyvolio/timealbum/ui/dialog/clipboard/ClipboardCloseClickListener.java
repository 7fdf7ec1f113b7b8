/*
 * Runs the close button's DialogInterface listener, which setCloseClickListener stores in the
 * button's tag, passing the dialog and 0 as which.
 */
package com.cyvolio.timealbum.ui.dialog.clipboard;

import android.content.DialogInterface;
import android.view.View;

class ClipboardCloseClickListener implements android.view.View.OnClickListener {

	final ClipboardUrlDialog dialog;

	/**
	 * Creates a listener with the specified dialog.
	 */
	ClipboardCloseClickListener(ClipboardUrlDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) dialog.closeButton.getTag();
		listener.onClick(dialog, 0);
	}
}
