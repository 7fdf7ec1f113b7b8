package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

class AuthFileCancelListener
implements DialogInterface.OnClickListener {
	final MainActivityPresenterImpl presenter;

	AuthFileCancelListener(MainActivityPresenterImpl presenter2){
		presenter = presenter2;
	}

	/**
	 * Declining falls back to the one-time main-page device check.
	 */
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
		presenter.actionInMainPage();
	}
}
