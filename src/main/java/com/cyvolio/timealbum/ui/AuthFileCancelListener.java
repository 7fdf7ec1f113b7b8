/*
 * Dismisses the dialog, then runs the presenter's main-page action, which does its work only on
 * its first call per presenter.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

class AuthFileCancelListener
implements DialogInterface.OnClickListener {
	final MainActivityPresenterImpl presenter;

	AuthFileCancelListener(MainActivityPresenterImpl presenter){
		this.presenter = presenter;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		presenter.actionInMainPage();
	}
}
