/*
 * Cancel handler of the session switch dialog: it dismisses the dialog and runs the presenter's
 * main-page action, which acts once per presenter.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

class SwitchUserCancelListener
implements DialogInterface.OnClickListener {

	final MainActivityPresenterImpl presenter;

	SwitchUserCancelListener(MainActivityPresenterImpl presenter){
		this.presenter = presenter;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		presenter.actionInMainPage();
	}
}
