package com.cyvolio.timealbum.ui.account;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus in the phone number field and opens the keyboard for it.
 */
class ShowKeyboardRunnable implements Runnable {
    final PhoneLoginActivity activity;

    ShowKeyboardRunnable(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.phoneNumEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.phoneNumEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
