/*
 * Handles a tap on an account row's action button: the row index comes from the view's tag, and
 * that account's user id and name go to the admin activity's unbind confirmation.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {
	final MineRemoteDownloadAdminActivity.AccountAdapter adapter;
	AccountActionClickListener(MineRemoteDownloadAdminActivity.AccountAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		((MineRemoteDownloadAdminActivity)adapter.context).confirmUnbindAccount((
				adapter.accounts.get(position).userid),
				adapter.accounts.get(position).username);
	}
}
