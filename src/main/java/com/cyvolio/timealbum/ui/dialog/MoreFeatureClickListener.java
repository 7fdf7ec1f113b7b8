package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * Click listener of more feature buttons.
 */
class MoreFeatureClickListener implements android.view.View.OnClickListener {

	final MoreFeatureDialog dialog;

	/**
	 * Creates a listener with the specified dialog.
	 */
	MoreFeatureClickListener(MoreFeatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked view to animateOut, the same path the back key takes with
		// closeButton.
		dialog.animateOut(v);
	}
}
