/*
 * Confirm handler of the switch dialog raised when the intent names a user but carries no id. It
 * dismisses the dialog, clears the device manager's query-done flag and opens phone login with the
 * user name.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class AuthFileSwitchListener
implements DialogInterface.OnClickListener {
	final MainActivityPresenterImpl presenter;
	final int userId;
	final String sessionId;
	final int busynessType;
	final String userName;
	final String accountFref;

	AuthFileSwitchListener(MainActivityPresenterImpl presenter, int userId, String sessionId, int busynessType, String userName, String accountFref){
		this.presenter = presenter;
		this.userId = userId;
		this.sessionId = sessionId;
		this.busynessType = busynessType;
		this.userName = userName;
		this.accountFref = accountFref;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Cleared first because handleIntent shows its loading dialog only while this flag is
		// false.
		XZBDeviceManager.getInstance().setQueryDone(false);
		XLLog.c(MainActivityPresenterImpl.TAG, "showSwitchUserDilaogFromAuthFile userId : " + userId + " , sessionId : " + sessionId
				+ " , busynessType : " + busynessType + " , userName : " + userName + " , accountFref : "
				+ accountFref);
		// Only the user name is passed on; the id, session, type and fref serve the log line
		// alone.
		PhoneLoginActivity.launchWithPhoneNum(presenter.activity, userName);
	}
}
