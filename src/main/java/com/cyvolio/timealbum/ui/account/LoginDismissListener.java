/*
 * Dialog dismiss listener holding a LoginHelper; its onDismiss body is empty, so dismissing the
 * dialog triggers nothing.
 */
package com.cyvolio.timealbum.ui.account;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    LoginDismissListener(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    final LoginHelper loginHelper;
}
