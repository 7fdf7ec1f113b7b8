package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

class SwitchUserCancelListener
implements DialogInterface.OnClickListener {

	final MainActivityPresenterImpl presenter;

	SwitchUserCancelListener(MainActivityPresenterImpl presenter2){
		presenter = presenter2;
	}

	/**
	 * Declining still lets the one-time main-page device check run.
	 */
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
		presenter.actionInMainPage();
	}
}
