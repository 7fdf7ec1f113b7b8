/*
 * Keeps the nickname screen's save and clear buttons in step with the input, reading and writing
 * the activity's package-visible fields on every text change.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher {

	final SetUserNicknameActivity activity;

	NicknameTextWatcher(SetUserNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text leaves nothing to save or clear.
		if (TextUtils.isEmpty(s)) {
			activity.saveButton.setEnabled(false);
			activity.clearButton.setVisibility(View.GONE);
			return;
		}

		int strLen = s.length();
		// Ten matches the limit the activity checks on save, so an 11-character name disables save
		// but can still be cleared.
		if (strLen > 10) {
			activity.saveButton.setEnabled(false);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else if (!s.toString().equals(activity.originalNickname)) {
			activity.saveButton.setEnabled(true);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.saveButton.setEnabled(false);
			activity.clearButton.setVisibility(View.VISIBLE);
		}

	}
}
