/*
 * Handles taps on the My Page profile views: a tap on the avatar is first reported to statistics,
 * then every tap opens phone login or the user-info screen.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.personalcenterplugin.account.ShowUserInfoActivity;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;


class MyPageProfileClickListener implements View.OnClickListener {
	final MyPageFragment fragment;
	MyPageProfileClickListener(MyPageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Only the avatar id reports an event; all other ids fall through to the login check below
		// unchanged.
		switch (v.getId()) {
		case R.id.iv_mine_avatar:
			StatHelper.reportEvent(fragment.getString(R.string.stat_mypage_avatar), null);
			break;
		default:
			break;
		}
		// This runs for every view id, so any profile view this listener is set on leads to the
		// same login or user-info screen.
		if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
			PhoneLoginActivity.launch(fragment.getActivity());
		} else {
			ShowUserInfoActivity.start(fragment.getActivity());
		}
	}
}
