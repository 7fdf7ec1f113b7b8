/*
 * Confirm handler of the session switch dialog. It dismisses the dialog, clears the query-done
 * flag, starts a session login with the id, session, type and a LoginUserData string, then shows a
 * wait dialog.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

class SwitchUserConfirmListener
implements DialogInterface.OnClickListener {

	final MainActivityPresenterImpl presenter;
	final int userId;
	final String sessionId;
	final int busynessType;
	final String userName;
	final String accountFref;

	SwitchUserConfirmListener(MainActivityPresenterImpl presenter, int userId, String sessionId, int busynessType, String userName,
			String accountFref){
		this.presenter = presenter;
		this.userId = userId;
		this.sessionId = sessionId;
		this.busynessType = busynessType;
		this.userName = userName;
		this.accountFref = accountFref;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Cleared before login, so handleIntent's loading branch treats the query as pending
		// again.
		XZBDeviceManager.getInstance().setQueryDone(false);

		XLLog.c(MainActivityPresenterImpl.TAG, "showSwitchUserDilaog userId : " + userId
				+ " , busynessType : " + busynessType + " , userName : " + userName + " , accountFref : " + accountFref);
		LoginHelper.getInstance().loginWithSession(userId, sessionId, busynessType, new LoginHelper.LoginUserData("session-login", userName, accountFref).toString());

		// Shown right after loginWithSession is called; nothing here dismisses it.
		presenter.activity.showDialog("切换用户中，请稍等", false);

	}
}
