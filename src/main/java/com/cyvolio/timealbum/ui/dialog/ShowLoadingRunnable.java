package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * Runnable for showing loading view.
 */
class ShowLoadingRunnable implements Runnable {

	final LoadingDialog dialog;

	/**
	 * Creates a runnable with the specified dialog.
	 */
	ShowLoadingRunnable(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// If the dialog is not showing 300 ms after creation, the view stays invisible.
		if (dialog.isShowing()) {
			dialog.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
