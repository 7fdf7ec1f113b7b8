/*
 * Posted by handleIntent when the intent carries a user id; when run, it shows the dialog whose
 * confirm logs in with the given session.
 */
package com.cyvolio.timealbum.ui;

class SwitchUserTask implements Runnable {
	final MainActivityPresenterImpl presenter;
	final String userName;
	final int userId;
	final String sessionId;
	final int busynessType;
	final String accountFref;

	SwitchUserTask(MainActivityPresenterImpl presenter, String userName, int userId, String sessionId,
	               int busynessType, String accountFref) {
		this.presenter = presenter;
		this.userName = userName;
		this.userId = userId;
		this.sessionId = sessionId;
		this.busynessType = busynessType;
		this.accountFref = accountFref;
	}

	/**
	 * Runs later on the presenter's handler, after the resume call that posted it has returned.
	 */
	public void run() {
		presenter.showSwitchUserDialog(userName, userId, sessionId, busynessType, accountFref);
	}
}
