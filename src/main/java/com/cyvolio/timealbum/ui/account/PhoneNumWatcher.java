/*
 * Passes the trimmed phone number to PhoneLoginActivity.updateInputState after each edit, so its
 * controls follow the number.
 */
package com.cyvolio.timealbum.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the send-code and login controls as the phone number is typed.
 */
class PhoneNumWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    PhoneNumWatcher(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so spaces around the number don't count, for example " 123 " is checked as
        // "123".
        activity.updateInputState(s.toString().trim());
    }
}
