/*
 * Handles the admin action button. An offline user gets the offline notice. Otherwise the
 * remove-admin dialog appears only when the activity's userId equals the logged-in user's id, and
 * any other user gets the unbind-failed message.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

import com.cyvolio.timealbum.ui.account.LoginHelper;

class AdminActionClickListener implements View.OnClickListener {
	final MineRemoteDownloadAdminActivity activity;
	AdminActionClickListener(MineRemoteDownloadAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (LoginHelper.getInstance().getUserInfo().isOffline()) {
			activity.showOffline();
		} else {
			if (activity.userId.equals(LoginHelper.getInstance().getUserInfo()
					.getUserId())) {
				activity.showRemoveAdminDialog();
			} else {
				activity.showUnbindFailed();
			}
		}
	}
}
