package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key listener.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final MoreFeatureDialog dialog;

	/**
	 * Creates a listener with the specified dialog.
	 */
	BackKeyListener(MoreFeatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// Consumes both down and up of the back key so the default cancel never runs. Only the
		// down event triggers animateOut, with closeButton as the source.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				dialog.animateOut(dialog.closeButton);
			}
			return true;
		} else {
			return false;
		}
	}
}
