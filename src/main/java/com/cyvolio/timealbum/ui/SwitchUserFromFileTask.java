/*
 * Posted by handleIntent when the intent has a user name but no id; when run, it shows the switch
 * dialog whose confirm goes to phone login.
 */
package com.cyvolio.timealbum.ui;

class SwitchUserFromFileTask implements Runnable {
	final MainActivityPresenterImpl presenter;
	final String userName;
	/**
	 * Always -1 here, as handleIntent builds this task only when no id came.
	 */
	final int userId;
	final String sessionId;
	final int busynessType;
	final String accountFref;

	SwitchUserFromFileTask(MainActivityPresenterImpl presenter, String userName, int userId, String sessionId,
	                       int busynessType, String accountFref) {
		this.presenter = presenter;
		this.userName = userName;
		this.userId = userId;
		this.sessionId = sessionId;
		this.busynessType = busynessType;
		this.accountFref = accountFref;
	}

	public void run() {
		presenter.showSwitchUserFromFileDialog(userName, userId, sessionId, busynessType, accountFref);
	}
}
