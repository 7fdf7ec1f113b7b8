package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * Confirm button of the session-switch prompt.
 */
class SwitchUserConfirmListener
implements DialogInterface.OnClickListener {

	final MainActivityPresenterImpl presenter;
	final int userId;
	final String sessionId;
	final int busynessType;
	final String userName;
	final String accountFref;

	SwitchUserConfirmListener(MainActivityPresenterImpl presenter2, int userId2, String sessionId2, int busynessType2, String userName2,
			String accountFref2){
		presenter = presenter2;
		userId = userId2;
		sessionId = sessionId2;
		busynessType = busynessType2;
		userName = userName2;
		accountFref = accountFref2;
	}

	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();

		// Reset before login, so a later "loading" intent shows its dialog until isQueryDone
		// becomes true again.
		XZBDeviceManager.getInstance().setQueryDone(false);

		XLLog.c(MainActivityPresenterImpl.TAG, "showSwitchUserDilaog userId : " + userId
				+ " , busynessType : " + busynessType + " , userName : " + userName + " , accountFref : " + accountFref);
		// Logs in with the stored session. The user name and account reference travel in the login
		// data string.
		LoginHelper.getInstance().loginWithSession(userId, sessionId, busynessType, new LoginHelper.LoginUserData("session-login", userName, accountFref).toString());

		presenter.activity.showDialog("切换用户中，请稍等", false);

	}
}
