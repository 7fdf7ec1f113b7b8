package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards the bottom button click to the listener stored in the view tag.
 */
class BottomButtonClickListener implements android.view.View.OnClickListener {

	final ImageTextDialog dialog;

	/**
	 * Creates a listener with the specified dialog.
	 */
	BottomButtonClickListener(ImageTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The tag is read at click time. which is always 0.
		DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) v.getTag();
		listener.onClick(dialog, 0);
	}
}
