package com.cyvolio.timealbum.ui.account;

import android.view.View;

/**
 * A tap on the captcha image asks for a new one.
 */
class VerifyCodeImageClickListener implements View.OnClickListener {
    final LoginActivity activity;

    VerifyCodeImageClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.getInstance().requestVerifyCode();
    }
}
