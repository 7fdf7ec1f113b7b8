package com.cyvolio.timealbum.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the verify-code field while it holds text, and refreshes the login
 * control against the phone number.
 */
class PhoneInputWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    PhoneInputWatcher(PhoneLoginActivity activity) {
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
        activity.clearVerifyButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.updateInputState(activity.phoneNumEdit.getText().toString().trim());
    }
}
