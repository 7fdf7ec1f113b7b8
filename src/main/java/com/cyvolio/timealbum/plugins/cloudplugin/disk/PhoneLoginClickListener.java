/*
 * Click handler that opens the phone login screen from the host fragment's activity field.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class PhoneLoginClickListener implements View.OnClickListener {

	final DiskBaseFragment fragment;

	PhoneLoginClickListener(DiskBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PhoneLoginActivity.launch(fragment.activity);
	}
}
